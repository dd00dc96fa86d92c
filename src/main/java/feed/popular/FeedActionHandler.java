/*
 * Turns user actions on feed items into screen navigation, server requests and click logs. The
 * actions include opening details, profiles, tags and links, liking, bookmarking, sharing,
 * deleting, editing and reporting. Most handlers build a Navigator on the shared feedView, attach
 * an action code and a PageMeta holding the item's iid, and then start an intent. State changes
 * such as likes, sympathy, bookmarks and article alarms are handed to actionPresenter. Deleting
 * goes through a confirm dialog whose confirm action is a DeleteArticleTask; on success it posts
 * an ActivityDeleteEvent on the default EventBus, shows a toast and logs the click.
 */
package feed.popular;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActivityService;
import bus.BusEvent;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.UpdateArticleActivity;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.comment.ArticleCommentsActivity;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.feed.list.FeedListView;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.StoryLogger;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ShareUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.UrlUtils;
import event.ActivityDeleteEvent;
import de.greenrobot.event.EventBus;
import app.feed.ActivityFeedManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.settings.LaunchConfirmDialog;
import app.ui.navigation.Navigator;
import app.prefs.AccountPreference;
import app.feed.ui.CustomToastView;

/**
 * Listener given to feed item layouts. Each callback reads what it needs from the ActivityModel it
 * receives, and the handler keeps no per-item state; detailHost is its only mutable field.
 */
public final class FeedActionHandler implements BaseFeedItemLayout.ActivityActionListener {

	/**
	 * Runnable handed to the confirm dialog, so the delete request is sent only after the user
	 * confirms. It holds the model to delete, the handler whose feedView is used for the error
	 * dialog and logging, and the context used for the success toast.
	 */
	public final class DeleteArticleTask implements Runnable {
		private final ActivityModel model;
		private final FeedActionHandler feedActionHandler;
		private final Context context;

		/**
		 * Result callback for the delete request; all follow-up work for either outcome happens
		 * here, because run only enqueues the request.
		 */
		private final class DeleteArticleCallback extends ApiCallback<Void> {
			private final DeleteArticleTask deleteTask;

			DeleteArticleCallback(DeleteArticleTask deleteTask) {
				this.deleteTask = deleteTask;
			}

			@Override
			public void onApiNotSuccess(final int errorCode, final Object data) {
				// The base handling runs first, and then a message dialog is shown on the feed's
				// navigator context, not on the task's context.
				super.onApiNotSuccess(errorCode, data);
				DialogHelper.showMessage(deleteTask.feedActionHandler.feedView.getNavigatorContext(),
						R.string.error_message_for_fail_to_delete_story);
			}

			@Override
			public void onApiSuccess(final Void result) {
				// Broadcasts the deleted model on the default EventBus so any subscribed screen
				// can react; the payload is the task's own model instance.
				BusEvent deleteEvent = new ActivityDeleteEvent();
				deleteEvent.data = deleteTask.model;
				EventBus.getDefault().post(deleteEvent);
				CustomToastView toastView = new CustomToastView(context);
				// A duration of 0 is Toast.LENGTH_SHORT.
				toastView.getToast().setDuration(0);
				// 17 is Gravity.CENTER
				toastView.getToast().setGravity(Gravity.CENTER, 0, 0);
				toastView.setNoticeText(context.getString(R.string.article_delete_success));
				toastView.showToast(0);

				// The log metadata gets a type only for soso_event items. Chemistry items log
				// chemistry; every other name logs fortune, with media text or image for
				// fortune_text or fortune_image and no media otherwise. Example: soso_event with
				// fortune_image logs type fortune and media image, while any other generator type
				// logs only the iid.
				PageMeta pageMeta = PageMeta.create();
				ActivityModel model = deleteTask.model;
				if ("soso_event".equals(model.getGeneratorType())) {
					if ("chemistry".equals(model.getGeneratorDataName())) {
						pageMeta.put("type", "chemistry");
					} else {
						pageMeta.put("type", "fortune");
						if ("fortune_text".equals(model.getGeneratorDataName())) {
							pageMeta.put("media", "text");
						} else if ("fortune_image".equals(model.getGeneratorDataName())) {
							pageMeta.put("media", "image");
						}
					}

				}
				PageLogger.logPageClickWithMeta(deleteTask.feedActionHandler.feedView,
						LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_86),
						pageMeta.setInfo(model.getIid()));
			}
		}

