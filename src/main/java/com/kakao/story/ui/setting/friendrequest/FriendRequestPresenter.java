/*
 * Handles the friend request setting: each selection sends the chosen accept level to
 * updateFriendAcceptLevel, with a FriendRequestCallback holding the same level string and the
 * ShellBridge model. The view's selection changes only in onModelUpdated, where id 1 selects the
 * all option and id 2 the friend-of-friend option, so sending a request alone does not move the
 * highlight. Failures reported through onModelApiNotSucceed are ignored.
 */
package com.kakao.story.ui.setting.friendrequest;

import com.kakao.story.data.model.AccountModel.FriendAcceptLevel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;

import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.shell.FriendRequestCallback;
import app.shell.ShellBridge;
import app.ui.base.BaseModelView;

public final class FriendRequestPresenter extends PresenterBase<FriendRequestView, ShellBridge> implements FriendRequestView.FriendRequestPresenterContract {

    public FriendRequestPresenter(final FriendRequestView view, final ShellBridge model) {
        super(view, model);
    }

    @Override
    public final void selectAll() {
        final ShellBridge model = this.model;
        final FriendAcceptLevel friendAcceptLevel = FriendAcceptLevel.ALL;
        final String acceptLevelValue = friendAcceptLevel.value();
        final FriendRequestCallback callback = new FriendRequestCallback(acceptLevelValue, model);
        StoryApi.apiRetrofit.create(ProfileApi.class).updateFriendAcceptLevel(acceptLevelValue).enqueue(callback);
    }

    @Override
    public final void selectFriendOfFriend() {
        final ShellBridge model = this.model;
        final FriendAcceptLevel level = FriendAcceptLevel.FRIEND_OF_FRIEND;
        final String acceptLevelValue = level.value();
        final FriendRequestCallback callback = new FriendRequestCallback(acceptLevelValue, model);
        StoryApi.apiRetrofit.create(ProfileApi.class).updateFriendAcceptLevel(acceptLevelValue).enqueue(callback);
    }

    @Override
    public final void onModelUpdated(final int id, final Object... data) {
        // Any id other than 1 or 2 leaves the view unchanged.
        switch (id) {
            case 1: {
                view.showAllSelected();
                break;
            }
            case 2:
                view.showFriendOfFriendSelected();
                break;
        }
    }

    @Override
    public final void onModelApiNotSucceed(final int errorCode) {

    }
}
