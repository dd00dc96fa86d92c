/*
 * Lists the mutual friends of the user id passed in the intent, using the shared
 * MutualFriendService singleton as the data holder. In onCreate the layout and this activity
 * register as service listeners, and onDestroy removes them. fetch sends GetMutualFriendApi, whose
 * FetchListener hands results to the service. Send and cancel actions run PostInvitationsApi and
 * PostFriendshipCancelApi through InviteListener and CancelListener bound to the same service.
 * When an update reports a recommendation change, a local broadcast tells other screens.
 */
package com.kakao.story.ui.activity.friend.recommend;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.common.Referrers;
import com.kakao.story.data.api.PostFriendshipCancelApi;
import com.kakao.story.data.api.PostInvitationsApi;
import com.kakao.story.data.api.friend.GetMutualFriendApi;
import com.kakao.story.data.service.FetchListener;
import com.kakao.story.data.service.InviteListener;
import com.kakao.story.data.service.CancelListener;
import com.kakao.story.data.service.ModelServiceBase;
import com.kakao.story.data.service.MutualFriendService;
import com.kakao.story.data.service.UpdateParams;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions.ActionLogType.FriendActionCode;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.launcher.ProfileLauncher;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.friend.recommend.FriendListCallbacks;
import com.kakao.story.ui.layout.friend.recommend.MutualFriendLayout;
import com.kakao.story.ui.layout.friend.recommend.RecommendChannelItem;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.tracking.FragmentTracker;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.ActivityTransition;
import com.squareup.phrase.Phrase;

@PageCodeTag(LogPageType.RecommendProfile) public class MutualFriendActivity extends ToolbarFragmentActivity
        implements ModelServiceBase.ServiceListener<MutualFriendService>,
        FriendListCallbacks.FriendActionListener {
    private MutualFriendLayout layout;
    private MutualFriendService service;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layout = new MutualFriendLayout(this);
        this.layout.listener = this;
        this.layout.listLayout.setListener(this);
        setContentView(this.layout.getView());

        // The service is a process-wide singleton, so the listeners added here must be removed in
        // onDestroy or the finished activity and layout keep receiving updates.
        service = MutualFriendService.getInstance();
        service.addListener(this.layout);
        service.addListener(this);
        fetch();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        service.removeListener(layout);
        service.removeListener(this);
    }

    private void fetch() {
        // Defaults to 0 when "EXTRA_USER_ID" is absent, and the request is sent anyway.
        int userId = getIntent().getIntExtra("EXTRA_USER_ID", 0);
        final MutualFriendService service = this.service;
        GetMutualFriendApi api = new GetMutualFriendApi(userId);
        // The response goes to the service rather than to this activity, and the layout receives
        // it as a service listener.
        FetchListener listener = new FetchListener(service);
        api.withListener(listener).execute();
    }

    /**
     * This overload takes a list item and opens EvriVexActivity; the int overload below goes
     * through ProfileLauncher instead.
     */
    @Override public void onGoToProfile(RecommendChannelItem profile) {
        EventTracker.getInstance().track(FriendActionCode.TAP_MUTUAL_FRIEND_PROFILE, null);
        goToProfileHome(profile);
    }

    private void goToProfileHome(RecommendChannelItem profile) {
        // Built with the application context and tagged with the MUTUAL_FRIEND referrer.
        startActivity(EvriVexActivity.getIntent(this.getApplicationContext(), profile, Referrers.MUTUAL_FRIEND),
                ActivityTransition.FORWARD);
    }

    @Override public void onGoToProfile(int profileId) {
        ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.openProfile(profileId, Referrers.MUTUAL_FRIEND);
    }

    @Override public void onGoMutualFriendActivity(RecommendedFriendModel profile) {
    }

    @Override public void onSendRequest(final RecommendChannelItem profile) {
        EventTracker.getInstance().track(FriendActionCode.TAP_SEND_REQUEST_MUTUAL_FRIEND, null);
        FragmentTracker.trackFriendRequest(this);
        layout.showWaitingDialog();
        final MutualFriendService service = this.service;
        // Passed to InviteListener, so the toast with the friend's display name is built only when
        // that listener runs it.
        Runnable runnable = new Runnable() {
            @Override public void run() {
                DialogHelper.showToast(Phrase.from(self,
                        R.string.requested_friend).put("name", profile.getDisplayName()).format().toString());
            }
        };
        // The target's hasProfile flag is forwarded along with the user id, and the invitation is
        // tagged as coming from recommendations.
        PostInvitationsApi api = new PostInvitationsApi(profile.getUserId(), profile.hasProfile(),
                PostInvitationsApi.InvitationFrom.RECOMMENDED);
        InviteListener listener = new InviteListener(service, profile, runnable);
        api.withListener(listener).execute();
    }

    @Override public void onCancelRequest(final RecommendChannelItem profile) {
        // Tracking, the waiting dialog and the cancel request all sit inside the confirm Runnable,
        // so only confirmed cancels are logged or sent.
        DialogHelper.showConfirm(-1, R.string.message_for_cancel_friend, new Runnable() {
            @Override public void run() {
                FragmentTracker.trackFriendRequestCancel(MutualFriendActivity.this);
                layout.showWaitingDialog();
                PostFriendshipCancelApi postFriendshipCancelApi =
                        new PostFriendshipCancelApi(profile.getUserId(), profile.hasProfile());
                final MutualFriendService service = MutualFriendActivity.this.service;
                postFriendshipCancelApi.withListener(new CancelListener(service, profile)).execute();
            }
        }, null);
    }

    @Override public void onUpdated(MutualFriendService service, UpdateParams params) {
        // Only the recommendation-changed flag is acted on here; redrawing is left to the layout's
        // own listener.
        if (params.has("PARAM_RECOMMENDATION_CHANGED")) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("NOTIFICATION_FRIEND_RECOMMENDATION_CHANGED"));
        }
    }
}
