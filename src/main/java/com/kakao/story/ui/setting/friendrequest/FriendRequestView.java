/*
 * Contract for the friend request screen. The view highlights one of two accept levels, and the
 * presenter sends the user's choice.
 */
package com.kakao.story.ui.setting.friendrequest;

import com.kakao.story.ui.common.CommonView;

public interface FriendRequestView extends CommonView {
    void showFriendOfFriendSelected();
    void showAllSelected();

    interface FriendRequestPresenterContract extends CommonView.Presenter {
        void selectAll();
        void selectFriendOfFriend();
    }
}
