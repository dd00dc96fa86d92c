/*
 * Drives a friend button for one profile. sendRequest stores the profile, entry type and listener,
 * then shows the relation. start picks an action from the relation state: send a request, confirm
 * cancelling one, or accept a received one. Each request shows a waiting dialog kept on
 * dialogHelper, logs a click on the current activity when it is a loggable page, calls
 * FriendService through Retrofit, and then its callback dismisses the dialog, updates the
 * Relation, redraws the view and notifies the listener. sendRequest must run first, since
 * getProfile throws while profile is unset.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;
import android.app.Dialog;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;
import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;
import java.util.Objects;

import app.locationsearch.ActionRunnable;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import event.RelationEvent;
import app.api3.FriendService;
import kotlin.Unit;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public class FriendButtonPresenter implements ProfileView.ProfilePresenter {

	public final ProfileView view;
	public final DialogHolder2 dialogHelper;

	/**
	 * Set by changeViewType and read only by the click loggers as the page type.
	 */
	public ViewableData.Type viewableType;
	/**
	 * Set by setMessage and logged as the info of send and cancel clicks.
	 */
	public String referrer;

	/**
	 * Null until sendRequest runs; getProfile throws while it is.
	 */
	public ProfileView.ProfileData profile;
	/**
	 * Its getFrom value, or null, is sent as the source of a friend request.
	 */
	public ReferrerType entry;
	public ProfileView.RequestCallback<ProfileView.ProfileData> listener;

	public FriendButtonPresenter(ProfileView view, DialogHolder2 dialogHelper) {
		this.view = view;

		this.dialogHelper = dialogHelper;
	}

	/**
	 * Runs action with the activity ActivityLockManager reports as current, only when one exists,
	 * is not destroyed and implements LoggablePage. Otherwise logging is skipped without error.
	 */
	public static void runOnLogActivity(final kotlin.jvm.functions.Function1 action) {
		// passes the current activity on only when it is a loggable page
		final class LoggablePageAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			LoggablePageAction() {
				super(1);
			}

			@Override
			public final Object invoke(Object obj) {
				Activity activity = (Activity) obj;
				Intrinsics.checkNotNullParameter(activity, "it");
				// The action expects a LoggablePage, so other activities are filtered out here
				// rather than cast.
				if (activity instanceof LoggablePage) {
					action.invoke(activity);
				}

				return Unit.INSTANCE;
			}
		}
		LoggablePageAction pageLogAction = new LoggablePageAction();
		Activity activity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
		if (activity != null && !activity.isDestroyed()) {
			pageLogAction.invoke(activity);
		}
	}

	@Override
	public void changeViewType(ViewableData.Type type) {
		this.viewableType = type;
	}

	public ProfileView.RequestCallback<ProfileView.ProfileData> getListener() {
		return this.listener;
	}

	public void setListener(ProfileView.RequestCallback<ProfileView.ProfileData> requestCallback) {
		this.listener = requestCallback;
	}

	@Override
	public void setMessage(String message) {
		this.referrer = message;
	}

	/**
	 * The unchecked cast lets a callback typed for a ProfileData subtype be stored in the shared
	 * listener field. Callbacks are always given getProfile(), which is this same object.
	 */
	@Override
	public final <T extends ProfileView.ProfileData> void sendRequest(
			T profile,
			ReferrerType referrerType,
			ProfileView.RequestCallback<T> listener) {
		Intrinsics.checkNotNullParameter(profile, "profile");
		this.profile = profile;
		this.entry = referrerType;
		this.setListener((ProfileView.RequestCallback<ProfileView.ProfileData>) (ProfileView.RequestCallback) listener);
		ProfileView profileView = this.view;
		// The view may be null; every update to it is guarded the same way.
		if (profileView != null) {
			profileView.setRelation(this.getRelationState(),
					((ProfileView.ProfileData) profile).getDisplayName());
		}

	}

	// sends, cancels or accepts a friend request depending on the current relation
	@Override
	public void start() {
		final DialogHolder2 dialogHolder;

		// Branches on the FriendState ordinal: 0 sends a request, 2 shows the cancel confirmation,
		// 3 accepts, and 1 or any other ordinal does nothing. Reordering FriendState would change
		// these actions.
		switch (getRelationState().ordinal()) {
		case 0:
			this.sendFriendRequest();
			break;
		case 1:
		default:
			break;
		case 2:
			// This branch sends no request itself; what happens next depends on the ActionRunnable
			// given to the confirm dialog.
			final ActionRunnable cancelAction =
					new ActionRunnable(5, this);
			dialogHolder = this.dialogHelper;
			Objects.requireNonNull(dialogHolder);
			DialogUtilsKt.showConfirmDialog(dialogHolder.context, -1, R.string.message_for_cancel_friend,
					cancelAction, null, 0, 0, 224);
			break;
		case 3:
			DialogHolder2 dialogHolder2 = this.dialogHelper;
			// The waiting dialog is kept on dialogHelper so FriendAcceptCallback can dismiss it when
			// the reply arrives.
			dialogHolder2.dialog =
					(new WaitingDialog(dialogHolder2.context)).show2(
							R.string.message_for_waiting_dialog, true, null);
			// Logs through the shared singleton before the accept request is enqueued.
			runOnLogActivity(ActivityLogAction.INSTANCE);
			FriendService friendService =
					StoryApi.apiRetrofit.create(FriendService.class);
			// FriendAcceptCallback handles the reply and reads this presenter's dialog, view,
			// profile and listener.
			friendService.acceptInvitation(getProfile().getProfileId())
					.enqueue(new FriendAcceptCallback(this));
		}

	}

	/**
	 * Sends a friend invitation for the current profile with true and the entry's source. The
	 * waiting dialog is stored first because the callback dismisses dialogHelper.dialog.
	 */
	public void sendFriendRequest() {
		DialogHolder2 dialogHolder = this.dialogHelper;
		// Overwrites any earlier dialog reference; the callback dismisses only the latest one.
		dialogHolder.dialog = (new WaitingDialog(dialogHolder.context)).show2(
				R.string.message_for_waiting_dialog, true, null);
		final class RequestClickLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			RequestClickLogger() {
				super(1);
			}

			@Override
			public Object invoke(Object obj) {
				LoggablePage page = (LoggablePage) obj;
				Intrinsics.checkNotNullParameter(page, "it");
				// Reads referrer and viewableType when the logger runs, which is right away inside
				// runOnLogActivity.
				String str = referrer;
				ViewableData.Type type = viewableType;
				PageMeta meta = new PageMeta();
				meta.put("fs", "i");
				meta.setInfo(str);
				LogCodeResolver.ActionCode actionCode =
						LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_175);
				PageLogger.logPageClickWithType(page, actionCode, meta,
						type);
				return Unit.INSTANCE;
			}
		}
		runOnLogActivity(new RequestClickLogger());
		FriendService friendService =
				StoryApi.apiRetrofit.create(FriendService.class);
		int profileId = this.getProfile().getProfileId();
		ReferrerType entryType = this.entry;
		// A null entry sends null as the source.
		friendService.sendInvitation(profileId, true,
				(entryType != null ? entryType.getFrom() : null))
				.enqueue(new ApiCallback() {

					@Override
					public void afterApiResult(int httpCode, Object result) {
						// Dismiss errors are swallowed, so the view and listener still get
						// updated.
						Dialog dialog = dialogHelper.dialog;
						if (dialog != null) {
							try {
								dialog.dismiss();
							} catch (Exception e) { // its screen may already be gone, as in WaitingDialog.dismiss2
							}
						}

						if (view != null) {
							view.setRelation(getRelationState(),
									getProfile().getDisplayName());
						}
						ProfileView.RequestCallback<ProfileView.ProfileData> listener = getListener();
						if (listener != null) {
							// Only HTTP 200 counts as SUCCESS; any other code, including other 2xx
							// codes, reports FAIL.
							listener.afterSendRequest(getProfile(),
									(httpCode == 200) ? RequestResult.SUCCESS
											: RequestResult.FAIL);
						}

					}

					@Override
					public void onApiSuccess(Object respBody) {
						// The request is marked as sent before the toast and the RelationEvent, so
						// the event carries the updated relation.
						getProfile().getRelation().addRelationShip(Relation.RelationShip.SENT_REQUEST);
						String displayName =
								FriendButtonPresenter.this.getProfile()
										.getDisplayName();
						DialogHolder2 dialogHolder = dialogHelper;
						Objects.requireNonNull(dialogHolder);
						Intrinsics.checkNotNullParameter(displayName, "name");
						Phrase formatter =
								Phrase.from(dialogHolder.context,
										R.string.requested_friend);
						formatter.put("name", displayName);
						CharSequence label = formatter.format();
						ToastUtils.showTextToast(label.toString());
						EventBus eventBus = EventBus.getDefault();
						RelationEvent event = new RelationEvent();
						event.count = getProfile().getProfileId();
						event.relation = getProfile().getRelation();
						eventBus.post(event);
					}

					@Override
					public boolean onErrorModel(int httpCode, ErrorModel obj) {
						Intrinsics.checkNotNullParameter(obj, "obj");
						// An already-sent error still marks the request as sent locally, so later
						// state reads show it as sent; the base class then handles the error.
						if (obj.getCode() == ErrorModel.Code.ERROR_ALREADY_FRIEND_REQUEST) {
							com.kakao.story.data.model.Relation relation =
									getProfile().getRelation();
							relation.addRelationShip(
									Relation.RelationShip.SENT_REQUEST);
						}

						return super.onErrorModel(httpCode, obj);
					}
				});
	}

	/**
	 * Cancels the sent invitation for the current profile, passing getHasProfile. It follows the
	 * same dialog, log and callback flow as sendFriendRequest, with "fs" set to "c" and
	 * SENT_REQUEST removed on success.
	 */
	public void sendCancelRequest() {
		DialogHolder2 dialogHolder = this.dialogHelper;
		dialogHolder.dialog = (new WaitingDialog(dialogHolder.context)).show2(
				R.string.message_for_waiting_dialog, true, null);
		final class CancelClickLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			CancelClickLogger() {
				super(1);
			}

			@Override
			public Object invoke(Object obj) {
				LoggablePage page = (LoggablePage) obj;
				Intrinsics.checkNotNullParameter(page, "it");
				String str = referrer;
				ViewableData.Type type = viewableType;
				PageMeta meta = new PageMeta();
				meta.put("fs", "c");
				meta.setInfo(str);
				LogCodeResolver.ActionCode actionCode =
						LogCodeResolver.ActionCode.ActionCodeFactory.create(
								ClickLogAction._CO_A_175);
				PageLogger.logPageClickWithType(page, actionCode, meta,
						type);
				return Unit.INSTANCE;
			}
		}
		runOnLogActivity(new CancelClickLogger());
		FriendService friendService =
				StoryApi.apiRetrofit.create(FriendService.class);
		friendService.cancelInvitation(getProfile().getProfileId(),
				getProfile().getHasProfile())
				.enqueue(new ApiCallback() {

					@Override
					public void afterApiResult(int httpCode, Object result) {
						Dialog dialog = dialogHelper.dialog;
						if (dialog != null) {
							try {
								dialog.dismiss();
							} catch (Exception e) { // its screen may already be gone, as in WaitingDialog.dismiss2
							}
						}

						if (view != null) {
							view.setRelation(getRelationState(),
									getProfile().getDisplayName());
						}
						ProfileView.RequestCallback<ProfileView.ProfileData> listener = getListener();
						if (listener != null) {
							// As with sending, only HTTP 200 reports SUCCESS.
							listener.afterCancelRequest(getProfile(),
									(httpCode == 200) ? RequestResult.SUCCESS
											: RequestResult.FAIL);
						}

					}

					@Override
					public void onApiSuccess(Object respBody) {
						// Unlike the send path, no toast is shown; only the relation and a
						// RelationEvent change.
						getProfile().getRelation()
								.removeRelationShip(Relation.RelationShip.SENT_REQUEST);
						EventBus eventBus = EventBus.getDefault();
						RelationEvent event = new RelationEvent();
						event.count = getProfile().getProfileId();
						event.relation = getProfile().getRelation();
						eventBus.post(event);
					}
				});
	}

	/**
	 * Throws UninitializedPropertyAccessException until sendRequest has stored a profile.
	 */
	public final ProfileView.ProfileData getProfile() {
		ProfileView.ProfileData current = this.profile;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("profile");
			throw null;
		}

		return current;
	}

	/**
	 * Maps the Relation to one state by priority: friend, then sent, then received, then self. A
	 * null relation or none of these gives NONE. For example, a relation that is both friend and
	 * sent request reads as FRIEND.
	 */
	public final ProfileView.FriendState getRelationState() {
		Relation relation = this.getProfile().getRelation();
		ProfileView.FriendState state;
		if (relation == null) {
			state = ProfileView.FriendState.NONE;
		} else if (relation.isFriend()) {
			state = ProfileView.FriendState.FRIEND;
		} else if (relation.isSentRequest()) {
			state = ProfileView.FriendState.SENT_REQUEST;
		} else if (relation.isReceivedReqeust()) {
			state = ProfileView.FriendState.RECEIVED_REQUEST;
		} else if (relation.isSelf()) {
			state = ProfileView.FriendState.SELF;
		} else {
			state = ProfileView.FriendState.NONE;
		}

		return state;
	}

	/**
	 * The outcome passed to afterSendRequest and afterCancelRequest, chosen from the HTTP code.
	 */
	public static enum RequestResult {
		SUCCESS,
		FAIL;

		private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
		public static final Companion Companion = new Companion();

		public static kotlin.enums.EnumEntries<RequestResult> getEntries() {
			return $ENTRIES;
		}

		public static final class Companion {
		}
	}
}
