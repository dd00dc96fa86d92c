package com.kakao.story.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.ApiRequest;
import com.kakao.story.data.api.OfficialUnfriendRequest;
import com.kakao.story.data.api.PlainUnfriendRequest;
import com.kakao.story.data.manager.FriendManager;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.friend.FriendManagementLayout;
import com.kakao.story.util.ActivityTransition;

/**
 * Friend editing screen. After a successful unfriend it returns RESULT_OK, which the friends list
 * handles under request code 0.
 */
public class FriendManagementActivity extends BaseActivity implements FriendManagementLayout.Listener {

    private FriendManager friendManager;
    private FriendManagementLayout friendLayout;

    //------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------

    public static Intent createIntent(Context context) {
        return new Intent(context, FriendManagementActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendLayout = new FriendManagementLayout(this);
        friendLayout.setListener(this);
        setContentView(friendLayout.getView());

        // FriendManager is a shared instance, so other screens registered with it see the same
        // data.
        friendManager = FriendManager.getInstance();
        friendManager.addListener(friendLayout);
        friendManager.load();
    }



    //------------------------------------------------------------
    // UI Event
    //------------------------------------------------------------
    @Override public final void onProfileClicked(NotificationItem profile) {
        startActivityWithTransition(EvriVexActivity.Launcher.intentForProfileId(this, profile.getId()), ActivityTransition.FORWARD);
    }

    @Override public final void onUnfriend(final NotificationItem profile) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public final boolean onError(ApiError e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    AlertDialogs.showAlert(R.string.error_message_for_fail_to_delete_friend);
                }
                // Returns true whether or not an alert was shown.
                return true;
            }

            @Override
            public final void onSuccess(Object model) {
                // The local list changes only after the server confirms. notifyDataChanged pushes
                // the change to every listener of the shared manager.
                friendManager.removeFriend(profile);
                friendManager.notifyDataChanged();
                setResult(RESULT_OK);
            }
        };

        ApiRequest request = null;
        // Official and plain friends use different requests that share one callback.
        switch ( profile.getType() ) {
        case OFFICIAL:
            request = new OfficialUnfriendRequest(profile.getId()).setCallback(callback);
            break;
        case PLAIN:
            request = new PlainUnfriendRequest(profile.getId()).setCallback(callback);
            request.setCallback(callback);
            break;
        default:
            break;
        }
        request.execute();
    }

    @Override public final void onFavoriteChanged(NotificationItem profile, boolean fav) {
    }

    @Override public final void onRefresh() {
        // The waiting indicator is shown before the refresh starts so it is up before any result
        // arrives.
        friendLayout.showWaiting(true);
        friendManager.refresh(true);
    }
}
