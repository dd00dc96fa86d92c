/*
 * Shows the user's friend list and handles profile taps, refresh, opening the management screen,
 * unfriending and favorite toggles. onCreateView builds the layout. onActivityCreated attaches the
 * layout and the fragment to the shared FriendManager and starts a load, and onDestroyView
 * detaches them along with a broadcast receiver. The receiver only sets refreshNeeded, and the
 * reload waits for the next onResume through refreshIfNeeded. Unfriend and favorite requests
 * update the manager on success and call notifyDataChanged so listeners redraw.
 */
package com.kakao.story.ui.activity.friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.R;
import com.kakao.story.tracking.AnalyticsEvent;
import com.kakao.story.tracking.Tracker;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.ApiRequest;
import com.kakao.story.data.api.OfficialUnfriendRequest;
import com.kakao.story.data.api.PlainUnfriendRequest;
import com.kakao.story.data.api.friend.SetFavoriteRequest;
import com.kakao.story.data.api.friend.UnsetFavoriteRequest;
import com.kakao.story.data.manager.FriendDataObserver;
import com.kakao.story.data.manager.FriendDataSource;
import com.kakao.story.data.manager.FriendManager;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.ProfileHomeActivity;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.friend.FriendListItemLayout;
import com.kakao.story.ui.layout.friend.FriendListLayout;
import com.kakao.story.util.ActivityTransition;

