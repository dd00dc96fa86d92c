/*
 * Shows the user's friend list from the shared FriendListController singleton and links to
 * profiles and to FriendManagementActivity for editing. Both the layout and this fragment listen
 * to the controller; on each load this fragment takes the list from the event and hands it to the
 * layout. A local broadcast receiver, registered for the lifetime of the view, listens for a
 * refresh notice. Returning from the edit screen with RESULT_OK asks the controller to notify its
 * listeners rather than reload.
 */
package com.kakao.story.activity.friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.R;
import com.kakao.story.activity.BaseFragment;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.activity.Refreshable;
import com.kakao.story.model.FriendListController;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.model.LikesListener;
import com.kakao.story.model.LikesLoadedEvent;
import com.kakao.story.layout.friend.FriendListLayout;
import com.kakao.story.layout.friend.FriendListListener;
import com.kakao.story.layout.friend.FriendListLayoutListener;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.FriendListTrackingEvent;
import com.kakao.story.util.ActivityTransition;

public class MyFriendsFragment extends BaseFragment implements Refreshable, LikesListener,
        FriendListListener, FriendListLayoutListener {
    protected boolean refreshPending;

    private FriendListLayout friendsLayout;
    private FriendListController friendsPresenter;
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        friendsLayout = new FriendListLayout(getActivity());
        friendsLayout.setListener(this);
        return friendsLayout.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The receiver is registered in onViewCreated and unregistered in onDestroyView, so it
        // lives exactly as long as the view.
        refreshReceiver = new FriendListRefreshReceiver(this);
        broadcastManager.registerReceiver(refreshReceiver,
            new IntentFilter("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        broadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedBundle) {
        super.onActivityCreated(savedBundle);

        friendsPresenter = FriendListController.getInstance();
        friendsPresenter.addListener(friendsLayout);
        friendsPresenter.addListener(this);
        friendsPresenter.loadFriends();

        friendsLayout.setLoading(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 0 matches the code used to open FriendManagementActivity from
                    // the edit menu item below.
                    friendsPresenter.notifyChanged();
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.my_friends_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                friendsLayout.setLoading(true);
                friendsPresenter.reload(true);
                return true;
            case R.id.edit:
                startActivityForResultWithTransition(FriendManagementActivity.createIntent(getActivity()),
                    0, ActivityTransition.FORWARD);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onFriendClicked(LikeProfileEvent profile) {
        AnalyticsTracker.getInstance().track(FriendListTrackingEvent.TAP_PROFILE);

        startActivityWithTransition(ProfileHomeActivity.newProfileIdIntent(getActivity(),
                profile.getId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onDataLoaded(LikesLoadedEvent event) {
        // The event is cast straight to FriendListController, so this listener depends on the
        // controller passing itself as the event. The local name shadows the field of the same
        // name.
        FriendListController friendsPresenter = (FriendListController) event;
        friendsLayout.setFriends(friendsPresenter.getFriends());
    }

    @Override
    public final void refresh() {
        // Reloads only when refreshPending is set, and clears the flag so that repeated refresh
        // calls produce one reload per pending request.
        if (refreshPending) {
            friendsPresenter.reload(true);
            refreshPending = false;
        }
    }

    @Override
    public final void refreshFriends() {
        // Shows the loading state before asking the controller to reload, the same steps as the
        // refresh menu item.
        friendsLayout.setLoading(true);
        friendsPresenter.reload(true);
    }

}
