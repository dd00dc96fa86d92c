/*
 * Passes events from the recommended friends section to the adapter's highlight listener. A friend
 * click is forwarded only for RecommendFriendsItemModel items, and the more button is routed by
 * the adapter's isOwner flag.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.data.model.HighlightModel;

import app.highlight.HighlightFriendsView;

public final class RecommendFriendsSectionListener implements HighlightFriendsView.FriendsListener {
    public final ProfileHomeAdapter presenter;

    public RecommendFriendsSectionListener(ProfileHomeAdapter adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void onFriendClick(Object friend) {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            HighlightModel.RecommendFriendsItemModel friendsItem = null;
            // Any other object, and null, fails the instanceof test, so onRecommendSelected is not
            // called.
            if (friend instanceof HighlightModel.RecommendFriendsItemModel) {
                friendsItem = (HighlightModel.RecommendFriendsItemModel) friend;
            }
            if (friendsItem != null) {
                listener.onRecommendSelected(friendsItem);
            }
        }

    }

    @Override
    public final void onMoreClick() {
        ProfileHomeAdapter adapter = presenter;
        // isOwner is read at click time. When it is true, the more button calls onFinished; when
        // it is false, it calls onDismissed.
        if (adapter.isOwner) {
            EvriVexView2.EvriVexViewListener friendsListener = adapter.highlightListener;
            if (friendsListener != null) {
                friendsListener.onFinished();
            }
        } else {
            EvriVexView2.EvriVexViewListener dismissListener = adapter.highlightListener;
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        }

    }
}
