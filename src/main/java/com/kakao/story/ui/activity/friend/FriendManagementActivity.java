/*
 * Lets the user manage the friend list. A FriendRequestListView built over an inflated binding
 * shows friends from the shared FriendStore. The view observes that store from onCreate until
 * onDestroy. The activity listens to the view, its request list and its adapter, and gives each
 * row a one-item menu whose delete entry unfriends that profile. Unfriending picks an API call by
 * profile type. On success it drops the profile from the store, refreshes the store and sets
 * RESULT_OK for the launching screen.
 */
package com.kakao.story.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import app.api2.ApiCallback;
import retrofit2.Call;
import app.api2.StoryApi;
import app.api3.FriendService;
import app.feed.FriendStore;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.util.DialogHelper;
import app.followee.FriendRequestListView;
import app.ui.binding.MyFriendsFragmentBinding;
import android.view.LayoutInflater;
import com.kakao.story.util.ActivityTransition;

public class FriendManagementActivity extends BaseActivity implements FriendRequestListView.FriendRequestListener {

    private FriendStore friendManager;
    private FriendRequestListView friendLayout;

    //------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------

    public static Intent createIntent(Context context) {
        // SINGLE_TOP keeps a repeated launch from stacking a duplicate on top of an instance
        // already showing.
        return new Intent(context, FriendManagementActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendLayout = new FriendRequestListView(this, MyFriendsFragmentBinding.inflate(LayoutInflater.from(this)), null);
        // One instance is set as view, request and adapter listener, so row and header events all
        // land in this activity.
        friendLayout.listener = this;
        friendLayout.requestListener = this;
        friendLayout.getAdapter().listener = this;
        // The row menu's delete item unfriends here.
        friendLayout.getAdapter().menuExecutor = new app.followee.ProfileContextMenuController() {
            @Override public java.util.List<Integer> getMenuItemIds(ProfileModel model) {
                // The same single delete item is offered for every profile, whatever its type.
                return java.util.Collections.singletonList(R.id.delete_friend);
            }
            @Override public void onActionSelected(int itemId, ProfileModel profile) {
                if (itemId == R.id.delete_friend) onUnfriend(profile);
            }
        };
        setContentView(friendLayout.getView());

        friendManager = FriendStore.Companion.getInstance();
        // The view is registered as observer before the fetch, so it hears the result of this
        // first load.
        friendManager.registerObserver(friendLayout);
        friendManager.fetchFriends(false, null);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The store comes from getInstance and can outlive this activity. Unregistering stops it
        // from notifying a destroyed view.
        friendManager.unregisterObserver(friendLayout);
    }

    //------------------------------------------------------------
    // UI Event
    //------------------------------------------------------------
    @Override public final void onGoToProfile(ProfileModel profile) {
        startActivityWithTransition(EvriVexActivity.Launcher.intentForProfileId(this, profile.getId()), ActivityTransition.notificationCenter);
    }

    @Override public final void onGoToFriendsRequestList() {
        startActivity(FriendRequestActivity.Companion.getIntent(this));
    }

    public final void onUnfriend(final ProfileModel profile) {
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            public final boolean onErrorModel(int status, ErrorModel e) {
                // A fixed delete-failure message is shown only when the error carries non-empty
                // text. The server's own text is never displayed.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    DialogHelper.showMessage(FriendManagementActivity.this, R.string.error_message_for_fail_to_delete_friend);
                }
                return true;
            }

            @Override
            public final void onApiSuccess(Object model) {
                // The profile is removed from the store's map by id before refresh, so observers
                // redraw without it.
                friendManager.profileMap.remove(profile.getId());
                friendManager.refresh();
                setResult(RESULT_OK);
            }
        };

        Call request = null;
        FriendService friendService = StoryApi.apiRetrofit.create(FriendService.class);
        // OFFICIAL profiles are unfollowed with the "friend_management" tag, and PLAIN ones are
        // deleted as friends. Any other type builds no request, so the null check below sends
        // nothing.
        switch ( profile.getType() ) {
        case OFFICIAL:
            request = friendService.unfollowProfile(profile.getId(), "friend_management");
            break;
        case PLAIN:
            request = friendService.deleteFriend(profile.getId());
            break;
        default:
            break;
        }
        if (request != null) {
            request.enqueue(callback);
        }
    }

    public final void onFavoriteChanged(ProfileModel profile, boolean fav) {
    }

    @Override public final void onRefreshList() {
        // Loading is shown first, then the fetch is issued with true, unlike the false used for
        // the initial fetch in onCreate.
        friendLayout.showLoading(true);
        friendManager.fetchFriends(true, null);
    }
}
