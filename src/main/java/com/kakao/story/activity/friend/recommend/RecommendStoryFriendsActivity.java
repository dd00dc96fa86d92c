/*
 * Lists recommended story friends and lets the user open their profiles, send friend requests or
 * cancel them. The activity and its layout both listen to a StoryRecommendController created in
 * onCreate. The layout gets the data, while this activity uses each load notification to close the
 * waiting dialog and end the loading state. Sending a request shows a non-cancelable waiting
 * dialog that stays up until the next onDataLoaded.
 */
package com.kakao.story.activity.friend.recommend;

import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.model.LikesListener;
import com.kakao.story.model.LikesLoadedEvent;
import com.kakao.story.model.RecommendationItem;
import com.kakao.story.model.StoryRecommendController;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.friend.recommend.StoryRecommendLayout;
import com.kakao.story.layout.friend.recommend.StoryRecommendListener;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.StoryRecommendTrackingEvent;
import com.kakao.story.util.ActivityTransition;

public class RecommendStoryFriendsActivity extends BaseActivity implements
        LikesListener, StoryRecommendListener {
    private StoryRecommendLayout recommendLayout;

    StoryRecommendController recommendPresenter;

    AlertDialogHelper waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recommendLayout = new StoryRecommendLayout(this);
        setContentView(recommendLayout.getView());

        waitingDialog = new AlertDialogHelper(this);
        // Loading is shown before the listener is attached and the load starts, so the layout
        // appears busy until the first onDataLoaded.
        recommendLayout.setLoading(true);

        recommendLayout.setListener(this);

        recommendPresenter = new StoryRecommendController();
        recommendPresenter.addListener(this);
        recommendPresenter.addListener(recommendLayout);
        recommendPresenter.load();
    }

    @Override
    public final void onDataLoaded(LikesLoadedEvent event) {
        waitingDialog.dismissWaiting();
        recommendLayout.setLoading(false);
    }

    @Override
    public final void onProfileClick(RecommendationItem recommendItem) {
        // A tap on an item without a story profile is ignored.
        if (recommendItem.hasStoryProfile()) {
            AnalyticsTracker.getInstance().track(StoryRecommendTrackingEvent.TAP_PROFILE);
            startActivityWithTransition(ProfileHomeActivity.newProfileIdIntent(this, recommendItem.getProfileId()),
                ActivityTransition.FORWARD);
        }
    }

    @Override
    public final void onRequestFriend(RecommendationItem recommendItem) {
        AnalyticsTracker.getInstance().track(StoryRecommendTrackingEvent.TAP_REQUEST);

        waitingDialog.showWaiting(R.string.message_for_waiting_dialog, false);
        recommendPresenter.request(recommendItem);
    }

    /**
     * The confirm dialog gets 0 here, where the recommendation tab passes -1.
     * CancelStoryRequestListener performs the cancel once the user answers.
     */
    @Override
    public final void onCancelRequest(RecommendationItem recommendItem) {
        // confirm user choice for cancel friend relation.
        AlertDialogHelper.showConfirm(0, R.string.message_for_cancel_friend,
            new CancelStoryRequestListener(this, recommendItem));
    }

    /**
     * The three "more" callbacks from StoryRecommendListener take no action on this screen.
     */
    @Override
    public final void onStoryMore() {
    }

    @Override
    public final void onTalkMore() {
    }

    @Override
    public final void onMore() {
    }

}
