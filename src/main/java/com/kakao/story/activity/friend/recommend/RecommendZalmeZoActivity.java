/*
 * Lists recommended contacts from the talk side and lets the user view their profile image, invite
 * them or reject the suggestion. A TalkRecommendController created in onCreate notifies both this
 * activity and the layout. Each notification closes the waiting dialog and clears the loading
 * state. Invite and reject both put up a non-cancelable waiting dialog before calling the
 * controller, and rely on the next load notification to remove it.
 */
package com.kakao.story.activity.friend.recommend;

import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.article.ImageViewerActivity;
import com.kakao.story.model.LikesListener;
import com.kakao.story.model.LikesLoadedEvent;
import com.kakao.story.model.RecommendationItem;
import com.kakao.story.model.TalkRecommendController;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.friend.recommend.TalkRecommendLayout;
import com.kakao.story.layout.friend.recommend.TalkRecommendListener;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.TalkRecommendTrackingEvent;

public class RecommendZalmeZoActivity extends BaseActivity implements
    LikesListener, TalkRecommendListener {
    private TalkRecommendLayout recommendLayout;

    private TalkRecommendController recommendPresenter;

    private AlertDialogHelper waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recommendLayout = new TalkRecommendLayout(this);
        setContentView(recommendLayout.getView());

        waitingDialog = new AlertDialogHelper(this);
        // Loading is set before the controller starts, so the layout stays busy until the first
        // notification.
        recommendLayout.setLoading(true);

        recommendLayout.setListener(this);

        recommendPresenter = new TalkRecommendController();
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
    public final void onTalkProfileClick(RecommendationItem talkRecommendItem) {
        talkRecommendItem.hasStoryProfile();
        // Only items with a non-empty image URL react to a tap, and the tap is tracked just before
        // the image viewer opens.
        if (!TextUtils.isEmpty(talkRecommendItem.getProfileImageUrl())) {
            AnalyticsTracker.getInstance().track(TalkRecommendTrackingEvent.TAP_PROFILE);
            startActivity(ImageViewerActivity.createIntent(this, talkRecommendItem.getProfileImageUrl()));
        }
    }

    @Override
    public final void onInviteClick(RecommendationItem talkRecommendItem) {
        AnalyticsTracker.getInstance().track(TalkRecommendTrackingEvent.TAP_INVITE);

        waitingDialog.showWaiting(R.string.message_for_waiting_dialog, false);
        recommendPresenter.invite(talkRecommendItem);
    }

    @Override
    public final void onRejectRequest(RecommendationItem talkRecommendItem) {
        // Reject is not tracked, unlike invite.
        waitingDialog.showWaiting(R.string.message_for_waiting_dialog, false);
        recommendPresenter.reject(talkRecommendItem);
    }

    /**
     * The "more" callbacks take no action on this screen.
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
