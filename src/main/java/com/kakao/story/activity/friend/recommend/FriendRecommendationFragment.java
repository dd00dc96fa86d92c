/*
 * Drives the friend recommendation tab: a RecommendationLayout shows story, talk and story-plus
 * suggestions and forwards taps here through RecommendationListener. Each fragment creates its own
 * RecommendationController in onActivityCreated and registers only the layout as its listener, so
 * the layout manages its own loading and waiting states. Taps are tracked with a
 * RecommendationTrackingEvent chosen by the item's state. They then open a profile, an image
 * viewer or one of the "more" screens, or send a request through the controller. A local broadcast
 * about changed recommendations is received while the view exists.
 */
package com.kakao.story.activity.friend.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.kakao.story.activity.StoryPlusWebViewActivity;
import com.kakao.story.activity.article.ImageViewerActivity;
import com.kakao.story.model.RecommendationController;
import com.kakao.story.model.RecommendationItem;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.friend.recommend.RecommendationLayout;
import com.kakao.story.layout.friend.recommend.RecommendationListener;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.RecommendationTrackingEvent;
import com.kakao.story.util.ActivityTransition;

public class FriendRecommendationFragment extends BaseFragment implements
    Refreshable, RecommendationListener  {
    RecommendationLayout recommendLayout;

    RecommendationController recommendPresenter;

    /**
     * The receiver is created with the fragment rather than in onViewCreated, so the same receiver
     * object is registered and unregistered each time the view is created again.
     */
    private BroadcastReceiver refreshReceiver = new RecommendationChangedReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recommendLayout = new RecommendationLayout(getActivity());
        recommendLayout.setListener(this);
        return recommendLayout.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedBundle) {
        super.onViewCreated(view, savedBundle);
        broadcastManager.registerReceiver(refreshReceiver,
            new IntentFilter("NOTIFICATION_FRIEND_RECOMMENDATION_CHANGED"));
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before super.onDestroyView, the reverse of the order used
        // in onViewCreated.
        broadcastManager.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedBundle) {
        super.onActivityCreated(savedBundle);

        recommendPresenter = new RecommendationController();
        recommendPresenter.addListener(recommendLayout);
        recommendPresenter.load();
    }

    @Override
    public final void onRecommendClicked(RecommendationItem recommendItem) {
        // Items with a story profile open it, tracked as a requestable profile or as one with a
        // request already sent, depending on isRequestable. Items without one only show their
        // image, and nothing is tracked or opened when the image URL is null or empty.
        if (recommendItem.hasStoryProfile()) {
            if (recommendItem.isRequestable()) {
                AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_STORY_PROFILE);
            } else {
                AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_REQUEST_SENT_PROFILE);
            }

            openProfile(recommendItem);
        } else {
            if (!TextUtils.isEmpty(recommendItem.getProfileImageUrl())) {
                AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_TALK_PROFILE);
                startActivity(ImageViewerActivity.createIntent(getActivity(), recommendItem.getProfileImageUrl()));
            }
        }
    }

    @Override
    public final void onTalkRecommendClicked(RecommendationItem recommendItem) {
        AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_STORY_PLUS_PROFILE);
        // Opens the profile without the story-profile check that onRecommendClicked makes.
        openProfile(recommendItem);
    }

    private void openProfile(RecommendationItem recommendItem) {
        startActivityWithTransition(ProfileHomeActivity.newProfileIdIntent(getActivity(),
                recommendItem.getProfileId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onInviteClicked(RecommendationItem recommendItem) {
        // The tracked event depends on whether the item has a story profile, but both cases use
        // the same controller request call, with the layout's waiting dialog shown first.
        if (recommendItem.hasStoryProfile()) {
            AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_STORY_REQUEST);
        } else {
            AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_TALK_INVITE);
        }

        recommendLayout.showWaitingDialog();
        recommendPresenter.request(recommendItem);
    }

    @Override
    public final void onCancelRecommend(RecommendationItem recommendItem) {
        // Nothing is canceled here. CancelRecommendationListener receives the fragment and the
        // item and runs when the dialog is answered.
        AlertDialogHelper.showConfirm(-1, R.string.message_for_cancel_friend,
            new CancelRecommendationListener(FriendRecommendationFragment.this, recommendItem));
    }

    @Override
    public final void onSearchUriClicked() {
        AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.SEARCH_PROFILE_URI);
        startActivityWithTransition(SearchProfileUriActivity.createIntent(getActivity()), ActivityTransition.FORWARD);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.refresh_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                refresh();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void refresh() {
        // The two fields are set in different lifecycle steps, so a refresh from the menu or from
        // onReload that comes before both exist is ignored.
        if (recommendLayout == null || recommendPresenter == null) {
            return;
        }

        recommendLayout.showLoading();
        recommendPresenter.load();
    }

    @Override
    public final void onStoryMoreClicked() {
        AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_STORY_MORE);

        // Each of the three "more" handlers tracks its own event and opens its screen with an
        // explicit intent that carries no extras.
        Intent intent = new Intent(activity, RecommendStoryFriendsActivity.class);
        startActivityWithTransition(intent, ActivityTransition.FORWARD);
    }

    @Override
    public final void onTalkMoreClicked() {
        AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_TALK_MORE);

        Intent intent = new Intent(activity, RecommendZalmeZoActivity.class);
        startActivityWithTransition(intent, ActivityTransition.FORWARD);
    }

    @Override
    public final void onStoryPlusMoreClicked() {
        AnalyticsTracker.getInstance().track(RecommendationTrackingEvent.TAP_STORY_PLUS_MORE);

        Intent intent = new Intent(activity, StoryPlusWebViewActivity.class);
        startActivityWithTransition(intent, ActivityTransition.FORWARD);
    }

    @Override
    public final void onReload() {
        refresh();
    }

}
