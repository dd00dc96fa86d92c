/*
 * Forwards taps from a suggested-articles list to the row's feed event listener, tagging each call
 * with the SUGGESTED_NEWS viewable type. A hashtag tap goes to hashtag home and an item tap goes
 * to detail; an empty list does nothing. Taps are dropped when the row has no event listener.
 */
package com.kakao.story.ui.layout.main.feed;

import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.SuggestedListLayout;

final public class FeedSuggestedArticlesListener implements SuggestedListLayout.SuggestedActionListener {
    public final FeedSuggestedArticlesListItemLayout layout;

    public FeedSuggestedArticlesListener(final FeedSuggestedArticlesListItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onHashTagClick(final String hashTagName, final String query, final LogCodeResolver.ActionCode actionCode
            , final PageMeta logInfo) {
        final BaseFeedItemLayout.FeedEventListener eventListener = layout.eventListener;
        if (eventListener != null) {
            // No id is sent; the tag name fills the title slot. For example, tag "travel" becomes
            // onGoToHashTagHome(null, "travel", query, ...).
            eventListener.onGoToHashTagHome(null, hashTagName, query, actionCode,
                logInfo, ViewableData.Type.SUGGESTED_NEWS);
        }
    }

    @Override
    public final void onSuggestedEmpty(final LogCodeResolver.ActionCode actionCode, final PageMeta logInfo) {}

    @Override
    public final void onSuggestedItemClick(final String articleId, final String url, final String msg,
                                     final LogCodeResolver.ActionCode actionCode, final PageMeta logInfo) {
        final BaseFeedItemLayout.FeedEventListener eventListener = layout.eventListener;
        if (eventListener != null) {
            // Article id, url and message fill the title, coords and quote parameters, in that
            // order.
            eventListener.onShowDetail(articleId, url, msg, actionCode,
                logInfo, ViewableData.Type.SUGGESTED_NEWS);
        }
    }
}