		public DeleteArticleTask(final FeedActionHandler feedActionHandler, final ActivityModel model,
				final Context context) {
			this.feedActionHandler = feedActionHandler;
			this.model = model;
			this.context = context;
		}

		@Override
		public void run() {
			// A service proxy is created from StoryApi.apiRetrofit each time the task runs.
			// enqueue returns at once, so the result is seen only in DeleteArticleCallback.
			final ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
			activityService.deleteActivity(model.getActivityId()).enqueue(new DeleteArticleCallback(this));
		}
	}

	/**
	 * feedView is both the Navigator source and the log page for every action; actionPresenter
	 * receives the requests that change state.
	 */
	public final FeedListView feedView;
	public final FeedModel actionPresenter;
	/**
	 * Passed unchanged to every detail screen this handler opens. The constructor does not set it,
	 * so it stays null until the owner assigns it, and each open reads whatever value it holds at
	 * that moment.
	 */
	public FeedSourceType detailHost;

	public FeedActionHandler(FeedListView feedView, FeedModel actionPresenter) {
		this.feedView = feedView;
		this.actionPresenter = actionPresenter;
	}

	@Override
	public void onShowDetail(ActivityModel model, int adapterPosition, LogCodeResolver.ActionCode sendCode,
			final View sharedView, final String thumbnailUrl, final ArticleCornerType articleCornerType) {

		// Opens the article with a shared-element transition from sharedView. sendCode is logged
		// with the iid and, when the model has one, its media type value.
		final Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		final PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(model.getIid());
		if (model.getMediaType() != null) {
			pageMeta.put("media_type", model.getMediaType().value());
		}
		navigator.setLogInfo(sendCode, pageMeta, null)
				.openArticleWithShare(model, adapterPosition, detailHost, sharedView, null, articleCornerType);
	}

	@Override
	public void onShowLocationTags(final ActivityModel model) {
		// Opens the location tag home built from the model and logs the location-tag action code
		// with the iid.
		final Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		final PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(model.getIid());
		navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_212), pageMeta,
				null)
				.startIntent(LocationDetailHomeActivity.createIntentFromModel(
						feedView.getNavigatorContext(), model), true);
	}

	@Override
	public void onShowDetailByTimeHop(final ActivityModel model, final int adapterPosition, final String timeHop) {
		// Opens the article in its time-hop form; unlike the other detail paths, no log info is
		// set here.
		final Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		navigator.openArticleWithTimehop(model, adapterPosition, detailHost, timeHop);
	}


	@Override
	public void onShowWithTags(final ActivityModel model) {
		// Opens the tag list for the article by its id and logs the tag action code with the iid.
		final Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		final PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(model.getIid());
		navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_216),
				pageMeta, null)
				.openWithTags(model.getId());
	}

	@Override
	public void onShowDetail(ActivityModel model, int adapterPosition, boolean showKeyBoard,
			LogCodeResolver.ActionCode sendCode, long commentId) {
		// This overload opens the comments screen for the activity id in a modal transition. Only
		// the model's id, sendCode and media type reach the navigator.
		PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(model.getIid());
		if (model.getMediaType() != null) {
			pageMeta.put("media_type", model.getMediaType().value());
		}
		Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.MODAL;
		navigator.setLogInfo(sendCode, pageMeta, null)
				.startIntent(ArticleCommentsActivity.Companion.getIntent(navigator.context,
						model.getActivityId()), true);
	}

	@Override
	public void afterFollow() {
		// do nothing..
	}

	@Override
	public void afterUnfollow() {
		// do nothing..
	}

	@Override
	public void onShowProfile(final ActivityModel activityModel) {
		// Opens the actor's profile together with the feed id, logging the profile action code
		// with the iid.
		final Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		final PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(activityModel.getIid());
		navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_214),
				pageMeta, null)
				.openProfileFrom(activityModel.getActor(), activityModel.getFeedId());
	}

	@Override
	public void onGoToProfileHome(long actorId, String from, boolean bAdAttached) {
		// Uses the same profile action code as onShowProfile but no page meta; from travels to the
		// profile screen as the EXTRA_FROM extra.
		final Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_214),
				null, null)
				.startIntent(EvriVexActivity.Launcher.intentForProfileId(
						navigator.context, (int) actorId).putExtra("EXTRA_FROM", from), true);
	}

	@Override
	public void onGoToHashTagCollection(String query, String subTag) {
		// Opens the hash tag home for query and subTag with the fixed third value R.
		new Navigator(feedView)
				.setLogInfo(
						LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_213), null, null)
				.openHashTagHome(query, subTag, "R");
	}

	@Override
	public void onGoToTalkChannel(ActivityModel model) {
		// Hands the actor's first scheme URI to IntentUtils rather than to a Navigator, so no
		// click is logged.
		String uri = model.getActor().getFirstScheme();
		IntentUtils.openUri(feedView.getNavigatorContext(), uri);
	}

	@Override
	public void onGoToMustReadList(ActivityModel model) {
		//do nothing..
	}

	/**
	 * Rich scraps go straight to the article detail. For other scraps the link itself is handed to
	 * UrlUtils first, and the toast appears only when that returns false. The detail screen is
	 * opened only when the link was not handled and bCanGoDetail allows it.
	 */
	@Override
	public void onOpenScrapLink(ActivityModel model, boolean bCanGoDetail) {
		// Rich scraps are logged with type richscrap under the same scrap action code that link
		// scraps use.
		if (model.getScrap().isRichScrap()) {
			final Navigator navigator = new Navigator(feedView);
			final PageMeta pageMeta = PageMeta.create();
			pageMeta.setInfo(model.getIid());
			pageMeta.put("type", "richscrap");
			navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_210),
					pageMeta, null);
			navigator.startIntent(ArticleDetailActivity.Companion.getIntent(navigator.context,
					model, -1, detailHost), true);
		} else {

			model.getChannelId();
			// handleUrl receives the scrap URL and the activity's short id, and its boolean result
			// drives both the toast and the choice below.
			boolean isHandledUrl = UrlUtils.handleUrl(feedView.getNavigatorContext(),
					model.getScrap().getUrl(), model.getActivityShortId(), null, null, false);

			if (!isHandledUrl) {
				Toast.makeText(feedView.getNavigatorContext(),
						R.string.error_message_for_not_supported_feature_in_device, Toast.LENGTH_SHORT)
						.show();
			}

			final PageMeta pageMeta = PageMeta.create();
			pageMeta.setInfo(model.getIid());
			pageMeta.put("type", "linkscrap");
			// Example: an unhandled URL with bCanGoDetail true shows the toast and then opens the
			// detail screen, logging through the navigator. A handled URL, or an unhandled one
			// with bCanGoDetail false, logs the same linkscrap click through PageLogger instead.
			if (!isHandledUrl && bCanGoDetail) {
				final Navigator navigator = new Navigator(feedView);
				navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_210),
						pageMeta, null);
				navigator.startIntent(ArticleDetailActivity.Companion.getIntent(navigator.context,
						model, -1, detailHost), true);
			} else {
				PageLogger.logPageClickWithMeta(feedView,
						LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_210), pageMeta);
			}
		}
	}


	@Override
	public void onPostLike(ActivityModel model, LikeModel.Type reason, boolean bCanLike) {
		// Logs the like click with the reaction type and bCanLike, then sends the like to
		// actionPresenter with the fixed source discovery.
		StoryLogger storyLogger = StoryLogger.INSTANCE;
		LogCodeResolver.ActionCode sendCode =
				LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_46);
		String id = model.getIid();
		StoryLogger.logLikeClick$default(storyLogger, feedView, sendCode, id, reason, bCanLike, 0);

		this.actionPresenter.createLike(model.getId(), reason, "discovery");
	}

	@Override
	public void onDeleteLike(ActivityModel model) {
		StoryLogger storyLogger = StoryLogger.INSTANCE;
		LogCodeResolver.ActionCode sendCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(
				ClickLogAction._CO_A_47);
		String id = model.getIid();
		// Unlike onPostLike, no reaction type is logged and bCanLike is given as false.
		StoryLogger.logLikeClick$default(storyLogger, feedView, sendCode, id, null, false, 16);

		this.actionPresenter.deleteLike(model.getId(), "discovery");
	}

	@Override
	public void onDeleteArticle(final Context context, final ActivityModel model) {
		// The DeleteArticleTask is the confirm action, so nothing reaches the server unless the
		// user confirms; no cancel action is given.
		DialogUtilsKt.showConfirmDialog(
				context, -1, R.string.confirm_delete_article,
				new DeleteArticleTask(this, model, context), null);
	}

	@Override
	public void onTurnOnAlarmOfArticle(ActivityModel model) {
		// Alarm changes go straight to actionPresenter with no click logging.
		this.actionPresenter.createTurnOnArticlePush(model);
	}

	@Override
	public void onTurnOffAlarmOfArticle(ActivityModel model) {
		this.actionPresenter.createTurnOffArticlePush(model);
	}

	@Override
	public void onHide(final ActivityFeedManager.FeedItem feedItem) {
		// Hiding is not handled here: each of the four hide callbacks throws IllegalStateException
		// when called.
		throw new IllegalStateException("MUST NOT BE CALLED");
	}

	@Override
	public void onHide(final ActivityModel model, final String why) {
		throw new IllegalStateException("MUST NOT BE CALLED");
	}

	@Override
	public void onHideAdFit(final ActivityModel model) {
		throw new IllegalStateException("MUST NOT BE CALLED");
	}


	@Override
	public void onHideWithoutRedraw(final ActivityFeedManager.FeedItem model, final String why) {
		throw new IllegalStateException("MUST NOT BE CALLED");
	}

	@Override
	public void onPlayMusic(ActivityModel model) {
		// Only music sub-type items react. For those, the model's object is cast to
		// MusicMetaResponse to build the app URL info, and the launch dialog opens it; other items
		// do nothing.
		if (model.getActivitySubType() == ActivityFeedManager.FeedItem.ActivitySubType.MUSIC) {
			ApplicationUrlInfo appInfo =
					MusicMetaResponse.getApplicationUrlInfo((MusicMetaResponse)model.getObject(), model.getApplication());
			LaunchConfirmDialog.createForMusic(feedView.getNavigatorContext())
					.launchApplication(feedView.getNavigatorContext(), appInfo);
		}
	}

	@Override
	public void onAbuseReport(ActivityModel model) {
		// Opens the report-type screen for the model, logging the report action code with the iid.
		new Navigator(feedView)
				.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_113),
						PageMeta.create().setInfo(model.getIid()), null)
				.startIntent(AbuseReportTypeActivity.Companion.getIntent(feedView.getNavigatorContext(), model), true);
	}

	@Override
	public void onEditArticle(ActivityModel model) {
		// Edits open only for modifiable models; otherwise the over-limit toast is shown and
		// nothing is logged.
		if (model.isModifiable()) {
			Intent intent = UpdateArticleActivity.getEditIntent(feedView.getNavigatorContext(), model);
			new Navigator(feedView)
					.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_109),
							PageMeta.create().setInfo(model.getIid()), null)
					.startIntent(intent, true);
		} else {
			ToastUtils.showResourceToast(R.string.error_message_for_not_editable_over_limit);
		}
	}

	@Override
	public void onEditShareLevel(ActivityModel model) {
		// Opens the share level settings for the article; no click is logged.
		Navigator navigator = new Navigator(feedView);
		navigator.transition = Navigator.TransitionStyle.DETAIL;
		navigator.openPermissionSetting(model);
	}

	@Override
	public void onShareTimehop(final ActivityModel model) {
		// Official accounts return silently, as do models for which checkShareRestriction returns
		// true. The share intent starts only when both checks pass.
		if (AccountPreference.Companion.isOfficialAccount()) {
			return;
		}

		if (ShareUtils.checkShareRestriction(feedView.getNavigatorContext(), model)) {
			return;
		}
		new Navigator(feedView).startIntent(ShareUtils.createShareIntent(feedView.getNavigatorContext(),
						model, null),
				true);
	}

	@Override
	public void onViralUp(ActivityModel model) {
		// When unwrapSharedModel yields null, nothing happens and nothing is logged. The iid goes
		// under key i here rather than through setInfo.
		ShareInfoModel shareInfo = ShareUtils.unwrapSharedModel(model);
		if (shareInfo != null) {
			final PageMeta pageMeta = PageMeta.create();
			pageMeta.put("i", model.getIid());

			// A sympathized item is always un-sympathized and logged with type 0. Otherwise
			// sympathy is created and logged with type 1, unless checkShareRestriction blocks it,
			// so the restriction check applies only when adding.
			if (shareInfo.isSympathized()) {
				// Both branches get the id from actionPresenter rather than reading it off the
				// model.
				final String activityId = actionPresenter.getCurrentActivityId(model);
				actionPresenter.deleteSympathy(activityId);
				pageMeta.put("type", 0);
			} else {
				if (ShareUtils.checkShareRestriction(feedView.getNavigatorContext(), model)) {
					return;
				}
				final String activityId = actionPresenter.getCurrentActivityId(model);
				actionPresenter.createSympathy(activityId, model);
				pageMeta.put("type", 1);
			}
			PageLogger.logPageClickWithMeta(feedView,
					LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_211), pageMeta);

		}
	}

	@Override
	public void onAddBookmark(ActivityModel activityModel) {
		// Adding and removing a bookmark hand the request to actionPresenter first and then log
		// different action codes with the iid.
		actionPresenter.createBookmark(activityModel);
		PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(activityModel.getIid());
		PageLogger.logPageClickWithMeta(feedView,
				LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_25), pageMeta);
	}

	@Override
	public void onDeleteBookmark(ActivityModel activityModel) {
		actionPresenter.deleteBookmark(activityModel);
		PageMeta pageMeta = PageMeta.create();
		pageMeta.setInfo(activityModel.getIid());
		PageLogger.logPageClickWithMeta(feedView,
				LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_24), pageMeta);
	}

	@Override
	public void onGoToUpdate() {
		// Shows the update prompt; only its confirm action opens the app's market page, and no
		// cancel action is supplied.
		DialogUtilsKt.showTextDialog(feedView.getNavigatorContext(),
				feedView.getNavigatorContext().getString(R.string.dialog_need_to_update),
				new Runnable() {
					@Override
					public void run() {
						feedView.getNavigatorContext().startActivity(IntentUtils.marketIntentForApp());
					}
				}, null , feedView.getNavigatorContext().getString(R.string.label_for_update),
				feedView.getNavigatorContext().getString(R.string.cancel));
	}

	@Override
	public void onOpenApplication(final ApplicationResponse application) {
		// Opens the given application through LaunchConfirmDialog, created in its conditional form
		// with true as the flag.
		LaunchConfirmDialog.createConditional(feedView.getNavigatorContext(), true)
				.launchApplication(feedView.getNavigatorContext(), application);
	}
}
