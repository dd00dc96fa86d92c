/*
 * API callback for an unfollow request. On a response with a model, it logs a channel unfollow for
 * official profiles and records the follower count. It then drops the FOLLOWING relationship from
 * the presenter's profile, posts a follower event, shows a toast naming the profile and caches the
 * returned relation. afterApiResult dismisses the presenter's dialog, refreshes the follow button
 * and reports the outcome with the stored count to the follow callback.
 */
package com.kakao.story.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import tiara.TiaraContext;
import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.ChannelObject;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.TiaraLogClient;
import com.kakao.story.util.RelationCache;
import com.kakao.tiara.data.LogBuilder;
import com.kakao.tiara.data.Meta;
import app.feed.ui.CustomToastView;
import text.StringFormatter;
import app.tracking.EventLogBuilder;

import java.util.Objects;

public final class ProfileUnfollowCallback extends ApiCallback<ProfileModel> {
    public final FollowPresenterImpl profileHolder;
    /**
     * Set from the response in onApiSuccess and passed on in afterApiResult; it stays 0 if no
     * successful response with a model was handled.
     */
    public int previousFollowerCount;

    public ProfileUnfollowCallback(FollowPresenterImpl profileHolder) {
        this.profileHolder = profileHolder;
    }

    @Override
    public void afterApiResult(int status, Object result) {
        FollowPresenterImpl followController = this.profileHolder;
        Dialog dialog = followController.dialogHolder.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ProfileFollowable followButton = followController.owner;
        if (followButton != null) {
            // The button gets the presenter's follow state and the profile's display name; a null
            // owner skips the refresh.
            followButton.updateFollowState(followController.getFollowState(), followController.getProfile().getDisplayName());
        }
        ProfileFollowable.FollowCallback<ProfileFollowable.ProfileInfo> followListener = followController.callback;
        if (followListener != null) {
            ProfileFollowable.ProfileInfo profile = followController.getProfile();
            int i = this.previousFollowerCount;
            // Only status 200 counts as SUCCESS; any other status, including other 2xx codes, is
            // reported as FAIL.
            followListener.afterUnfollowRequest(profile, i, status == 200 ? FollowPresenterImpl.FollowResult.SUCCESS : FollowPresenterImpl.FollowResult.FAIL);
        }
    }

    @Override
    public void onApiSuccess(ProfileModel model) {
        int followerCount;
        // A null model skips every success step, leaving the relation, count and cache untouched.
        if (model != null) {
            FollowPresenterImpl followController = this.profileHolder;
            // Official profiles also send a Tiara click event with the current page code and the
            // profile id as meta. They take the follower count from the channel object when it is
            // present.
            if (followController.getProfile().isOfficialType()) {
                TiaraContext tiaraClient = TiaraLogClient.getOrCreateClient();
                ClickLogAction clickLogAction = ClickLogAction._TIARA_CHANNEL_UNFOLLOW;
                String tiaraCode = clickLogAction.getTiaraCode();
                // requireNonNull throws if the action has no Tiara code, so the event is never
                // built with a null code.
                Objects.requireNonNull(tiaraCode);
                EventLogBuilder eventLogBuilder = new EventLogBuilder(tiaraClient, tiaraCode);

                LogBuilder logBuilder = eventLogBuilder.page(PageLogger.getCurPage().getCode())
                    .eventMeta(new Meta.Builder()
                    .id(String.valueOf(followController.getProfile().getProfileId()))
                    .type("profile_id")
                    .build());
                logBuilder.track();
                ChannelObject channelObject = model.getChannelObject();
                if (channelObject != null) {
                    followerCount = channelObject.getFollowerCount();
                } else {
                    followerCount = model.getFollowerCount();
                }
            } else {
                followerCount = model.getFollowerCount();
            }

            this.previousFollowerCount = followerCount;
            // FOLLOWING is removed from the in-memory profile relation before the follower event
            // is posted.
            followController.getProfile().getRelation().removeRelationShip(Relation.RelationShip.FOLLOWING);
            FollowPresenterImpl.postFollowerEvent(followController, model);

            String name = followController.getProfile().getDisplayName();
            DialogHolder dialogHolder = followController.dialogHolder;
            Context context = dialogHolder.context;
            StringFormatter formatter = StringFormatter.from(context, R.string.message_for_unfollow_official);
            // The profile's display name fills the name placeholder of the unfollow message
            // string.
            formatter.put(name, "name");
            String message = formatter.format().toString();
            CustomToastView customToastView = new CustomToastView(context);
            customToastView.setIconResource(0);
            customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
            customToastView.setNoticeText(message);
            customToastView.showToast(0);

            Relation relation = model.getRelation();
            // The shared relation cache is created with argument 20 on first use, then updated
            // with the relation returned for this model's id.
            if (RelationCache.INSTANCE == null) {
                RelationCache.INSTANCE = new RelationCache(20);
            }
            RelationCache.INSTANCE.put(model.getId(), relation);
        }
    }
}