public class MyFriendsFragment extends BaseFragment
        implements
        FriendDataSource.Listener,
        Refreshable,
        FriendListItemLayout.Listener,
        FriendListLayout.Listener {

    private FriendListLayout friendListLayout;
    private FriendManager friendManager;

    //------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------
    public MyFriendsFragment() {
    }

    /**
     * Only the layout is created here. friendManager stays null until onActivityCreated.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        friendListLayout = new FriendListLayout(getActivity());
        friendListLayout.setListener(this);
        return friendListLayout.getView();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                refreshNeeded = true;
            }
        };
        broadcastManager.registerReceiver(refreshReceiver,
                new IntentFilter("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
    }

    /**
     * Set by the receiver and cleared by refreshIfNeeded after a forced refresh.
     */
    protected boolean refreshNeeded;
    private BroadcastReceiver refreshReceiver;

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Removing both listeners keeps the shared manager from calling into a layout whose view
        // is gone. This relies on onActivityCreated having set friendManager.
        broadcastManager.unregisterReceiver(refreshReceiver);
        friendManager.removeListener(friendListLayout);
        friendManager.removeListener(this);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        friendManager = FriendManager.getInstance();
        // The layout and the fragment are added as listeners before load(), so the first result
        // reaches both.
        friendManager.addListener(friendListLayout);
        friendManager.addListener(this);
        friendManager.load();
        friendListLayout.showWaiting(true);
    }


    //------------------------------------------------------------
    // UI Event
    //------------------------------------------------------------
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the edit launch in onOptionsItemSelected. A RESULT_OK from that
        // screen makes the manager notify its listeners again.
        switch ( requestCode ) {
        case 0: // returned from FriendManagementActivity
            if ( resultCode == Activity.RESULT_OK ) {
                friendManager.notifyDataChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        // The menu is inflated only when the refresh item is missing, so repeated prepare calls do
        // not add duplicate items.
        if ( menu.findItem(R.id.refresh) == null ) {
            MenuInflater inflater = activity.getMenuInflater();
            inflater.inflate(R.menu.my_friends_fragment, menu);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than refresh and edit are reported as not consumed, so the host can handle
        // them.
        boolean consumed = true;
        switch ( item.getItemId() ) {
        case R.id.refresh:
            friendListLayout.showWaiting(true);
            friendManager.refresh(true);
            break;
        case R.id.edit:
            startActivityForResultWithTransition(FriendManagementActivity.createIntent(getActivity()), 0, ActivityTransition.FORWARD);
            break;
        default:
            consumed = false;
            break;
        }
        return consumed;
    }

    @Override public final void onProfileClicked(NotificationItem profile) {
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.FriendAction.TAP_PROFILE);
        startActivityWithTransition(ProfileHomeActivity.createIntent(getActivity(), profile.getId()), ActivityTransition.FORWARD);
    }

    /**
     * Runs the same steps as the refresh menu item: show waiting, then force a refresh.
     */
    @Override public final void onRefresh() {
        friendListLayout.showWaiting(true);
        friendManager.refresh(true);
    }


    @Override public final void onFriendsLoaded(FriendDataSource src, FriendDataObserver listener) {
        // This fragment registers only with FriendManager, so the source is cast to it to read the
        // friend list.
        final FriendManager mgr = (FriendManager) src;
        friendListLayout.setFriends(mgr.getFriends());
    }

    //------------------------------------------------------------
    // referesh.
    //------------------------------------------------------------

    @Override public final void refreshIfNeeded() {
        // Several broadcasts set the same flag, so three broadcasts while paused still lead to one
        // refresh on resume.
        if ( refreshNeeded ) {
            friendManager.refresh(true);
            refreshNeeded = false;
        }
    }



    //------------------------------------------------------------
    // Event.
    //------------------------------------------------------------




    @Override
    public final void onUnfriend(final NotificationItem profile) {
        // The error text only decides whether the fixed failure alert appears. The text itself is
        // not shown.
        ApiCallback callback = new ApiCallback() {
            @Override
            public final boolean onError(ApiError e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    AlertDialogs.showAlert(R.string.error_message_for_fail_to_delete_friend);
                }
                return true;
            }

            @Override
            public final void onSuccess(Object model) {
                // The friend is removed locally and listeners are notified. No reload is requested
                // from the server.
                friendManager.removeFriend(profile);
                friendManager.notifyDataChanged();
            }
        };

        ApiRequest request = null;
        // Official profiles and plain friends use different unfriend requests, chosen by profile
        // type.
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

    @Override
    public final void onFavoriteToggled(final NotificationItem profile, final boolean fav) {
        // The waiting dialog stays up until onComplete dismisses it.
        final AlertDialogs dialog = new AlertDialogs(getActivity());
        dialog.showWaiting(R.string.message_for_waiting_dialog, false);
        ApiCallback callback = new ApiCallback() {
            @Override
            protected final void onComplete(int code) {
                dialog.dismiss();
            }

            @Override
            public final void onSuccess(Object model) {
                // On success the new state goes to the layout, the profile and the manager, and
                // then a centered toast confirms set or unset.
                friendListLayout.updateFavoriteState(fav);
                profile.setFavorite(fav);
                friendManager.updateFriend(profile);
                friendManager.notifyDataChanged();
                if ( fav ) {
                    AlertDialogs.showToast(R.string.desc_for_set_favorite).setGravity(Gravity.CENTER, 0, 0);
                }
                else {
                    AlertDialogs.showToast(R.string.desc_for_unset_favorite).setGravity(Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public final void onFailure(int code, Object model) {
                // restore the previous favorite state
                profile.setFavorite(!fav);
                friendManager.notifyDataChanged();
            };

            @Override
            public final boolean onError(ApiError error) {
                if (!TextUtils.isEmpty(error.getMessage())) {
                    AlertDialogs.showAlert(R.string.error_message_for_fail_to_delete_friend);
                }
                // Both failure paths write back !fav, the state before the toggle. For fav = true
                // the profile ends with favorite false, and listeners are notified to redraw it.
                profile.setFavorite(!fav);
                friendManager.notifyDataChanged();
                return true;
            }
        };

        ApiRequest request;
        // The tracked event follows the toggle direction. It is recorded when the request is
        // built, before the server answers.
        if ( fav ) {
            request = new SetFavoriteRequest(profile.getId()).setCallback(callback);
            Tracker.getInstance().track(AnalyticsEvent.EventCategory.FriendAction.SET_FAVORITE);
        }
        else {
            request = new UnsetFavoriteRequest(profile.getId()).setCallback(callback);
            Tracker.getInstance().track(AnalyticsEvent.EventCategory.FriendAction.UNSET_FAVORITE);
        }
        request.execute();
    }

    @Override public void onResume() {
        super.onResume();
        // Any refresh flagged by a broadcast while the fragment was not resumed is run here.
        refreshIfNeeded();
    }
}
