/*
 * Shows the users who shared one article and lets the viewer open their profiles or shared posts,
 * or change friendship with them. SharesModel is built from the intent's article id and share
 * count, and both this activity and UpsLayout listen to it. List scroll and refresh callbacks
 * drive fetch and fetchMore. onUpdated only reacts to error codes, closing the screen after an
 * alert when the article is missing or not owned. A friendship tap picks one of three friendship
 * APIs from the current relation, edits the relation locally on success, then calls model.update()
 * so listeners redraw.
 */
package com.kakao.story.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PostFriendshipAcceptRequestApi;
import com.kakao.story.data.api.PostFriendshipCancelApi;
import com.kakao.story.data.api.PostInvitationsApi;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.SharesModel;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions.ActionLogType.ContentActionCode;
import com.kakao.story.log.LogActions.ActionLogType.ProfileActionCode;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.launcher.ProfileLauncher;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.article.ShareItemLayout;
import com.kakao.story.ui.layout.article.ShareListListener;
import com.kakao.story.ui.layout.article.UpsLayout;
import com.squareup.phrase.Phrase;

/**
 * 공유한 목록
 */
public class SharesActivity extends ToolbarFragmentActivity implements
        BaseModel.ModelListener<SharesModel>,
        ShareListListener.ListEventListener,
        ShareItemLayout.ShareItemListener {

    /**
     * Evaluates to "SharesActivity" and is handed to UpsLayout as its event key.
     */
    private final static String eventKey = SharesActivity.class.getSimpleName();

    private SharesModel model;
    private UpsLayout layout;
    /**
     * shareCount and upCount come from intent extras and are 0 when the extra is absent;
     * shareCount also seeds the model.
     */
    private int shareCount;
    private int upCount;
    private boolean fromFeed;

    /**
     * Passed to the not-found alert so that dismissing the alert closes this screen.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            SharesActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new UpsLayout(this, true, eventKey);
        layout.setListener(this);
        // Item taps arrive through itemListener, which is separate from the list events registered
        // by setListener just above.
        layout.itemListener = this;
        setContentView(layout.getView());
        // After the layout exists, since setData registers it as the model's listener.
        setData();
    }

    private void setData() {
        final Intent intent = this.getIntent();
        final String articleId = intent.getStringExtra("article_id");
        shareCount = intent.getIntExtra("share_count", 0);
        upCount = intent.getIntExtra("up_count", 0);
        fromFeed = intent.getBooleanExtra("from_feed", false);
        // articleId is null if the "article_id" extra is missing; the model is still built and
        // fetched.
        model = new SharesModel(articleId, shareCount);
        model.addListener(this);
        model.addListener(layout);
        model.fetch();
    }

    @Override
    public void onFetchMore() {
        // Skips when a fetch is already in flight, so repeated scroll-to-end events do not stack
        // requests or show the loading footer twice.
        if (model != null && !model.isFetching()) {
            layout.showLoadingMore();
            model.fetchMore();
        }
    }

    @Override
    public void onRefreshList() {
        // Relies on model having been created in onCreate through setData.
        model.fetch();
    }

    @Override
    public void onUpdated(final SharesModel model, final ModelParam modelParam) {
        // Ordinary data updates are drawn by the layout, which is also a model listener, so here
        // only error updates matter.
        if (model == null || modelParam == null) {
            return;
        }

        final SharesModel.ErrorCode errorCode = (SharesModel.ErrorCode)
                modelParam.getSerializable("sharesmodel.key.error.code");
        if (errorCode == null) {
            return;
        }

        // Only NOT_OWNER and ACTIVITY_NOT_FOUND are handled; any other error code is ignored here.
        switch (errorCode) {
            case NOT_OWNER:
            case ACTIVITY_NOT_FOUND:
                if (layout != null) {
                    DialogHelper.showAlert(this, R.string.error_message_for_not_exist_article,
                                   finishRunnable);
                }
                break;
        }

    }

    @Override
    public void onFriendshipChanged(final ProfileModel actor, String trackingCode) {
        // Tracked before the relation check, so it is logged even when the relation falls to the
        // default branch and nothing is sent.
        EventTracker.getInstance().track(ProfileActionCode.TAP_FRIEND_REQUEST, null);

        // NONE sends an invitation, RECEVIED_REQUEST accepts the pending request, and SENT_REQUEST
        // asks for confirmation before cancelling; any other relation does nothing.
        switch (actor.getRelation().getFriend()) {
            case NONE:
                // The matching hideWaitingDialog is in afterApiResult rather than onApiSuccess.
                layout.showWaitingDialog();
                PostInvitationsApi postInvitationApi = new PostInvitationsApi(actor.getId(), true,
                        PostInvitationsApi.InvitationFrom.SHARES);
                postInvitationApi.withListener(new ApiListener<Object>() {

                    @Override
                    public void onApiSuccess(Object result) {
                        // Formats the viewer's display name into the "requested friend" string
                        // through its "name" placeholder.
                        final String message =
                                Phrase.from(self, R.string.requested_friend).put("name",
                                        actor.getDisplayName()).format().toString();
                        DialogHelper.showToast(message);
                        // The relation is changed on the shared ProfileModel, and model.update()
                        // then lets listeners re-render the item with the new state.
                        actor.getRelation().addRelationShip(Relation.RelationShip.SENT_REQUEST);
                        model.update();
                    }

                    @Override
                    public void afterApiResult(int status, Object result) {
                        layout.hideWaitingDialog();
                    }
                }).execute();
                break;
            case RECEVIED_REQUEST:
                layout.showWaitingDialog();
                PostFriendshipAcceptRequestApi postFriendshipAcceptApi = new PostFriendshipAcceptRequestApi(
                        actor.getId());
                postFriendshipAcceptApi.withListener(new ApiListener<Object>() {
                    @Override
                    public void onApiSuccess(Object result) {
                        actor.getRelation().addRelationShip(Relation.RelationShip.FRIEND);
                        model.update();
                    }

                    @Override
                    public void afterApiResult(int status, Object result) {
                        layout.hideWaitingDialog();
                    }
                }).execute();
                break;
            case SENT_REQUEST:
                // The cancel request is built and sent only inside the confirm Runnable, so
                // nothing reaches the server unless the user confirms.
                DialogHelper.showConfirm(-1, R.string.message_for_cancel_friend, new Runnable() {
                    @Override
                    public void run() {
                        layout.showWaitingDialog();
                        PostFriendshipCancelApi postFriendRequestCancelApi =
                                new PostFriendshipCancelApi(actor.getId(), true);
                        postFriendRequestCancelApi.withListener(new ApiListener<String>() {
                            @Override
                            public void onApiSuccess(String response) {
                                // The relation is replaced with a fresh none relation rather than
                                // edited, which drops the pending sent-request state.
                                actor.setRelation(Relation.createNone());
                                model.update();
                            }

                            @Override
                            public void afterApiResult(int status, Object result) {
                                layout.hideWaitingDialog();
                            }
                        }).execute();
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGoingToProfileHome(int userId, String nickName) {
        // fromFeed chooses a content action code when opened from the feed and a profile action
        // code otherwise.
        EventTracker.getInstance().track(
                fromFeed ? ContentActionCode.TAP_PROFILE_IMAGE : ProfileActionCode.TAP_PROFILE,
                null);
        final ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.openProfileHome(userId);
    }

    @Override
    public void onGoingToSharedArticle(String articleId, int profileId, String trackingCode) {
        EventTracker.getInstance().track(
                fromFeed ? ContentActionCode.TAP_CONTENTS : ProfileActionCode.TAP_ARTICLE,
                null);
        // Both navigation handlers open the launcher on the DETAIL screen; here only the article
        // id is used.
        final ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.openArticle(articleId);
    }

}
