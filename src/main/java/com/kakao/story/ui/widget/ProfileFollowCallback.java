/*
 * Handles the response of a profile follow request. On success it caches the returned relation,
 * shows a follow dialog or a toast action, logs follows of official profiles, records the follower
 * count and marks the presenter's profile as FOLLOWING; on error it records whether the follow
 * limit was hit. afterApiResult then closes the presenter's dialog, refreshes the owner's follow
 * state and reports the profile, the recorded count, the limit flag and a SUCCESS or FAIL result
 * to the presenter's callback.
 */
package com.kakao.story.ui.widget;

import android.app.Dialog;

import app.api2.ApiCallback;
import app.tracking.EventLogBuilder;
import com.kakao.story.data.model.ChannelObject;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.SubscribablePlusFriendModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.TiaraLogClient;
import com.kakao.story.util.IntegerSetHolder;
import com.kakao.story.util.RelationCache;
import com.kakao.tiara.data.ActionKind;
import com.kakao.tiara.data.LogBuilder;
import com.kakao.tiara.data.Meta;

public final class ProfileFollowCallback extends ApiCallback {

	public final FollowPresenterImpl presenter;

	public ProfileFollowCallback(FollowPresenterImpl presenter) {
		this.presenter = presenter;
	}

	/**
	 * These default to 0 and false, which afterApiResult reports when no success or error handler
	 * has set them.
	 */
	public int followerCount;
	public boolean maxCountReached;

	@Override
	public void onApiSuccess(Object res2) {
		final ProfileModel o2 = (ProfileModel)res2;
		// A null response skips every success step, leaving followerCount unchanged.
		if (o2 != null) { // null이 아님으로적용.
			{
				final Relation relation = o2.getRelation();
				// The shared cache is created lazily, with the argument 20, the first time a
				// relation is stored.
				if (RelationCache.INSTANCE == null) {
					RelationCache.INSTANCE = new RelationCache(20);
				}
				RelationCache.INSTANCE.put(o2.getId(), relation);
			}
			final SubscribablePlusFriendModel subscribablePlusFriendModel = o2.subscribablePlusFriend;
			// A plus friend offered for subscription gets a follow dialog with its message and
			// title; otherwise FollowOfficialToastAction runs with the followed profile's name.
			if (subscribablePlusFriendModel != null) {
				final FollowPresenterImpl presenter = this.presenter;
				final String followDialogMessage = subscribablePlusFriendModel.getMessage();
				final String followDialogButtonTitle = subscribablePlusFriendModel.getTitle();
				final int plusFriendId = subscribablePlusFriendModel.getPlusFriendId();
				final String displayName = o2.getDisplayName();
				FollowPresenterImpl.runIfAlive(new ShowFollowDialogAction(plusFriendId, presenter, followDialogButtonTitle, followDialogMessage, displayName));
			} else {
				final String displayName = o2.getDisplayName();
				FollowPresenterImpl.runIfAlive(new FollowOfficialToastAction(displayName));
			}

			if (presenter.getProfile().isOfficialType()) {
				final LogBuilder builder = new EventLogBuilder(TiaraLogClient.getOrCreateClient(), ClickLogAction._TIARA_CHANNEL_FOLLOW.getTiaraCode()).actionKind(ActionKind.Follow);

				final LogBuilder onPage = builder.page(PageLogger.getCurPage().getCode());
				final LogBuilder eventMeta = onPage.eventMeta(new Meta.Builder().id(String.valueOf(presenter.getProfile().getProfileId())).type("profile_id").build());
				eventMeta.track();
				final ChannelObject channelObject = o2.getChannelObject();
				// Official profiles take the count from the channel object when one is present,
				// falling back to the profile's own count.
				this.followerCount = channelObject != null ? channelObject.getFollowerCount() : o2.getFollowerCount();
			} else {
				this.followerCount = o2.getFollowerCount();
			}
			presenter.getProfile().getRelation().addRelationShip(Relation.RelationShip.FOLLOWING);

			FollowPresenterImpl.postFollowerEvent(presenter, o2);

			// Under the holder's lock a pending selection moves into pendingIds: selectedId 7 is
			// added and reset to -1, while -1 means nothing is selected and changes nothing.
			synchronized (IntegerSetHolder.INSTANCE) {
				final int selectedId = IntegerSetHolder.selectedId;
				if (selectedId != -1) {
					IntegerSetHolder.pendingIds.add(selectedId);
					IntegerSetHolder.selectedId = -1;
				}
			}
		}
	}
	
	@Override
	public boolean onErrorModel(int code, ErrorModel errorModel) {
		// Reassigned on each error, so a later error of another kind clears a flag set earlier.
		this.maxCountReached = (errorModel.getCode() == ErrorModel.Code.CHANNEL_FOLLOW_MAX_COUNT_REACHED);
		return super.onErrorModel(code, errorModel);
	}

	@Override
	public void afterApiResult(int code, Object errorObj) {
		final FollowPresenterImpl presenter = this.presenter;
		final Dialog dialog = presenter.dialogHolder.dialog;
		if (dialog != null) {
			dialog.dismiss();
		}
		{
			final ProfileFollowable owner = presenter.owner;
			if (owner != null) {
				owner.updateFollowState(presenter.getFollowState(), presenter.getProfile().getDisplayName());
			}
		}
		final ProfileFollowable.FollowCallback<ProfileFollowable.ProfileInfo> callback = presenter.callback;
		if (callback != null) {
			final ProfileFollowable.ProfileInfo profile = presenter.getProfile();
			final int followerCount = this.followerCount;
			final boolean reason = this.maxCountReached;
			final int statusCode = code;
			// Only status 200 counts as SUCCESS; any other code, including other 2xx values,
			// reports FAIL.
			callback.afterFollowRequest(profile, followerCount, reason, statusCode == 200 ? FollowPresenterImpl.FollowResult.SUCCESS : FollowPresenterImpl.FollowResult.FAIL);
		}
	}
}
