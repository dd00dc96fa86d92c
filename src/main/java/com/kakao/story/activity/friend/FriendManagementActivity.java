/*
 * Hosts the friend-editing screen: a FriendManagementLayout draws the list and reports taps back
 * through the FriendManagementListener methods, while the shared FriendListController singleton
 * supplies the data. onCreate registers the layout as a controller listener and starts a load.
 * onDestroy unregisters it, so the singleton does not keep a reference to the layout of a finished
 * activity. Removing a friend builds a request object chosen by the profile's type and runs it
 * with a callback bound to this activity.
 */
package com.kakao.story.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.request.FriendAction;
import com.kakao.story.request.OfficialFriendAction;
import com.kakao.story.request.PlainFriendAction;
import com.kakao.story.model.FriendListController;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.layout.friend.FriendManagementLayout;
import com.kakao.story.layout.friend.FriendManagementListener;
import com.kakao.story.util.ActivityTransition;

public class FriendManagementActivity extends BaseActivity implements FriendManagementListener {
    private FriendManagementLayout friendLayout;

    FriendListController friendPresenter;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes a start request reuse this activity when it is already at the
     * top of the task, instead of stacking a second copy.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FriendManagementActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        friendLayout = new FriendManagementLayout(this);
        friendLayout.setListener(this);
        setContentView(friendLayout.getView());

        friendPresenter = FriendListController.getInstance();
        friendPresenter.addListener(friendLayout);
        friendPresenter.loadFriends();
    }

    @Override
    protected void onDestroy() {
        friendPresenter.removeListener(friendLayout);
        super.onDestroy();
    }

    @Override
    public final void openProfile(LikeProfileEvent profile) {
        startActivityWithTransition(ProfileHomeActivity.newProfileIdIntent(FriendManagementActivity.this,
                profile.getId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void removeFriend(LikeProfileEvent profile) {
        // OFFICIAL and PLAIN profiles go to different request classes, and both receive only the
        // profile id.
        FriendAction action = null;
        switch (profile.getProfileType()) {
            case OFFICIAL:
                action = new OfficialFriendAction(profile.getId());
                break;

            case PLAIN:
                action = new PlainFriendAction(profile.getId());
                break;

            default:
                break;
        }

        action.execute(new FriendActionCallback(this));
    }

    @Override
    public final void refreshFriends() {
        friendLayout.setLoading(true);
        friendPresenter.reload(true);
    }

}
