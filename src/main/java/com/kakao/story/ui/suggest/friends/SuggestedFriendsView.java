/*
 * Contract between the suggested-friends screen and its presenter, built on the shared
 * RecyclerView contract. The view side covers per-friend list updates (added, hidden, removed), a
 * delete confirmation, an empty state, clearing and a friend count. SuggestedFriendsEventListener
 * receives the view's calls for taps, blocking, search input, empty-state retries and reaching the
 * end of the scroll.
 */
package com.kakao.story.ui.suggest.friends;

import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import java.util.List;

public interface SuggestedFriendsView extends RecyclerViewContract {
    void clearList();
    void onFriendAdded(SuggestedFriendModel suggestedFriendModel);
    void onFriendHidden(SuggestedFriendModel suggestedFriendModel);
    void onFriendRemoved(SuggestedFriendModel suggestedFriendModel);
    void showDeleteConfirm(SuggestedFriendModel suggestedFriendModel);
    void showEmptyView();
    void showFriendCount(int i);

    /**
     * Presenter-facing half, whose methods the view calls in response to user actions and list
     * events.
     */
    public interface SuggestedFriendsEventListener extends RecyclerViewContract.RecyclerPresenterContract {
        List<SuggestedFriendModel> filterSuggestions(List<SuggestedFriendModel> list);
        boolean hasSearchResult();
        void onBlockFriend(SuggestedFriendModel suggestedFriendModel);
        void onDeleteClick(SuggestedFriendModel suggestedFriendModel);
        void onEmptyRetry();
        void onFollowClick(SuggestedFriendModel suggestedFriendModel);
        void onHideFriend(SuggestedFriendModel suggestedFriendModel);
        void onMoreClick(SuggestedFriendModel suggestedFriendModel);
        void onProfileClick(SuggestedFriendModel suggestedFriendModel);
        void onFindFriendClick();
        void onScrollEnd();
        void onSearchMenuClick();
        void onSearchQueryChanged(String str);
    }
}
