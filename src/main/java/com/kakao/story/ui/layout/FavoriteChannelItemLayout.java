/*
 * Item layout for the favorite-channel list that turns profile and image clicks into
 * FeedEventListener calls tagged with ViewableData.Type.FAVORITE_CHANNEL_ITEM. Each click builds
 * an action code from a ClickLogAction constant and a PageMeta from the passed string, then
 * forwards them to the listener. When the listener is null, clicks are ignored.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.category.ProfileWithArticleImageItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedItemLayout;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;

import app.ui.binding.ProfileArticleImageItemBinding;

public final class FavoriteChannelItemLayout extends ProfileWithArticleImageItemLayout<ProfileArticleImageItemBinding> {
    @Override
    public final void registerEventBus() {}

    @Override
    public final void unRegisterEventBus() {}


    /**
     * May be null, in which case both click handlers do nothing.
     */
    public final FeedItemLayout.FeedEventListener listener;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public FavoriteChannelItemLayout(Context context, FeedItemLayout.FeedEventListener listenerpOnFeedEvent) {
        super(context, inflate(context), ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        this.listener = listenerpOnFeedEvent;
    }

    /**
     * Calls onGoToProfileHomeFromSuggest with action code _CO_A_214 and a PageMeta made by n_2.e
     * from "i" and extraString.
     */
    @Override
    public final void onProfileClick(ProfileModel profileModel, String extraString, String str) {
        FeedItemLayout.FeedEventListener listener = this.listener;
        if (listener != null) {
            LogCodeResolver.ActionCode.ActionCodeFactory logCodeHelper = LogCodeResolver.ActionCode.Companion;
            LogCode logCode = ClickLogAction._CO_A_214;
            logCodeHelper.getClass();
            PageMeta c = androidx.appcompat.app.n_2.e(PageMeta.Companion, "i", extraString);
            listener.onGoToProfileHomeFromSuggest(profileModel, LogCodeResolver.ActionCode.ActionCodeFactory.create(logCode),
                    c, ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        }
    }

    /**
     * The first parameter is a String despite its name; it goes to onShowDetail as the first
     * argument with two nulls, together with action code _CO_A_71 and a PageMeta made from json.
     */
    @Override
    public final void onImageClick(String view, String json) {
        FeedItemLayout.FeedEventListener listener = this.listener;
        if (listener != null) {
            LogCodeResolver.ActionCode.ActionCodeFactory logCodeHelper = LogCodeResolver.ActionCode.Companion;
            LogCode logCode = ClickLogAction._CO_A_71;
            logCodeHelper.getClass();
            PageMeta c = androidx.appcompat.app.n_2.e(PageMeta.Companion, "i", json);
            listener.onShowDetail(view, null, null, LogCodeResolver.ActionCode.ActionCodeFactory.create(logCode), c,
                    ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        }
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container.
     */
    private static ProfileArticleImageItemBinding inflate(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return ProfileArticleImageItemBinding.inflate(inflater);
    }
}
