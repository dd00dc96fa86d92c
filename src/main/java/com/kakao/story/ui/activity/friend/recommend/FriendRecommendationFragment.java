/*
 * Shows a list of recommended friends and turns each tap in it into an analytics event plus either
 * a navigation or a presenter call. onCreateView builds the layout and makes this fragment its
 * listener. onActivityCreated then creates the presenter, binds it to that layout and starts the
 * first load. Request and cancel taps show progress on the layout and pass the friend to the
 * presenter, while profile, search, invite and mutual-friend taps open other screens. A broadcast
 * receiver is registered while the view exists, and the toolbar refresh item, the retry callback
 * and Refreshable all reload through refreshList.
 */
package com.kakao.story.ui.activity.friend.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.R;
import com.kakao.story.analytics.AnalyticsEvent.EventCategory;
import com.kakao.story.analytics.Tracker;
import com.kakao.story.data.model.RecommendedFriend;
import com.kakao.story.data.model.RecommendationPresenter;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.ProfileHomeActivity;
import com.kakao.story.ui.activity.StoryPlusWebViewActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.layout.friend.recommend.RecommendationLayout;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.util.ActivityTransition;

public class FriendRecommendationFragment
        extends BaseFragment
        implements Refreshable, RecommendationLayout.Listener {

    /**
     * Created in onActivityCreated rather than at construction, so it stays null until then;
     * refreshList checks for that.
     */
    RecommendationPresenter presenter;
    private RecommendationLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new RecommendationLayout(getActivity());
        // Every layout callback below reaches this fragment through this listener.
        layout.setListener(this);
        return layout.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per view creation and unregistered in onDestroyView, so each register
        // has a matching unregister even when the view is rebuilt.
        context.registerReceiver(receiver, new IntentFilter(
                "NOTIFICATION_FRIEND_RECOMMENDATION_CHANGED"));
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * Built when the fragment is constructed, before onViewCreated runs, so the same instance is
     * registered and later unregistered.
     */
    private BroadcastReceiver receiver = new RecommendationReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before onActivityCreated, so layout already exists when it is handed
        // to the presenter here.
        presenter = new RecommendationPresenter();
        presenter.setView(layout);
        presenter.load();
    }

    @Override
    public final void onProfileClick(RecommendedFriend friend) {
        // Story users open their profile, and the event tells apart friends who can still be
        // requested from those already sent a request. Other users open their picture in the image
        // viewer, and only when they have one; with no image URL the tap does nothing.
        if (friend.isStoryUser()) {
            if (friend.isRequestable()) {
                Tracker.getInstance().track(EventCategory.TapEvent.TAP_STORY_PROFILE);
            } else {
                Tracker.getInstance().track(EventCategory.TapEvent.TAP_REQUEST_SENT_PROFILE);
            }
            openProfile(friend);
        } else if (!TextUtils.isEmpty(friend.getProfileImageUrl())) {
            Tracker.getInstance().track(EventCategory.TapEvent.TAP_TALK_PROFILE);
            Intent intent = ImageViewerActivity.createIntent(getActivity(), friend.getProfileImageUrl());
            startActivity(intent);
        }
    }

    @Override
    public final void onStoryPlusProfileClick(RecommendedFriend friend) {
        Tracker.getInstance().track(EventCategory.TapEvent.TAP_STORY_PLUS_PROFILE);
        openProfile(friend);
    }

    private void openProfile(RecommendedFriend friend) {
        Intent intent = ProfileHomeActivity.createIntent(getActivity(), friend.getId());
        startActivityWithTransition(intent, ActivityTransition.DEFAULT);
    }

    @Override
    public final void onRequestClick(RecommendedFriend friend) {
        if (friend.isStoryUser()) {
            Tracker.getInstance().track(EventCategory.TapEvent.TAP_STORY_REQUEST);
        } else {
            Tracker.getInstance().track(EventCategory.TapEvent.TAP_TALK_INVITE);
        }

        // Progress is shown before the request starts, so the user sees activity while the
        // presenter works.
        layout.showProgress();
        presenter.requestFriend(friend);
    }

    @Override
    public final void onFriendCountChanged(int count) {

    }

    @Override
    public final void onCancelFriendClick(final RecommendedFriend friend) {
        // The cancel request runs only from the confirm action of the dialog, so dismissing the
        // dialog leaves the request in place.
        AlertDialogs.showConfirm(-1, R.string.message_for_cancel_friend,
                new Runnable() {
                    @Override
                    public void run() {
                        layout.showProgress();
                        presenter.cancelFriendRequest(friend);
                    }
                });
    }

    @Override
    public final void onSearchUriClick() {
        Tracker.getInstance().track(EventCategory.TapEvent.SEARCH_PROFILE_URI);
        Intent intent = SearchProfileUriActivity.createIntent(getActivity());
        startActivityWithTransition(intent, ActivityTransition.DEFAULT);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu can run many times, so the refresh menu is inflated only when its
        // item is not already present; otherwise a duplicate item would be added each time.
        if (menu.findItem(R.id.refresh) == null) {
            activity.getMenuInflater().inflate(R.menu.refresh_fragment, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.refresh:
                refreshList();
                break;
            default:
                // Returning false for any other item lets other handlers process it.
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final void refreshList() {
        // Can be called from the menu or through Refreshable before onActivityCreated has created
        // the presenter; in that case nothing happens.
        if (layout != null && presenter != null) {
            layout.showLoading();
            presenter.load();
        }
    }

    @Override
    public final void onInviteKakaoTalkClick() {
        Tracker.getInstance().track(EventCategory.TapEvent.GO_TO_INVITE_KAKAOTALK_FRIEND);
        Intent intent = new Intent(activity, RecommendZalmeZoActivity.class);
        startActivityWithTransition(intent, ActivityTransition.DEFAULT);
    }

    @Override
    public final void onStoryPlusMoreClick() {
        Tracker.getInstance().track(EventCategory.TapEvent.TAP_STORY_PLUS_MORE);
        startActivityWithTransition(new Intent(activity, StoryPlusWebViewActivity.class), ActivityTransition.DEFAULT);
    }

    @Override
    public final void onRetry() {
        // A retry is a full reload, the same as the refresh menu item.
        refreshList();
    }

    @Override
    public final void onMutualFriendClick(RecommendedFriend friend) {
        Tracker.getInstance().track(EventCategory.TapEvent.TAP_MUTUAL_FRIEND_ITEM);
        Intent intent = MutualFriendActivity.createIntent(getActivity(), friend.getId());
        startActivityWithTransition(intent, ActivityTransition.DEFAULT);
    }
}
