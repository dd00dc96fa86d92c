/*
 * Shows one story article with its comments, likes, tags and sharing controls, and carries out the
 * actions its layouts report back through listener interfaces. setData reads the launching intent,
 * or a NAVIGATE URI, to get the article id and display options. It then builds a fresh
 * ActivityDetailService around an optional cached copy of the article, registers the layout as
 * that service's listener and starts the fetch, so results flow from the service into the layout.
 * User actions become service requests or open other screens, and successful changes go out as
 * ListNeedUpdatedEvent objects tagged with this instance so it can skip its own.
 * AbstractActivityResultListener gives these requests shared dialog and error handling.
 */
package com.kakao.story.ui.activity.article;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import com.kakao.base.activity.ActivityStatus;
import com.kakao.base.compatibility.CrashLogger;
import com.kakao.story.R;
import com.kakao.story.config.ApiParams;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.DeleteMutePushApi;
import com.kakao.story.data.api.GetActivityApi;
import com.kakao.story.data.api.GetCelebrateGiftSchemeApi;
import com.kakao.story.data.api.GetClickLogApi;
import com.kakao.story.data.api.PostMutePushApi;
import com.kakao.story.data.api.ProcessingKeyStorage;
import com.kakao.story.data.api.PutActivityApi;
import com.kakao.story.data.api.message.GetProfileMessageSendableApi;
import com.kakao.story.data.callback.ApiCallbacks;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityModel.Permission;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.CelebrateGiftSchemeModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorImageModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.model.message.MessageSendableModel;
import com.kakao.story.data.model.posting.MediaPostingModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import app.prefs.RequestParamPreference;
import com.kakao.story.data.preferences.SessionManager;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.service.ActivityDetailService;
import com.kakao.story.data.service.ActivityDetailService.CommentSortOrder;
import com.kakao.story.data.service.ActivityDetailService$10;
import com.kakao.story.data.service.ActivityDetailService$8;
import com.kakao.story.data.service.ActivityDetailService$9;
import com.kakao.story.data.service.CommentSortSource;
import com.kakao.story.data.service.MediaPostingTask;
import com.kakao.story.data.service.ProfileService;
import com.kakao.story.data.service.UpdateParams;
import com.kakao.story.data.service.UpdateParams$1;
import com.kakao.story.external.app.AppLinkOpener;
import com.kakao.story.external.talk.TalkShare;
import com.kakao.story.state.CurrentArticleHolder;
import com.kakao.story.ui.PageType;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.SelectFriendsActivity;
import com.kakao.story.ui.activity.UpdateArticleActivity;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.comment.CommentWriteActivity;
import com.kakao.story.ui.event.ActivityUpdateEvent;
import com.kakao.story.ui.event.CommentPushEvent;
import com.kakao.story.ui.event.ParamEvent;
import com.kakao.story.ui.event.ProfileChangeEvent;
import com.kakao.story.ui.event.ProfileFeedBlockEvent;
import com.kakao.story.ui.event.SharedActivityEvent;
import com.kakao.story.ui.finger_draw.FingerDrawActivity;
import com.kakao.story.ui.helper.PageNavigator;
import com.kakao.story.ui.helper.ToastHelper;
import com.kakao.story.ui.layout.ObjectActivityLayout;
import com.kakao.story.ui.layout.ToastUtils;
import com.kakao.story.ui.layout.article.ArticleDetailContentLayout;
import com.kakao.story.ui.layout.article.ArticleDetailFeedbackLayout;
import com.kakao.story.ui.layout.article.ArticleDetailLayout;
import com.kakao.story.ui.layout.article.ArticleDetailLayout$10;
import com.kakao.story.ui.layout.article.ArticleDetailLayout$3;
import com.kakao.story.ui.layout.article.ArticleTagsLayout;
import com.kakao.story.ui.layout.article.CommentItemLayout;
import com.kakao.story.ui.layout.article.LikeThumbnailItemLayout;
import com.kakao.story.ui.layout.article.ShareActionLayout;
import com.kakao.story.ui.photofullview.PhotoFullViewActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaTypes;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.tracking.ActivityNavigator;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.tracking.EventLogBuilder;
import com.kakao.story.ui.tracking.LikeLogger;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.tracking.TrackingPage;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.FollowHelper;
import com.kakao.story.ui.widget.FollowToggleHelper;
import com.kakao.story.ui.widget.FriendRequestHelper;
import com.kakao.story.ui.widget.ProfileGuideListenerHolder;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.DeviceSupport;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.JsonUtils;
import com.kakao.story.util.MessageDialogUtils;
import com.kakao.story.util.ShareUtils;
import com.kakao.story.util.StringUtils2;
import com.kakao.story.util.TextFormatter;
import com.kakao.story.util.ToastPresenter;
import com.kakao.story.util.UpMessages;
import com.kakao.story.util.UrlUtils;

import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TrackingPage(page = LogPageType.PostDetail)
@SuppressLint("NewApi")
public class ArticleDetailActivity extends BaseControllerActivity implements ObjectActivityLayout.ObjectActivityListener,
		ArticleDetailContentLayout.ActionListener, ArticleDetailFeedbackLayout.FeedbackListener,
		ArticleDetailLayout.ArticleDetailListener, CommentItemLayout.CommentListener,
		LikeThumbnailItemLayout.LikeItemListener, ShareActionLayout.ShareActionListener,
		ArticleTagsLayout.ArticleTagsLayoutListener, AbstractVideoWidget.PlaybackListener {
	/**
	 * Root view object; it doubles as the options menu listener and as the listener of the current
	 * ActivityDetailService.
	 */
	private ArticleDetailLayout layout;
	/**
	 * Replaced on every setData call, so other methods must read it again rather than keep a
	 * reference across a new intent.
	 */
	private ActivityDetailService activityService;
	/**
	 * Image position from the "image_index" extra (0 when absent), used by onScrollToSelectedImage
	 * to scroll both the image and the comment list.
	 */
	private int selectedImageIndex;
	private boolean isFinishActivityCalled = false;
	private ToastPresenter toastHelper;
	/**
	 * Referrer string from the EXTRA_FROM extra; it is passed to the fetch API, the service, the
	 * follow helper and getFrom, and "push" or "noti" lowers the stored notification count.
	 */
	private String from;
	private NotificationManager notificationManager;
	/**
	 * Kept so that fetch can repeat the timehop key of the first load on every refresh.
	 */
	private String timehopKey;
	/**
	 * Makes onResume run setData only once; later intents reach setData through onNewIntent or an
	 * OK result for request 100.
	 */
	private boolean isSet = false;
	private boolean fetchingComment;
	/**
	 * Article id from the URI or the "article_id" extra; it is reset to null at the start of each
	 * setData and used for view and error logging.
	 */
	private String activityId;
	/**
	 * Optional "kage_key" extra; onErrorLog reports an error code only when both this and
	 * activityId are non-null.
	 */
	private String kageKey;

	/**
	 * Event factories keep the event constructors private, so these are the only way outside code
	 * can build these events.
	 */
	public static ListNeedUpdatedEvent createListNeedUpdatedEvent() {
		return new ListNeedUpdatedEvent();
	}

	/**
	 * The from tag lets a receiver tell which sender posted the event; notifyArticleDetailChanged
	 * passes the class name plus hashCode.
	 */
	public static ListNeedUpdatedEvent createListNeedUpdatedEvent(String from) {
		return new ListNeedUpdatedEvent(from);
	}

	public static DeleteArticleEvent createDeleteArticleEvent() {
		return new DeleteArticleEvent();
	}

	public static FetchNeededEvent createFetchNeededEvent() {
		return new FetchNeededEvent();
	}

	public static AddUpEvent createAddUpEvent() {
		return new AddUpEvent();
	}

	public static CancelUpEvent createCancelUpEvent() {
		return new CancelUpEvent();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Any exception from the base state saving is logged through CrashLogger and swallowed, so
		// saving state cannot crash the screen.
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e1) {
			CrashLogger.log(e1);
		}
	}

	/**
	 * Launch for a suggested article: setData passes tags and suggested_activity_id to the fetch
	 * as one KEY_SUGGEST_TAGS value, and EXTRA_FROM becomes "suggest_feed".
	 */
	public static Intent getIntent(Context context, String itemId, String tags, String id) {
		Intent i = getIntent(context, itemId);
		i.putExtra("tags", tags);
		i.putExtra("suggested_activity_id", id);
		i.putExtra("EXTRA_FROM", "suggest_feed");

		return i;
	}

	/**
	 * Base builder: every other getIntent overload starts from this one, which only sets
	 * "article_id", the key setData reads when the intent action is not NAVIGATE.
	 */
	public static Intent getIntent(Context context, String itemId) {
		return new Intent(context, ArticleDetailActivity.class).putExtra("article_id", itemId);
	}

	/**
	 * Adds "feed_id", which setData hands to the GetActivityApi call with withFeedId.
	 */
	public static Intent getIntentWithFeedId(Context context, String itemId, String feedId) {
		Intent i = getIntent(context, itemId);
		i.putExtra("feed_id", feedId);
		return i;
	}

	/**
	 * Sets "activity_type_viewer", which makes setData switch the screen to read-only preview mode
	 * with its own action bar title.
	 */
	public static Intent getIntentActivityTypeViewer(Context context, ActivityModel activity) {
		Intent i = getIntent(context, activity);
		i.putExtra("activity_type_viewer", true);
		return i;
	}

	public static Intent getIntent(Context context, ActivityModel activity) {
		// The cached article JSON goes into EXTRA_OLD_ARTICLE_KEY only when the caller could see
		// it: PUBLIC, ME, or FRIEND_ONLY with a friend as actor, and never for an
		// ActivityRefModel. setData turns that JSON into the model the service shows before the
		// fetch returns.
		Intent i = getIntentWithFeedId(context, activity.getId(), activity.getFeedId());

		final Permission permission = activity.getPermission();

		if ((permission == Permission.PUBLIC
				|| permission == Permission.ME
				|| (permission == Permission.FRIEND_ONLY && activity.getActor().getRelation().isFriend())
		)
				&& !(activity instanceof ActivityRefModel)) {
			String oldArticleKey = JsonUtils.toJson(activity);

			i.putExtra("EXTRA_OLD_ARTICLE_KEY", oldArticleKey);
		}
		// Ad articles always report "postad" as the referrer.
		if (activity.getAd() != null) {
			i.putExtra("EXTRA_FROM", "postad");
		}

		return i;
	}

	/**
	 * Same as the model-only overload, but EXTRA_FROM is always written: "postad" for ads,
	 * otherwise the name extractFrom gives for the page.
	 */
	public static Intent getIntent(Context context, ActivityModel activity, PageType actedPage) {
		Intent i = getIntent(context, activity);

		if (activity != null && activity.getAd() != null) {
			i.putExtra("EXTRA_FROM", "postad");
		} else {
			i.putExtra("EXTRA_FROM", extractFrom(actedPage));
		}

		return i;
	}

	/**
	 * Maps the page a tap came from to the referrer string: a null page gives "feed", unmapped
	 * pages give null, and several pages share a name, e.g. RECENT_LOCATION and LOCATION_DETAIL
	 * both give "location", MY_STORY_FRAGMENT and OTHER_PROFILE_HOME both give "profile".
	 */
	private static String extractFrom(PageType actedPage) {
		String strFrom;
		if (actedPage == null) {
			strFrom = "feed";
		} else {
			switch (actedPage) {
			case MY_STORY_FRAGMENT:
				strFrom = "profile";
				break;
			case RECENT_HASHTAG:
				strFrom = "hashtag";
				break;
			case RECENT_LOCATION:
				strFrom = "location";
				break;
			case LOCATION_DETAIL:
				strFrom = "location";
				break;
			case POPULAR_HASHTAG:
				strFrom = "popular_hashtag";
				break;
			case POPULAR_LOCATION:
				strFrom = "popular_location";
				break;
			case DISCOVERY_FEED:
				strFrom = "discovery_list";
				break;
			case FRIEND_LOCATION:
				strFrom = "friend_location";
				break;
			case OTHER_PROFILE_HOME:
				strFrom = "profile";
				break;
			default:
				strFrom = null;
				break;
			}
		}
		return strFrom;
	}

	public static Intent getIntent(Context context, ActivityModel activity, int imageIndex, PageType actedPage) {
		Intent i = getIntent(context, activity, actedPage);
		// A negative index is left out, so setData falls back to image 0.
		if (imageIndex >= 0) {
			i.putExtra("image_index", imageIndex);
		}
		return i;
	}

	public static Intent getIntent(Context context, ActivityModel activity, int imageIndex, PageType actedPage,
		long latestCommentId) {
		// A missing actor counts as not self; the "self" extra controls whether shared views stay
		// visible for blinded articles in onCreateOptionsMenu.
		boolean fromSelf;

		if (activity.getActor() != null) {
			fromSelf = activity.getActor().isSelf();
		} else {
			fromSelf = false;
		}

		Intent i = getIntent(context, activity, imageIndex, actedPage);
		// The same comment id goes under three keys because setData reads each for a different
		// job: "comment_id" picks the highlighted comment, "event_comment_id" becomes
		// layout.eventCommentId, and "feed_lastest_comment_id" (>= 0) makes a quick-comment launch
		// scroll to the list.
		i.putExtra("event_comment_id", latestCommentId);
		i.putExtra("blinded", activity.isBlinded());
		i.putExtra("self", fromSelf);
		i.putExtra("comment_id", latestCommentId);

		i.putExtra("feed_lastest_comment_id", latestCommentId);
		return i;
	}

	public static Intent getIntent(Context context, ActivityModel activity, int imageIndex, PageType actedPage,
		String timehopKey) {
		Intent i = getIntent(context, activity, imageIndex, actedPage);
		i.putExtra("timehop_key", timehopKey);
		return i;
	}

	/**
	 * Sets EXTRA_QUICK_COMMENT only when true, so setData opens the comment input or scrolls to
	 * comments.
	 */
	public static Intent getIntent(Context context, String itemId, boolean requestFocusOnEditText, String feedId) {
		Intent i = getIntentWithFeedId(context, itemId, feedId);

		if (requestFocusOnEditText) {
			i.putExtra("EXTRA_QUICK_COMMENT", true);
		}

		return i;
	}

	/**
	 * Always embeds the cached article JSON, without the permission test of the model-only
	 * overload, and also carries the comment id under all three comment keys plus the
	 * scroll_to_reaction flag.
	 */
	public static Intent getIntent(Context context, ActivityModel activity, boolean isCommentWritable,
		boolean scrollToReaction, PageType actedPage, long commentId) {
		Intent i = getIntent(context, activity.getId(), isCommentWritable, activity.getFeedId());
		String oldArticleKey = JsonUtils.toJson(activity);
		i.putExtra("EXTRA_OLD_ARTICLE_KEY", oldArticleKey);
		if (activity.getAd() != null) {
			i.putExtra("EXTRA_FROM", "postad");
		} else {
			i.putExtra("EXTRA_FROM", extractFrom(actedPage));
		}
		i.putExtra("event_comment_id", commentId);
		i.putExtra("comment_id", commentId);
		i.putExtra("feed_lastest_comment_id", commentId);
		i.putExtra("scroll_to_reaction", scrollToReaction);
		return i;
	}

	/**
	 * Uses getActivityId rather than getId for the article key; "edit_share_level" ends up in
	 * layout.editShareLevel.
	 */
	public static Intent getIntent(Context context, ActivityModel activity, boolean showPermission) {
		Intent i = getIntentWithFeedId(context, activity.getActivityId(), activity.getFeedId());
		if (activity.getAd() != null) {
			i.putExtra("EXTRA_FROM", "postad");
		}
		i.putExtra("edit_share_level", showPermission);
		return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These fields and the listener wiring must exist before onResume, where the first setData
		// runs and starts the fetch.
		toastHelper = new ToastPresenter(this);

		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		EventBus.a().a(this);
		layout = new ArticleDetailLayout(this);
		this.setOptionsMenuListener(layout);
		setContentView(layout.getView());
		// The layout and its sub-layouts report every user action through these listener fields;
		// each is pointed at this activity.
		layout.listener = this;

		ArticleDetailContentLayout contentLayout = layout.contentLayout;
		contentLayout.listener = this;
		contentLayout.tagsLayout.setArticleTagsLayoutListener(this);
		layout.feedbackLayout.feedbackListener = this;

		layout.commentListener = this;
		layout.contentLayout.videoPlayerListener = this;
		layout.contentLayout.likeItemListener = this;
		layout.contentLayout.objectActivityListener = this;
		layout.shareListener = this;
		layout.menuListener = this;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-marks this article as current when returning to the screen; the service is null
		// before the first setData.
		if (activityService != null) {
			CurrentArticleHolder.getInstance().setArticleId(activityService.activityId);
		}

		// First resume only; later calls just log the view, with the activityId set by the
		// previous setData.
		if (!isSet) {
			setData();
			isSet = true;
		}
		ToastHelper.logView(this, new EventLogBuilder().withActivityId(activityId));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the layout from the service so service updates stop reaching a destroyed
		// layout.
		if (activityService != null && layout != null) {
			activityService.removeListener(layout);
		}
		EventBus.a().c(this);
		UrlUtils.release();

		// Swapping in an empty view and clearing the menu listener drops the activity's links to
		// the article layout once the screen is gone.
		RelativeLayout empty = new RelativeLayout(this);
		setContentView(empty);
		this.setOptionsMenuListener(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled friend picker (request 800) still needs the menu's partial-permission state
		// reset through resetPermissionPartial; every other result that is not RESULT_OK is
		// ignored.
		if (resultCode != RESULT_OK) {
			if (requestCode == 800) {
				if (layout.menuActionProvider != null) {
					layout.menuActionProvider.resetPermissionPartial();
				}
			}
			return;
		}
		switch (requestCode) {
		// Request codes: 300 edit finished, so refetch; 600 likes list, nothing to do; 800 partial
		// friends; 100 reload from the intent; 500 shared to story, so clear the temporary save;
		// 900 edited comment; 400 picked media; 1000 drawing; 1100 media for an action-tag
		// profile.
		case 300:
			fetch();
			break;
		case 600:
			break;
		case 800:
			onActivityResultAddPartialFriends(data);
			break;
		case 100:
			setData();
			break;
		case 500:
			TemporaryRepository.Companion.getInstance().removeSaveTemporary();
			break;
		case 900:
			onActivityResultModifiedComment(data);
			break;
		case 400:
			if (data != null) {
				MediaSelectionInfo selections = (MediaSelectionInfo)data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
				// Only the first picked item is attached to the comment editor; the picker result
				// must hold at least one selection.
				layout.feedbackLayout.attachMedia((MediaItem)selections.getSelections().get(0));
			}
			break;
		case 1000:
			onActivityResultFingerDrawing(data);
			break;
		case 1100:
			onActivityResultActionTagProfile(data);
			break;
		}
	}

	private void onActivityResultActionTagProfile(final Intent data) {
		// Needs the "media_for_action_tag_profile" extra and a loaded article, since it reads the
		// id from the service's current model.
		Media media = (Media) data.getSerializableExtra("media_for_action_tag_profile");
		onProfileSettingFromActionTag(activityService.activity.getActivityId(), media);
	}

	private void onActivityResultFingerDrawing(Intent data) {
		String path = data.getStringExtra("image_path");
		// The drawing comes back as a file path and is handed to the editor as its input.
		layout.feedbackLayout.setEditorText(path);
	}

	private void onActivityResultAddPartialFriends(Intent data) {
		// A blank or unparsable friend list leaves the permission untouched; otherwise the ids
		// become a PARTIAL change, with the must-read flag from the picker.
		String sharePartialFriendsJson = data.getStringExtra("EXTRA_RECEIVED_USER");
		if (StringUtils2.isBlank((CharSequence)sharePartialFriendsJson)) {
			return;
		}

		ArrayList<Integer> partialFriendIds = (ArrayList<Integer>)JsonUtils.fromJson(sharePartialFriendsJson);
		if (partialFriendIds == null) {
			return;
		}

		SelectedPartialFriends partialFriends = new SelectedPartialFriends(partialFriendIds);
		boolean isMustRead = data.getBooleanExtra("EXTRA_IS_MUST_READ", false);
		permissionChange(Permission.PARTIAL, partialFriends, isMustRead);
		// The layout is updated straight away, before the PARTIAL request sent by permissionChange
		// returns.
		layout.updateSharePermission(Permission.PARTIAL, partialFriends);
	}

	private void onActivityResultModifiedComment(Intent data) {
		String str = data.getStringExtra("comment");

		// The edited comment comes back as JSON and replaces the matching entry only when the
		// comment adapter already exists.
		CommentModel model = (CommentModel)JsonUtils.fromJson(str);
		if (layout.commentAdapter != null) {
			layout.commentAdapter.updateComment(model);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, because setData reads everything through getIntent and
		// rebuilds the service for the new article.
		setIntent(intent);
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		Intent intent = getIntent();
		if (intent != null) {
			// For a blinded article, shared views stay visible only when the launching intent
			// marked the viewer as its author.
			boolean blinded = intent.getBooleanExtra("blinded", false);
			boolean self = intent.getBooleanExtra("self", false);
			if (blinded) {
				layout.setSharedViewsVisible(self);
			}
		}
		return result;
	}

	private void setData() {
		Intent intent = getIntent();

		if (intent.getBooleanExtra("activity_type_viewer", false)) {
			// preview mode: custom action bar title and read-only content
			layout.isActivityTypeViewer = true;
			// The title view is inflated against the action bar view for its layout params without
			// being attached, then set as the custom view.
			View titleView = LayoutInflater.from(layout.getContext())
				.inflate(R.layout.story_actionbar_title, (ViewGroup)layout.getActionBarView(), false);
			TextView titleText = (TextView)titleView.findViewById(R.id.tv_title);
			TextView descText = (TextView)titleView.findViewById(R.id.tv_desc);
			titleText.setText(R.string.title_article_preview);
			descText.setText(R.string.desc_preview_article);
			descText.setVisibility(View.VISIBLE);
			ActionBar actionBar = layout.getActionBar();
			actionBar.setCustomView(titleView);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			ArticleDetailContentLayout contentLayout = layout.contentLayout;
			contentLayout.isPreview = true;
			// Blocks touches on the content root so the preview cannot be interacted with, and the
			// comment media view is hidden.
			contentLayout.llRoot.disableTouch = true;
			layout.feedbackLayout.commentMediaView.setVisibility(View.GONE);
		}

		selectedImageIndex = intent.getIntExtra("image_index", 0);
		timehopKey = intent.getStringExtra("timehop_key");
		boolean requestFocusOnEditText = intent.getBooleanExtra("EXTRA_QUICK_COMMENT", false);
		from = intent.getStringExtra("EXTRA_FROM");
		String tags = intent.getStringExtra("tags");
		String suggestedActivityId = intent.getStringExtra("suggested_activity_id");
		String pushType = intent.getStringExtra("EXTRA_PUSH_TYPE");
		// Comparing from the COMMENT constant's type means a missing push type simply gives false.
		boolean isFromCommentPush = PushMessageModel.PushMessageType.COMMENT.getType().equals(pushType);
		boolean ctimeable = intent.getBooleanExtra("edit_share_level", false);
		boolean isFromRedirect = intent.getBooleanExtra("EXTRA_FROM_REDIRECT", false);
		String feedId = intent.getStringExtra("feed_id");
		String title = intent.getStringExtra("EXTRA_SUGGESTED_TITLE");
		String imageUrl = intent.getStringExtra("EXTRA_SUGGESTED_IMAGE_URL");
		boolean followFriendFirst = intent.getBooleanExtra("follow_friend_first", false);
		// -1 means the launcher gave no latest comment id; the scrolling step below treats any
		// value >= 0 as present.
		long feedLastestCommentId = intent.getLongExtra("feed_lastest_comment_id", -1);
		this.kageKey = intent.getStringExtra("kage_key");
		// The layout keeps its kage key from an earlier intent when the new one carries none.
		if (kageKey != null) {
			layout.kageKey = kageKey;
		}

		boolean isLikeOrComment = false;
		if (followFriendFirst) {
			layout.contentLayout.isFriendRequestEnabled = true;
		}

		// Two id sources: a NAVIGATE action takes the last path segment of the data URI, any other
		// intent takes the "article_id" extra; a NAVIGATE intent with no usable URI leaves the id
		// null.
		activityId = null;
		if ("com.kakao.story.action.NAVIGATE".equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null && uri.getLastPathSegment() != null) {
				activityId = uri.getLastPathSegment();
				String isCmtOrLikeNoti = uri.getQueryParameter("is_cmt_or_like_noti");
				String commentId = uri.getQueryParameter("comment_id");
				// With the notification flag present: a blank comment_id turns the flag into
				// isLikeOrComment, where Boolean.valueOf gives true only for "true" in any case. A
				// comment_id is instead written into this intent under both comment keys, so the
				// reads further down pick it up. A non-numeric id such as "abc" throws in
				// Long.valueOf and lands in the catch with isLikeOrComment false.
				if (!TextUtils.isEmpty(isCmtOrLikeNoti)) {
					try {
						if (StringUtils2.isBlank((CharSequence)commentId)) {
							isLikeOrComment = Boolean.valueOf(isCmtOrLikeNoti);
						} else {
							getIntent().putExtra("event_comment_id", Long.valueOf(commentId));
							getIntent().putExtra("comment_id", Long.valueOf(commentId));
						}
					} catch (Throwable e) {
						isLikeOrComment = false;
					}

				}
			}
		} else {
			activityId = intent.getStringExtra("article_id");
		}

		boolean keyboardUp = intent.getBooleanExtra("keyboard_up", false);

		if (keyboardUp) {
			layout.keyboardUp = keyboardUp;
		}

		String articleKey = intent.getStringExtra("EXTRA_OLD_ARTICLE_KEY");
		// Rebuilds the cached article through a fresh ActivityModel and merge rather than using
		// the parsed object as is; a missing or bad JSON string gives null and the screen waits
		// for the fetch.
		ActivityModel oldActivity = (ActivityModel)JsonUtils.fromJson(articleKey);
		if (oldActivity != null) {
			ActivityModel modifiedModel = new ActivityModel();
			modifiedModel.merge(oldActivity, false, true, false);
			oldActivity = modifiedModel;
		}

		// The old service must let go of the layout before it is replaced, or both services would
		// keep driving the same layout.
		if (activityService != null) {
			activityService.removeListener(layout);
		}
		activityService = new ActivityDetailService(activityId, oldActivity);
		activityService.pageName = "detail";
		activityService.from = from;
		activityService.addListener(layout);
		// When the service starts out with a model, an update flagged preloaded is issued at once,
		// so the cached article renders before the fetch at the end of this method.
		if (activityService.activity != null) {
			UpdateParams updateParams = new UpdateParams$1();
			updateParams.preloaded = true;
			activityService.update(updateParams);
		}

		// scrolling
		if (requestFocusOnEditText) {
			// Quick comment with a latest comment id: scroll to the list unless the cached article
			// shows zero comments, then open the input; with no cached article always scroll.
			// Quick comment without an id just opens the input. Otherwise a like or comment
			// notification scrolls, and a comment push queues ArticleDetailLayout$3 as a pending
			// layout action.
			if (feedLastestCommentId >= 0) {
				if (oldActivity != null) {
					if (oldActivity.getCommentCount() > 0) {
						layout.scrollToCommentList();
					} else {
						layout.showCommentInput();
					}
				} else {
					layout.scrollToCommentList();
				}
			} else {
				layout.showCommentInput();
			}
		} else if (isLikeOrComment) {
			layout.scrollToCommentList();
		} else if (isFromCommentPush) {
			layout.addPendingAction(new ArticleDetailLayout$3(layout));
		}

		if ("push".equals(from) || "noti".equals(from)) {
			RequestParamPreference.getInstance().decrementNotificationCount(this);
		}

		layout.editShareLevel = ctimeable;

		// Applied to an existing adapter too, because onNewIntent can call this after the comment
		// list is built; -1 means no comment to highlight.
		long commentId = intent.getLongExtra("comment_id", -1);
		layout.commentId = commentId;
		if (layout.commentAdapter != null) {
			layout.commentAdapter.highlightCommentId = commentId;
		}

		long latestCommentId = intent.getLongExtra("event_comment_id", -1);
		layout.eventCommentId = latestCommentId;
		layout.scrollToReaction = intent.getBooleanExtra("scroll_to_reaction", false);

		// Suggested-article fields reach the layout only for a redirect that names a suggested id.
		if (!TextUtils.isEmpty(suggestedActivityId) && isFromRedirect) {
			layout.suggestedActivityId = suggestedActivityId;
			layout.suggestedTitle = title;
			layout.suggestedImageUrl = imageUrl;
		}
		// A "keywords" extra switches to the search fetch; tags and the timehop key are used only
		// on the other path.
		String keywords = intent.getStringExtra("keywords");
		if (keywords != null) {
			fetchWithSearchKeyword(from, keywords, feedId);
		} else {
			fetchWithTagsAndTimehopkey(from, tags, suggestedActivityId, feedId, timehopKey);
		}
	}

	/**
	 * The search query goes out as "q" only when non-empty; afterFetch then turns the loading
	 * state on and stores the current article id.
	 */
	private void fetchWithSearchKeyword(String referrer, String keywords, String feedId) {
		GetActivityApi api = activityService.createGetActivityApi(new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				layout.setLoading(false);
			}
		}).withFrom(referrer).withFeedId(feedId);

		if (!TextUtils.isEmpty(keywords)) {
			api.addParam("q", keywords);
		}

		api.execute();
		afterFetch();
	}

	private void fetchWithTagsAndTimehopkey(String referrer, String tags, String suggestedActivityId, String feedId,
		String timehopKey) {
		// The service holds the listener logic; the API gets its listener again at execute time
		// through wrapListener.
		ActivityDetailService asTransaction = activityService;
		AbstractActivityResultListener listener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				layout.setLoading(false);
			}

			@Override
			public void onInvalidAuthentication(String message) {
				// Besides the shared dialog that finishes the screen, the whole article view is
				// hidden so no partial content shows behind it.
				super.onInvalidAuthentication(message);
				if (layout != null && layout.getView() != null) {
					layout.getView().setVisibility(View.GONE);
				}
			}

		};
		GetActivityApi api = asTransaction.createGetActivityApi(listener)
			.withFrom(referrer)
			.withFeedId(feedId)
			.withTimehopKey(timehopKey);

		// The suggested id is put in front of the tags: id "A1" with tags "x,y" sends "A1;x,y",
		// with empty tags sends "A1", and null tags send no suggestion parameter.
		if (tags != null) {
			if (!TextUtils.isEmpty(tags)) {
				tags = suggestedActivityId + ";" + tags;
			} else {
				tags = suggestedActivityId;
			}

			api.addExtraParam(ApiParams.KEY_SUGGEST_TAGS, tags);
		}
		api.setListener(asTransaction.wrapListener(listener)).execute();
		afterFetch();
	}

	/**
	 * Refetch used by refresh, edit results and events: comment order goes back to DESC and the
	 * stored timehop key is reused, but referrer and feed id are not sent again. Does nothing
	 * before the first setData.
	 */
	private void fetch() {
		if (activityService != null) {
			ActivityDetailService asTransaction = activityService;
			CommentSortOrder order = CommentSortOrder.DESC;
			String timehopKey = this.timehopKey;
			asTransaction.commentSortOrder = order;
			AbstractActivityResultListener listener = new AbstractActivityResultListener() {
				@Override
				public void onSuccess() {
					layout.setLoading(false);
				}
			};
			asTransaction.createGetActivityApi(listener).withTimehopKey(timehopKey).execute();
		}
	}

	@Override
	public void onStartEasyFriendActivity() {
		// One-shot: the extra is cleared after use, so the menu click and friend picker open only
		// once per intent.
		if (getIntent() != null && getIntent().getBooleanExtra("easy_friend_edit", false)) {
			if (layout.menuActionProvider != null && layout.menuActionProvider.getPresenter() != null && layout.menuActionProvider.getView() != null) {
				layout.menuActionProvider.getPresenter().onMenuClick(layout.menuActionProvider.getView());
			}
			onSelectPartialFriends();
			getIntent().putExtra("easy_friend_edit", false);
		}
	}

	private void afterFetch() {
		// Set after execute; each listener's onSuccess and the shared onCommonPreprocess turn
		// loading off again.
		layout.setLoading(true);
		if (activityService != null) {
			CurrentArticleHolder.getInstance().setArticleId(activityService.activityId);
		}
	}

	@Override
	public void onMention(final int pos, final ProfileModel mentionedProfile) {
		layout.feedbackLayout.bindProfile(mentionedProfile);
		// A newer mention cancels the scroll still pending from an earlier one, so at most one
		// delayed scroll is queued.
		if (layout.mentionScrollRunnable != null) {
			layout.rootContainer.removeCallbacks(layout.mentionScrollRunnable);
			layout.mentionScrollRunnable = null;
		}
		// List positions include header views, e.g. 2 headers and comment pos 3 give position 5.
		int position = layout.listView.getHeaderViewsCount() + pos;
		layout.mentionScrollRunnable = new ArticleDetailLayout$10(layout, position);
		// The 850 ms delay is applied on the root container's animation timing, after the profile
		// has been bound into the input.
		ViewCompat.postOnAnimationDelayed(layout.rootContainer, layout.mentionScrollRunnable, 850L);
	}

	@Override
	public void onGoToCommentProfile(ProfileModel profile) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfile(profile);
	}

	@Override
	public void onGoToCommentMentionProfile(long talkId, View buttonView) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfileById((int)talkId);
	}

	@Override
	public void onGoToAuthorProfile(ProfileModel profileModel) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfile(profileModel);
	}

	@Override
	public void onGoToOriginAuthorProfile(ProfileModel profileModel) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfile(profileModel);
	}

	@Override
	public void onShowArticleImage(List<Media> medias, ProfileModel profile, int index, View imageView, boolean replaceContentView) {
		// An index past the list end still opens the viewer, only without key and iid in the click
		// log; the item at a valid index is cast to ImageMediaModel.
		int size = medias.size();
		String itemId = null;
		String mediaIid = null;
		if (index < size) {
			ImageMediaModel selectedImage = (ImageMediaModel)medias.get(index);
			itemId = selectedImage.getKey();
			mediaIid = selectedImage.getIid();
		}

		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		PageNavigator logged = nav.withActionLog(
			LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_84),
			new EventLogBuilder()
				.withIndex(index)
				.withKey(itemId)
				.withIid(mediaIid));
		ActivityModel activity = activityService.activity;
		Intent intent = PhotoFullViewActivity.getIntent(logged.context, activity, index,
			ProfileModel.isAllowSaveImage(profile, activity));
		// The start position comes from the viewer intent's extra_image_index, falling back to the
		// tapped index; the last argument is the inverse of replaceContentView.
		logged.startWithTransition(intent, intent.getIntExtra("extra_image_index", index), imageView, !replaceContentView);
	}

	@Override
	public void onOpenScrapLink(ActivityModel featureArticle) {
		String url = featureArticle.getScrap().getUrl();
		// UrlUtils.openUrl reports failure by returning false, which shows the unsupported-feature
		// toast.
		if (!UrlUtils.openUrl(this, url, featureArticle.getActivityShortId(), featureArticle.getChannelId())) {
			Toast.makeText(this, R.string.error_message_for_not_supported_feature_in_device, Toast.LENGTH_SHORT)
				.show();
		}
	}

	@Override
	public void onOpenApplication(ApplicationResponse application) {
		AppLinkOpener.create(this, false).open(this, application);
	}

	@Override
	public void onGoToSourceArticle(ActivityRefModel source) {
		if (source == null) {
			return;
		}
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openArticle(source.getId());
	}

	@Override
	public void onCopyContent(ActivityModel activity) {
		apiCompatibility.copyToClipboard(this, activity.getContent());
	}

	@Override
	public void onShowWithTags(ActivityModel activity) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.withAction(LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_219))
			.openTaggedFriends(activity.getId());
	}

	@Override
	public void onShowLocationTags(ActivityModel activity) {
		PageNavigator.from(this)
			.withAction(LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_140))
			.start(LocationDetailHomeActivity.getIntent(this, activity), true);
	}

	@Override
	public void onGoToLikeProfile(ProfileModel profile) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfile(profile);
	}

	@Override
	public void onShowLikes(ActivityModel activity) {
		// Request 600 opens the likes and shares list as a popup; onActivityResult does nothing
		// for it.
		startActivityForResult(
			LikesAndSharesActivity.Companion.getIntent(this,
				activity.getId(),
				activity.getLikeCount(),
				activity.getShareCount(),
				activity.getSympathyCount(),
				false,
				false,
				activity.isMyArticle()),
			600, ActivityTransition.POPUP
		);
	}

	@Override
	public void onPostLike(final LikeModel.Type type, final boolean longTab, final boolean autoExposedEvent) {
		final ActivityModel activityModel = activityService.activity;

		// Already liked means no change; the like skin is updated before the request, so the
		// layout shows the choice at once.
		if (activityModel.isLiked()) {
			return;
		}

		layout.updateLikeSkin(type, activityModel);

		// The model is captured first so the log after success describes the article the like was
		// posted on.
		activityService.postLike(type, new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				notifyArticleDetailChanged();
				LikeLogger.logLike(ArticleDetailActivity.this, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_46), activityModel, type, longTab, autoExposedEvent);
			}

			// An empty override keeps a rejected like from showing the shared bad-request dialog.
			@Override
			public void onBadRequest(String message) {

			}
		});
	}

	@Override
	public void onDeleteLike() {
		final ActivityModel activityModel = activityService.activity;
		// Nothing to cancel when not liked; the emotion selection clears before the request goes
		// out.
		if (!activityModel.isLiked()) {
			return;
		}

		layout.emotionView.clearSelection();
		activityService.cancelLike(new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				notifyArticleDetailChanged();
				LikeLogger.logCancelLike(ArticleDetailActivity.this, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_47), activityModel);
			}

			@Override
			public void onBadRequest(String message) {

			}
		});
	}

	@Override
	public void onDeleteLike(LikeModel like) {
		// Removing another user's like is allowed only on one's own article.
		if (!activityService.activity.isMyArticle()) {
			return;
		}
		layout.showWaitingDialog();
		activityService.deleteLikeById(new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				// After the delete, the list is moved so its first row sits the like list's
				// container height above the top, e.g. a container top of 420 px gives
				// setSelectionFromTop(0, -420); without a parent it uses 0.
				View parent = (View)layout.contentLayout.likeListView.getParent();
				int top;
				if (parent == null) {
					top = 0;
				} else {
					Rect rect = new Rect();
					parent.getHitRect(rect);
					top = rect.top;
				}
				layout.listView.setSelectionFromTop(0, -top);
				notifyArticleDetailChanged();
			}
		}, like.getId());
	}

	@Override
	public void onFetchMoreComments() {
		// fetchingComment lets only one comment request run at a time across onFetchMoreComments,
		// onFetchMoreLatestComments and onGoToFirstComment. Each of them clears it in its success
		// callback, and each also clears it once its request ends.
		if (fetchingComment) {
			return;
		}

		if (layout != null) {
			// Clearing the event comment id stops the layout from steering to the notification's
			// comment once the user pages manually.
			layout.eventCommentId = -1L;
		}
		fetchingComment = true;
		activityService.fetchMoreComments(new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				// pendingScrollTop of -1 means nothing to restore; otherwise the saved position
				// and offset are reapplied after the new comments arrive, then the marker is
				// reset.
				if (layout.pendingScrollTop != -1) {
					layout.listView.setSelectionFromTop(layout.pendingScrollPosition, layout.pendingScrollTop);
				}
				layout.pendingScrollTop = -1;
				fetchingComment = false;
			}

			@Override
			public void afterResult(Object result) {
				fetchingComment = false;
			}
		}, layout);
	}

	@Override
	public void onFetchMoreLatestComments(boolean showProgress) {
		if (fetchingComment) {
			return;
		}

		// Only asks the service when it reports more latest comments; the footer spinner shows
		// only if the caller requested it.
		if (activityService.hasMoreLatestComments()) {
			fetchingComment = true;
			layout.setFooterProgressVisible(showProgress);
			activityService.fetchMoreComments(new AbstractActivityResultListener() {
				@Override
				public void onSuccess() {
					layout.setFooterProgressVisible(false);
					fetchingComment = false;
				}

				@Override
				public void afterResult(Object result) {
					fetchingComment = false;
				}
			}, layout);
		}
	}

	@Override
	public void onGoToFirstComment() {
		if (fetchingComment) {
			return;
		}

		fetchingComment = true;

		if (layout != null) {
			layout.eventCommentId = -1L;
		}

		// Switches the service to ascending order before loading from the first comment; fetch and
		// postComment later set DESC again.
		activityService.commentSortOrder = CommentSortOrder.ASC;
		activityService.fetchFromFirstComment(new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				fetchingComment = false;
				Toast.makeText(ArticleDetailActivity.this, R.string.moved_to_first_comment, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void afterResult(Object result) {
				fetchingComment = false;
			}
		});
	}

	@Override
	public void onProfileSettingFromActionTag(String articleId, Media media) {
		Intent intent = null;
		// The profile target is always STORY with source FEED.
		ProfileMediaTypes.Target type = ProfileMediaTypes.Target.STORY;
		if (media instanceof VideoMediaModel) {
			VideoMediaModel video = (VideoMediaModel)media;
			if (!DeviceSupport.isVideoProfileSupported()) {
				toastHelper.inCenter().show(R.string.message_for_not_support_video_profile);
				return;
			} else if ((video.getDuration() >= 0) &&
				(video.getDuration() < 1000)) {
				// Videos shorter than one second are refused: a duration of 800 ms shows the
				// 1-second minimum toast and sends no intent, while a negative duration skips the
				// check and proceeds.
				int minLengthSec = 1;
				CharSequence msg = Phrase.from(ArticleDetailActivity.this, R.string.message_video_not_support_min_length)
					.put("min_length", minLengthSec)
					.format();
				toastHelper.showText(msg.toString());
			} else {
				intent = ProfileMediaChangeActivity.getIntent(this, video.getUrlHq(), "video/mp4", type, ProfileMediaTypes.Source.FEED, articleId, false);
			}
		} else if (media instanceof ImageMediaModel) {
			ImageMediaModel image = (ImageMediaModel)media;
			if (image.isGif()) {
				// The config limit is in seconds and the GIF duration is compared in milliseconds,
				// e.g. a limit of 15 allows GIFs up to 15000.
				if (image.getGifDuration() > (AppConfigPreference.obtain().getMaxGifDuration() * 1000)) {
					toastHelper.showText(TextFormatter.getGifLimitMessage());
				} else {
					intent = ProfileMediaChangeActivity.getGifIntent(this, image.getUrl(), "image/gif", type, ProfileMediaTypes.Source.FEED, articleId, true);
				}
			} else {
				intent = ProfileMediaChangeActivity.getIntent(this, image.getUrl(), "image/jpg", type, ProfileMediaTypes.Source.FEED, articleId, false);
			}
		}

		// Media that is neither video nor image, or any refused case, leaves the intent null so
		// nothing starts.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onGoToMustReadList(ActivityModel feedItem) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openMustReadList(feedItem.getId());
	}

	@Override
	public String getFrom() {
		return from;
	}

	@Override
	public void onPlayMusic(ActivityModel feature) {
		// The article's object must be a MusicMetaResponse; with the app info it gives the URL
		// info the opener launches.
		MusicMetaResponse meta = (MusicMetaResponse)feature.getObject();
		ApplicationResponse application = feature.getApplication();
		ApplicationUrlInfo urlInfo = MusicMetaResponse.getApplicationUrlInfo(meta, application);

		AppLinkOpener.createDefault(this).openUrlInfo(this, urlInfo);
	}

	@Override
	public void onPostComment(final CharSequence text, final List<DecoratorModel> decoratorModels, final boolean hasDrawedImage) {
		// Empty text posts nothing, even with an attached image.
		if (TextUtils.isEmpty(text)) {
			return;
		}

		// Only the first image decorator is handled: it is uploaded first and the method returns,
		// and the comment is posted from the upload callback.
		for (DecoratorModel decoratorModel : decoratorModels) {
			if (decoratorModel instanceof DecoratorImageModel) {
				layout.showWaitingDialog();
				final DecoratorImageModel imageModel = (DecoratorImageModel)decoratorModel;
				final MediaPostingModel photoUploader = new MediaPostingModel(new Date().getTime(), imageModel.getMediaPath(), null, imageModel.getMimeType());
				if (hasDrawedImage) {
					photoUploader.setHasDrawingImage();
				}
				photoUploader.setProgressListener(new MediaPostingTask.ProgressListener() {
					// Every upload callback hops to the UI thread because it touches views or
					// starts the comment request.
					@Override
					public void onSuccess(final MediaPostingModel model) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The local path is replaced with the uploaded URI, so the comment
								// request refers to the uploaded image.
								imageModel.setMediaPath(model.getUploadedMediaUri());
								postComment(text, decoratorModels);
							}
						});
					}

					@Override
					public void onFail(MediaPostingModel model) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On failure the dialog is hidden and a confirm dialog offers to
								// run the whole post again.
								layout.hideWaitingDialog();
								retryPostComment(text, decoratorModels);
							}
						});
					}

					@Override
					public void beforeUpload(MediaPostingModel model) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								layout.setFeedbackVisible(true);
							}
						});
					}

					@Override
					public void onProgress(MediaPostingModel model, final long loaded, final long total, boolean finished) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								layout.feedbackLayout.updateProgress(loaded, total);
							}
						});
					}

					@Override
					public void afterUpload(MediaPostingModel model) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								layout.setFeedbackVisible(false);
							}
						});

					}
				});
				photoUploader.postWithOutFuture();
				return;
			}
		}
		// Text-only or non-image decorators skip the upload and post directly.
		layout.showWaitingDialog();
		postComment(text, decoratorModels);
	}

	private void retryPostComment(final CharSequence text, final List<DecoratorModel> decoratorModels) {
		ToastUtils.showConfirmDialog(ArticleDetailActivity.this, -1, R.string.message_fail_comment_image_upload, new Runnable() {
			@Override
			public void run() {
				// Retries with the same text and decorators, re-reading whether a drawing is still
				// attached from the media view.
				onPostComment(text, decoratorModels, layout.feedbackLayout.commentMediaView.hasDrawing());
			}
		}, null);
	}

	private void postComment(CharSequence text, List<DecoratorModel> decoratorModels) {
		activityService.postComment(text, decoratorModels, new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				// A new comment resets the order to DESC and scrolls to the latest comment so the
				// user sees their post.
				activityService.commentSortOrder = CommentSortOrder.DESC;
				layout.scrollToLatestComment();
				notifyArticleDetailChanged();
			}
		});
	}

	@Override
	public void onPublicPermission() {
		permissionChange(Permission.PUBLIC, null);
	}

	@Override
	public void onFriendOnlyPermission() {
		permissionChange(Permission.FRIEND_ONLY, null);
	}

	@Override
	public void onOnlyMePermission() {
		permissionChange(Permission.ME, null);
	}

	@Override
	public void onSelectPartialFriends() {
		// The picker starts from the article's current allowed ids and must-read flag; its result
		// comes back as request 800.
		ActivityModel item = activityService.activity;

		ArrayList<Integer> allowedProfileIds = item.getAllowedProfileIds();
		boolean isMustRead = item.isMustRead();

		Intent intent = SelectFriendsActivity.Companion.getIntentForPartiaFriends(this, allowedProfileIds, false, isMustRead);
		startActivityForResult(intent, 800);
	}

	@Override
	public void onHideFriendPosts() {
		ProfileService profileService = ProfileService.getInstance();
		profileService.hideFeed(this, activityService.activity.getActor(), new ApiListener<ProfileModel>() {
			@Override
			public void onApiSuccess(ProfileModel result) {
				// The returned profile's blocked flag is copied onto the actor, the menu is
				// rebuilt to show the matching hide or unhide option, and the profile goes out in
				// a ProfileFeedBlockEvent.
				activityService.activity.getActor().setFeedBlocked(result.isFeedBlocked());
				supportInvalidateOptionsMenu();
				EventBus.a().d(new ProfileFeedBlockEvent().setParam(result));
			}
		});
	}

	@Override
	public void onUnhideFriendPosts() {
		final ProfileService profileService = ProfileService.getInstance();
		profileService.unhideFeed(this, activityService.activity.getActor(), new ApiListener<ProfileModel>() {
			@Override
			public void onApiSuccess(ProfileModel result) {
				// Mirror of hiding: the actor's flag follows the server result and the menu is
				// rebuilt.
				activityService.activity.getActor().setFeedBlocked(result.isFeedBlocked());
				supportInvalidateOptionsMenu();
				EventBus.a().d(new ProfileFeedBlockEvent().setParam(result));
			}
		});
	}

	/**
	 * Keeps the article's current must-read flag; only the friend picker result passes its own.
	 */
	private void permissionChange(final Permission permission, final SelectedPartialFriends partialFriends) {
		final boolean isMustRead = activityService.activity.isMustRead();
		permissionChange(permission, partialFriends, isMustRead);
	}

	private void permissionChange(final Permission permission, final SelectedPartialFriends partialFriends, final boolean isMustRead) {
		final ActivityModel mutableActivity = activityService.activity;
		// Choosing the current permission is a no-op, except PARTIAL, which always goes through
		// because the friend list may have changed.
		if (mutableActivity.getPermission() == permission &&
			(permission != Permission.PARTIAL)) {
			return;
		}

		Permission curScopePermission = mutableActivity.getPermission();
		// A share of another article is capped by the original: the cap is the smaller ordinal of
		// the current and original permissions. With current ordinal 2 and original ordinal 1 the
		// cap is 1, and asking for ordinal 0 is refused.
		if (mutableActivity.isSharedArticle() && (mutableActivity.getObject() instanceof ActivityRefModel)) {
			ActivityRefModel refModel = (ActivityRefModel)mutableActivity.getObject();
			final Permission refScopePermission = refModel.getPermission();
			int maxPermission = Math.min(curScopePermission.ordinal(), refScopePermission.ordinal());
			refModel.setMaxPermission(maxPermission);

			final int refPermission = refModel.getMaxPermission();
			if (permission.ordinal() < refPermission) {
				// Only three refusals explain themselves: PUBLIC over a FRIEND_ONLY or ME
				// original, and FRIEND_ONLY over any capped original; other refusals just snap the
				// control back to the current permission.
				String message = null;
				if (Permission.PUBLIC.equals(permission)) {
					if (Permission.FRIEND_ONLY.equals(refScopePermission)) {
						message = getString(R.string.cannot_change_shared_article_permission_to_public);
					} else if (Permission.ME.equals(refScopePermission)) {
						message = getString(R.string.cant_change_to_public_origin_private);
					}
				} else if (Permission.FRIEND_ONLY.equals(permission)) {
					message = getString(R.string.cant_change_to_friend_origin_private);
				}

				if (message != null) {
					ToastUtils.showMessageDialog(self, null, message, null);
				}
				layout.restorePermission(curScopePermission, null, isMustRead);
				return;
			}
		} else {
			// Articles that are not shares get PUBLIC's ordinal as their cap.
			mutableActivity.setMaxPermission(Permission.PUBLIC.ordinal());
		}

		final Permission newPermission = permission;
		// Leaving PARTIAL on a must-read article needs confirmation; the control is restored right
		// away so a cancelled dialog leaves the old permission showing, and only the confirm runs
		// the change.
		if ((curScopePermission == Permission.PARTIAL) && isMustRead && (newPermission != Permission.PARTIAL)) {
			ToastUtils.showConfirmDialog(this, 0, R.string.dialog_change_permission_which_is_must_read, new Runnable() {
				@Override
				public void run() {
					processChangePermission(newPermission, partialFriends, isMustRead);
				}
			}, null);
			layout.restorePermission(curScopePermission, partialFriends, isMustRead);
		} else {
			processChangePermission(newPermission, partialFriends, isMustRead);
		}
	}

	/**
	 * Sends the permission change with the partial friends and must-read flag;
	 * ActivityDetailService$8 gets the listener, the UPDATE_FOR_PERMISSION params, the new
	 * permission and the friend list.
	 */
	private void processChangePermission(final Permission newPermission, final SelectedPartialFriends partialFriends, final boolean isMustRead) {
		layout.showWaitingDialog();

		AbstractActivityResultListener listener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				ToastPresenter toast = layout.profileHelper;
				// Only ME and PARTIAL show a description toast; every successful change updates
				// the share control and notifies other screens.
				switch (newPermission) {
				case ME:
					toast.showMessage(0, R.string.permission_private_description);
					break;
				case PARTIAL:
					toast.showMessage(0, R.string.permission_partial_description);
					break;
				default:
					break;
				}
				layout.updateSharePermission(newPermission, partialFriends);
				notifyArticleDetailChanged();
			}

			@Override
			public void onGeneralError(String message) {
				super.onGeneralError(message);
			}
		};

		ActivityDetailService asTransaction = activityService;
		PutActivityApi api = PutActivityApi.createWithPartialFriends(asTransaction.activityId,
			newPermission,
			partialFriends,
			isMustRead);
		UpdateParams updateParams = new UpdateParams();
		updateParams.put("UPDATE_FOR_PERMISSION", true);
		ActivityDetailService.submit(api.setListener(new ActivityDetailService$8(asTransaction, listener, updateParams, newPermission, partialFriends)));
	}

	@Override
	public void onSharePermissionChange(final boolean allow) {
		ActivityModel mutableActivity = activityService.activity;
		// No request when the flag already matches.
		if (mutableActivity.isSharable() == allow) {
			return;
		}

		layout.showWaitingDialog();
		ActivityDetailService asTransaction = activityService;

		PutActivityApi api;
		UpdateParams updateParams;

		AbstractActivityResultListener listener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				// The toast text depends on whether the article is friend-only at the time of
				// success.
				boolean friendOnly = isFriendOnlyArticle();
				ToastPresenter toast = layout.profileHelper;
				if (friendOnly) {
					toast.showMessage(0, allow ? R.string.share_by_friends_allowed : R.string.share_by_friends_not_allowed);
				} else {
					toast.showMessage(0, allow ? R.string.message_for_allowing_to_share_for_public
						: R.string.message_for_disallowing_to_share_for_public);
				}
				notifyArticleDetailChanged();
			}
		};

		// PUBLIC articles send the share flag through the comment-setting call, keeping the
		// current comment writability; FRIEND_ONLY articles use the share call with
		// UPDATE_FOR_SHAREABLE. Other permissions send no request.
		if (asTransaction.activity.getPermission() == Permission.PUBLIC) {
			api = PutActivityApi.createWithCommentSetting(
				asTransaction.activityId,
				asTransaction.activity.getPermission(),
				asTransaction.activity.getCommentAllWritable(),
				allow);
			updateParams = CommentSortSource.forSharePermission();

			ActivityDetailService.submit(api.setListener(new ActivityDetailService$9(asTransaction, listener, updateParams, allow)));
		} else if (asTransaction.activity.getPermission() == Permission.FRIEND_ONLY) {
			api = PutActivityApi.createWithShare(asTransaction.activityId, asTransaction.activity.getPermission(), allow);
			updateParams = new UpdateParams();
			updateParams.put("UPDATE_FOR_SHAREABLE", true);

			ActivityDetailService.submit(api.setListener(new ActivityDetailService$10(asTransaction, listener, updateParams, allow)));
		}

	}

	private boolean isFriendOnlyArticle() {
		return activityService != null &&
			activityService.activity != null &&
			activityService.activity.getPermission() == Permission.FRIEND_ONLY;
	}

	@Override
	public void onCommentPermissionChange(final boolean allowCommentOnlyToFriends) {
		final ActivityModel background = activityService.activity;
		// No request when unchanged or when the article is FRIEND_ONLY or ME.
		if (background.isAllowCommentOnlyToFriends() == allowCommentOnlyToFriends) {
			return;
		}

		if (background.getPermission() == Permission.FRIEND_ONLY ||
			background.getPermission() == Permission.ME) {
			return;
		}

		layout.showWaitingDialog();
		// The service takes "all writable", the inverse of the flag: allowing comments only to
		// friends sends false.
		activityService.updateCommentWritable(!allowCommentOnlyToFriends, new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				layout.profileHelper.showCommentSetting(allowCommentOnlyToFriends);
				notifyArticleDetailChanged();
			}
		});

	}

	@Override
	public void onModifyComment(CommentModel comment) {
		if (comment == null) {
			return;
		}
		// Opens the editor with request 900; an OK result replaces the comment through
		// onActivityResultModifiedComment.
		startActivityForResult(CommentWriteActivity.getIntent(this, activityService.activity, comment, "detail"), 900);
	}

	@Override
	public void onCopyComment(String text) {
		apiCompatibility.copyToClipboard(this, text);
	}

	@Override
	public void onDeleteComment(final CommentModel comment) {
		if (comment == null) {
			return;
		}
		layout.showWaitingDialog();

		// The service removes the comment; other screens are then told the article changed.
		activityService.deleteComment(comment, new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				notifyArticleDetailChanged();
			}
		});
	}

	@Override
	public void onReportAbusing(CommentModel comment) {
		startActivity(AbuseReportTypeActivity.Companion.getIntent(this, comment));
	}

	@Override
	public void onGoToWriteMessage(final ProfileModel profile) {
		// The server decides: a blocked recipient gets a toast pointing to block management, a
		// sendable one opens the message writer with the received-bomb flag copied onto the
		// profile, and any other case shows the not-sendable dialog.
		new GetProfileMessageSendableApi(new ApiListener<MessageSendableModel>() {
			@Override
			public void onApiSuccess(MessageSendableModel result) {
				if (result.getMessageRejectee()) {
					ToastUtils.showToast(R.string.message_for_go_block_management);
				} else if (result.getMessageSendable()) {
					profile.setMessageReceivedBomb(result.getMessageReceivedBomb());
					startActivity(WriteMessageActivity.getIntent(self, profile));
				} else {
					MessageDialogUtils.showNotSendable(ArticleDetailActivity.this, profile.getDisplayName());
				}
			}
		}, Integer.toString(profile.getId())).execute();
	}

	@Override
	public void onCopyScrapUrl(String url) {
		apiCompatibility.copyToClipboard(this, url);
	}

	@Override
	public void onTalkToChannel() {
		// Opens the actor's first scheme; with no app for it and the package com.kakao.talk not
		// installed, its market page opens, and if that package is installed nothing happens.
		String uriString = activityService.activity.getActor().getFirstScheme();
		if (!TextUtils.isEmpty(uriString)) {
			final Intent intent = new Intent();
			intent.setData(Uri.parse(uriString));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				if (!IntentUtils.isPackageInstalled("com.kakao.talk")) {
					startActivity(IntentUtils.getMarketIntent(this, "com.kakao.talk", null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		}
	}

	@Override
	public void onRefreshByPulling() {
		fetch();
	}

	@Override
	public void onRefreshByPullUp() {
		// Pull-up loads further latest comments without the footer spinner while any remain,
		// otherwise refetches the whole article.
		if (activityService.hasMoreLatestComments()) {
			onFetchMoreLatestComments(false);
		} else {
			fetch();
		}
	}

	@Override
	public void onViralUp(final ActivityModel activity) {
		ShareInfoModel info = ShareUtils.toShareInfo(activity);
		if (info == null) {
			return;
		}

		// The log meta carries the article iid plus type 0 for cancel or 1 for add.
		final EventLogBuilder meta = new EventLogBuilder();
		meta.put("i", activity.getIid());

		// An already-sympathized article cancels the up; no processing-key guard is taken on this
		// path.
		if (info.isSympathized()) {
			activityService.cancelUp(new AbstractActivityResultListener() {
				@Override
				public void onSuccess() {
					ToastUtils.showToast(R.string.toast_viral_popup_off);
					meta.put("type", 0);
					ToastHelper.logAction(ArticleDetailActivity.this,
						LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_211),
						meta);
					notifyArticleDetailChanged();
					supportInvalidateOptionsMenu();
					// Cancelling sends the article with the event, while adding sends an
					// AddUpEvent without a parameter.
					EventBus.a().d(createCancelUpEvent().setParam(activity));
				}
			});
		} else {
			if (ShareUtils.isRestricted(self, activity)) {
				return;
			}

			// skip while a request for this article is still being processed
			if (!ProcessingKeyStorage.add(activity.getId())) {
				return;
			}

			// The key taken before this request is released in afterResult, so a new up is
			// possible once the request ends.
			activityService.postUp(new AbstractActivityResultListener() {
				@Override
				public void onSuccess() {
					ToastUtils.showTextToast(UpMessages.getUpMessage(activity).toString());
					meta.put("type", 1);
					ToastHelper.logAction(ArticleDetailActivity.this,
						LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_211),
						meta);
					notifyArticleDetailChanged();
					supportInvalidateOptionsMenu();
					EventBus.a().d(createAddUpEvent());
				}

				@Override
				public void afterResult(Object result) {
					ProcessingKeyStorage.remove(activity.getId());

				}
			});
		}
	}

	@Override
	public void onReportAbuse() {
		if (activityService == null || activityService.activity == null) {
			return;
		}
		startActivity(AbuseReportTypeActivity.Companion.getIntent(this, activityService.activity));
	}

	@Override
	public void onEdit() {
		ActivityModel activity = activityService.activity;
		boolean isModifiable = activity.isModifiable();
		// Articles past the edit limit only show a message; editable ones open the editor with
		// request 300, which refetches on success.
		if (!isModifiable) {
			layout.profileHelper.showResource(R.string.error_message_for_not_editable_over_limit);
		} else {
			startActivityForResult(UpdateArticleActivity.getEditIntent(this, activity), 300);
		}
	}

	@Override
	public void onDelete() {
		layout.showWaitingDialog();

		AbstractActivityResultListener listener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				// On success, the deleted article goes out in a DeleteArticleEvent and the screen
				// closes; on failure, an error dialog shows and the waiting dialog is dismissed.
				DeleteArticleEvent event = createDeleteArticleEvent();
				event.setParam(activityService.activity);
				EventBus.a().d(event);
				finish();
			}

			@Override
			public void onGeneralError(String message) {
				ToastUtils.showResMessageDialog(self, R.string.error_message_for_fail_to_delete_story, null);
				layout.hideWaitingDialog();
			}
		};
		activityService.deleteActivity(listener);
	}

	@Override
	public void onShareViaTalk(ShareInfoModel info) {
		// The click is logged before the restriction check, so blocked shares are counted as well.
		ToastHelper.logPageAction(getPageCode(), LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_185));

		if (ShareUtils.isRestricted(self, info)) {
			return;
		}

		TalkShare.share(this, info, null);
	}

	@Override
	public void onPhotoBtnClick() {
		PageNavigator nav = PageNavigator.from(this);
		nav.requestCode = 400;
		nav.openMediaPicker(MediaTargetType.COMMENT);
	}

	@Override
	public void onClickFingerDrawing() {
		Intent intent = new Intent(ArticleDetailActivity.this, FingerDrawActivity.class);
		startActivityForResult(intent, 1000);
	}

	@Override
	public void onTapEventActivityEmotionButton(ActivityModel activity, boolean isLongClick, boolean autoExposedEvent) {
		// Picks the event emotion for a quick like; the skin is updated again after onPostLike,
		// even when that call returned early because the article was already liked.
		LikeModel.Type likeType = LikeModel.findEventEmotionForQuickLike(activity);
		onPostLike(likeType, isLongClick, autoExposedEvent);
		layout.updateLikeSkin(likeType, activity);
	}

	@Override
	public void onCopyUrl(final ShareInfoModel info) {
		final Resources resources = getResources();

		if (ShareUtils.isRestricted(self, info)) {
			return;
		}

		// No permalink means failure; a non-public article of the user's own asks first and copies
		// only on confirm; any other case copies directly.
		if (info.getPermalink() == null || info.getPermalink().length() == 0) {
			ToastUtils.showToast(R.string.message_copy_a_url_failed);
		} else if (info.getActor() != null && info.getActor().getRelation().isSelf() &&
			info.getPermission() != Permission.PUBLIC) {
			ToastUtils.showButtonDialog(this, resources.getString(R.string.text_change_to_public), new Runnable() {
				@Override
				public void run() {
					copyUrl(info);
				}
			}, null, resources.getString(R.string.btn_confirm_copy_url), resources.getString(R.string.cancel));
		} else {
			copyUrl(info);
		}
	}

	private void copyUrl(ShareInfoModel info) {
		apiCompatibility.copyToClipboard(this, info.getPermalink());
		ToastUtils.showToast(R.string.message_copy_a_url);
	}

	@Override
	public void onShareViaOthers(ShareInfoModel info) {
		if (ShareUtils.isRestricted(self, info)) {
			return;
		}

		ActivityModel activity = activityService.activity;
		// Shares only the article summary as plain text through the system chooser.
		Intent intent = IntentUtils.createShareTextIntent(activity.getSummary());
		startActivity(Intent.createChooser(intent, getString(R.string.button_share_to_others)));
	}

	@Override
	public void onShareViaFaceBook(ShareInfoModel info) {
		if (ShareUtils.isRestricted(self, info)) {
			return;
		}

		// When no app handles the share intent the exception is dropped and nothing happens.
		Intent intent = ShareUtils.createFacebookIntent(info);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return;
		}
	}

	@Override
	public void onUp(ShareInfoModel info) {
		// The share info must be an ActivityModel, since it is cast before the up logic runs.
		onViralUp((ActivityModel)info);
	}

	private void notifyArticleDetailChanged() {
		// The from tag is the class simple name plus hashCode, the same string
		// onEventMainThread(ListNeedUpdatedEvent) checks, so this instance skips its own change
		// while others refresh.
		ListNeedUpdatedEvent event = createListNeedUpdatedEvent(ArticleDetailActivity.class.getSimpleName() + hashCode());
		event.setParam(activityService.activity);
		EventBus.a().d(event);
	}

	@Override
	public void onShareViaStory(ShareInfoModel info) {
		doShareViaStory(info);
	}

	@Override
	public void onClickShareTimehop(ActivityModel info) {
		doShareViaStory(info);
	}

	private void doShareViaStory(ShareInfoModel info) {
		// A session with sharing disabled, or a restricted article, starts nothing; an OK result
		// for request 500 clears the temporary save.
		if (SessionManager.Companion.isSharingDisabled()) {
			return;
		}
		if (ShareUtils.isRestricted(self, info)) {
			return;
		}

		Intent intent = ShareUtils.createShareIntent(this, info, ShareUtils.ShareFrom.DETAIL);
		startActivityForResult(intent, 500);
	}

	@Override
	public void onGoToImageView(ProfileModel profile, String url, boolean coverTransition, View sharedView) {
		List<String> imageUrls = new ArrayList<String>();
		imageUrls.add(url);
		// Opens a one-item image viewer at index 0; the last flag is the inverse of
		// coverTransition.
		PageNavigator.from(this).openImageViewer(imageUrls, 0, isAllowSaveImage(profile), coverTransition, sharedView, !coverTransition);
	}

	/**
	 * Own images can always be saved; someone else's only when a cached profile for the id exists
	 * and is a friend, so an uncached profile gives false.
	 */
	private boolean isAllowSaveImage(ProfileModel profile) {
		ProfileService profileMan = ProfileService.getInstance();
		int id = profile.getId();
		if (SessionManager.Companion.isSelf(id)) {
			return true;
		}
		ProfileModel friend = profileMan.getProfile(id);
		return friend != null && friend.getRelation().isFriend();
	}

	@Override
	public void onScrollToSelectedImage() {
		// Both scrolls use the same index taken from the intent.
		layout.scheduleScrollToPosition(selectedImageIndex);
		layout.scheduleScrollToComment(selectedImageIndex);
	}

	@Override
	public void onEditTextOrStickerBtnClick() {
		layout.scrollToLatestComment();
	}

	@Override
	public void onPlayVideo(ActivityModel feedItem, boolean showMediaPlayer) {
		// Starting and finishing playback both report the same video-play event through
		// ActivityNavigator.
		ActivityNavigator.onVideoPlay(this);
	}

	@Override
	public void onPlayFinished(ActivityModel feedItem) {
		ActivityNavigator.onVideoPlay(this);
	}

	@Override
	public void onCommentContextMenuShow() {
		layout.feedbackLayout.commentMediaView.dismissPanels();
	}

	@Override
	public void onLikeComment(final CommentModel comment) {
		if (comment == null) {
			return;
		}

		// Comment likes and unlikes both pass the comment-like sort source so the service
		// refreshes comments in that mode.
		activityService.likeComment(comment, new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				notifyArticleDetailChanged();
			}
		}, CommentSortSource.forCommentLike());
	}

	@Override
	public void onDeleteCommentsLiked(final CommentModel comment) {
		if (comment == null) {
			return;
		}

		activityService.unlikeComment(comment, new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				notifyArticleDetailChanged();
			}
		}, CommentSortSource.forCommentLike());
	}

	@Override
	public void onShowCommentLikedList(CommentModel commentModel) {
		// Starts the comment likes list with 0 as its last argument.
		startActivity(CommentLikesActivity.Companion.getIntent(this, commentModel.getActivityId(), commentModel.getCommentId(), 0));
	}

	@Override
	public void onGoToOriginAuthorProfile(long profileId) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfileById((int)profileId);
	}

	@Override
	public void onGoToHashTagCollection(boolean isShare, String hashTag) {
		ActivityModel activity = activityService.activity;
		// For a shared article whose object is an ActivityRefModel, the hashtag home uses the
		// original article's id; otherwise it uses this article's id.
		String articleId = isShare
			&& (activity.getObject() instanceof ActivityRefModel)
			? ((ActivityRefModel)activity.getObject()).getId() : activityService.activityId;

		startActivity(HashTagHomeActivity.getIntent(this, articleId, hashTag, "G"));
	}

	@Override
	public void onClickCall2ActionButton(Call2ActionModel call2Action) {
		// An empty analysis URL sends nothing; the click log request is sent without a listener.
		final String url = call2Action.makeAnalysisUrl(this);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new GetClickLogApi(url).execute();
	}

	@Override
	public void onClickSendGift(ActivityModel activity) {
		GetCelebrateGiftSchemeApi get = new GetCelebrateGiftSchemeApi(activity.getActor().getId());
		get.setListener(new ApiListener<CelebrateGiftSchemeModel>() {
			@Override
			public void onApiSuccess(CelebrateGiftSchemeModel result) {
				// A missing scheme, or one no installed app can handle, silently does nothing.
				if (TextUtils.isEmpty(result.scheme)) {
					return;
				}
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.scheme));
				if (IntentUtils.canHandle(getApplicationContext(), intent)) {
					startActivity(intent);
				}
			}
		}).execute();
	}

	@Override
	public void onGoToAuthorProfile(long profileId) {
		PageNavigator nav = PageNavigator.from(this);
		nav.transitionMode = PageNavigator.TransitionMode.DETAIL;
		nav.openProfileById((int)profileId);
	}

	@Override
	public void onAddBookmark() {
		activityService.addBookmark(new ApiCallbacks.SuccessListener<String>() {
			@Override
			public void afterApiSuccess(String result) {
				ToastUtils.showToast(R.string.toast_bookmark_added);

				ActivityModel activityModel = activityService.activity;
				// Flips the cached bookmark flag, rebuilds the menu and sends a FetchNeededEvent
				// without a parameter.
				activityModel.setBookmarked(!activityModel.isBookmarked());

				supportInvalidateOptionsMenu();
				EventBus.a().d(createFetchNeededEvent());
			}

		});
	}

	@Override
	public void onRemoveBookmark() {
		activityService.removeBookmark(new ApiCallbacks.SuccessListener<String>() {
			@Override
			public void afterApiSuccess(String result) {
				ToastUtils.showToast(R.string.toast_bookmark_deleted);

				ActivityModel activityModel = activityService.activity;
				// Same as adding: the cached flag is flipped, not set to a fixed value.
				activityModel.setBookmarked(!activityModel.isBookmarked());

				supportInvalidateOptionsMenu();
				EventBus.a().d(createFetchNeededEvent());
			}

		});
	}

	@Override
	public void onPopupShown() {
		((InputMethodManager)layout.getContext().getSystemService(INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(layout.view.getWindowToken(), 0);
		ArticleDetailFeedbackLayout feedbackLayout = layout.feedbackLayout;
		if (feedbackLayout.commentMediaView != null) {
			CommentMediaView commentMediaView = feedbackLayout.commentMediaView;
			if (commentMediaView.emoticonPanel != null) {
				commentMediaView.emoticonPanel.dismiss();
			}
		}
	}

	public void onEventMainThread(ListNeedUpdatedEvent event) {
		// ignore events posted by this screen itself
		String checkFrom = getClass().getSimpleName() + hashCode();
		if (checkFrom.equals(event.from)) {
			return;
		}
		// A null parameter means an unspecified change and triggers a full refetch; a model with
		// this article's id replaces the cached one and the layout redraws with empty update
		// params; other articles are ignored.
		ActivityModel activityModel = event.getParam();
		if (activityModel == null) {
			fetch();
		} else if (activityModel != null && activityService.activityId.equals(activityModel.getActivityId())) {
			activityService.replaceActivity(activityModel.getId(), activityModel);
			layout.onUpdated(activityService, new UpdateParams());
		}
	}

	public void onEventMainThread(final CommentPushEvent pushEvent) {
		// Pushes for other articles are ignored; for this one only the new comments are fetched.
		final boolean isMe = pushEvent.matches(activityService.activityId);
		if (!isMe) {
			return;
		}
		AbstractActivityResultListener resultListener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				// A reader at the bottom is scrolled down to the new comment; anyone else sees the
				// notice slide from its offset to 0.
				if (layout.isAtBottom) {
					layout.scrollToBottom(false);
				} else {
					layout.newCommentNotice.setTranslationY(layout.getContext().getResources().getDimensionPixelSize(R.dimen.arrive_new_comment_translate_y));
					layout.newCommentNotice.setVisibility(View.VISIBLE);
					layout.newCommentNotice.animate()
						.translationY(0)
						.setDuration(layout.animDuration)
						.setInterpolator(new DecelerateInterpolator())
						.setListener(null)
						.start();
				}

				// The push notification is cleared 500 ms later, but only when the screen is
				// visible.
				if (getStatus() == ActivityStatus.Visible) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							notificationManager.cancel(pushEvent.notificationId);
						}
					}, 500);
				}
			}
		};
		activityService.fetchNewComments(resultListener, CommentSortSource.forNewComment());
	}

	public void onEventMainThread(ProfileChangeEvent event) {
		ActivityModel mutableActivity = activityService.activity;
		if (mutableActivity == null) {
			return;
		}

		// Only the user's own articles show their profile, so other profile changes need no
		// refetch.
		if (mutableActivity.getActor().isSelf()) {
			fetch();
		}
	}

	public void onEventMainThread(final ActivityUpdateEvent event) {
		if (event.activity != null && activityService.activity != null && activityService.activity.getActivityId()
			.equals(event.activity.getActivityId())) {
			fetch();
		}
	}

	public void onEventMainThread(SharedActivityEvent event) {
		// ActivityUpdaterKt decides whether the shared activity matches this one; the callback
		// refetches and returns Unit for the Kotlin lambda.
		ActivityUpdaterKt.updateWhenMatchSharedActivity(event.getParam(), activityService.activity, () -> {
			fetch();
			return kotlin.Unit.INSTANCE;
		});
	}

	@Override
	public void onMuteArticlesPush() {
		ActivityDetailService service = activityService;
		AbstractActivityResultListener listener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				ToastUtils.showToast(R.string.toast_this_article_alarm_off);
				// The layout's flag is read from the model after the handler built from the
				// service has processed the result.
				layout.setPresenterFlag(activityService.activity.isPushMute());
				notifyArticleDetailChanged();
			}
		};
		new PostMutePushApi(service.activity.getId()).setListener(service.new ApiResultHandler(listener)).execute();
	}

	@Override
	public void onGetArticlesPush() {
		ActivityDetailService service = activityService;
		AbstractActivityResultListener listener = new AbstractActivityResultListener() {
			@Override
			public void onSuccess() {
				ToastUtils.showToast(R.string.toast_this_article_alarm_on);
				layout.setPresenterFlag(activityService.activity.isPushMute());
				notifyArticleDetailChanged();
			}
		};
		new DeleteMutePushApi(service.activity.getId()).setListener(service.new ApiResultHandler(listener)).execute();
	}

	@Override
	public void afterSendRequest(ProfileGuideListenerHolder.ProfileItem action, FriendRequestHelper.RequestType actionCode) {
		// Friend request and cancel both store the returned profile as the actor profile and
		// redraw through a plain update.
		activityService.actorProfile = (ProfileModel)action;
		activityService.update();
	}

	@Override
	public void afterCancelRequest(ProfileGuideListenerHolder.ProfileItem action, FriendRequestHelper.RequestType actionCode) {
		activityService.actorProfile = (ProfileModel)action;
		activityService.update();
	}

	@Override
	public void afterFollowRequest(ProfileModel follow, int actionCode, boolean makeToast, FollowHelper.FollowResult reference) {
		activityService.onFollowed(follow);
	}

	@Override
	public void afterUnfollowRequest(ProfileModel unFollow, int actionCode, FollowHelper.FollowResult reference) {
		activityService.onUnfollowed(unFollow);
	}

	@Override
	public void afterAcceptRequest(ProfileGuideListenerHolder.ProfileItem action) {
	}

	@Override
	public void onUnfollow() {
		ActivityModel item = activityService.activity;
		if (item != null) {
			// Follow and unfollow build the same toggle helper for the actor with this screen's
			// referrer; the helper handles both cases.
			new FollowToggleHelper<>(this, item.getActor(), this)
				.withFrom(from)
				.build()
				.start();
		}
	}

	@Override
	public void onFollow() {
		ActivityModel item = activityService.activity;
		if (item != null) {
			new FollowToggleHelper<>(this, item.getActor(), this)
				.withFrom(from)
				.build()
				.start();
		}
	}

	@Override
	public void dismissPopupMenu() {

	}

	@Override
	public void onSavePhoto() {
	}

	@Override
	public void onSaveVideo() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The feedback layout gets configuration changes so the comment input can adapt to them.
		layout.feedbackLayout.onConfigurationChanged(newConfig);
	}

	@Override
	public void onStoryPageVisible() {
	}

	/**
	 * Carries the missing article's id; onDataNotFound posts it before closing the screen.
	 */
	public static class NotFoundArticle extends ParamEvent<String> {
		private NotFoundArticle() {
		}
	}

	public static class FetchNeededEvent extends ParamEvent<ActivityModel> {
		private FetchNeededEvent() {
		}
	}

	public static class CancelUpEvent extends ParamEvent<ActivityModel> {
		private CancelUpEvent() {
		}
	}

	public static class AddUpEvent extends ParamEvent<ActivityModel> {
		private AddUpEvent() {
		}
	}

	public static class DeleteArticleEvent extends ParamEvent<ActivityModel> {
		private DeleteArticleEvent() {
		}
	}

	/**
	 * from holds the sender's tag, which receivers compare to skip events they posted themselves.
	 */
	public static class ListNeedUpdatedEvent extends ParamEvent<ActivityModel> {
		public String from;

		private ListNeedUpdatedEvent(String from) {
			this.from = from;
		}

		private ListNeedUpdatedEvent() {
		}

	}

	// common error handling for the article requests of this screen
	abstract class AbstractActivityResultListener implements ActivityDetailService.ResultListener {
		private AbstractActivityResultListener() {
		}

		@Override
		public void onCommonPreprocess() {
			layout.hideWaitingDialog();
			layout.setLoading(false);
		}

		@Override
		public void onInvalidAuthentication(String message) {
			// An empty server message is logged as a crash and replaced by the unknown-error text
			// with type 2; closing the dialog finishes the screen.
			if (TextUtils.isEmpty(message)) {
				CrashLogger.log(new Exception("ARTICLE_DETAIL_INVALID_AUTH"));
				message = Phrase.from(ArticleDetailActivity.this, R.string.error_message_for_unknown_error_type)
					.put("type", 2)
					.format()
					.toString();
			}

			ToastUtils.showMessageDialog(self, null, message, finishRunnable);
		}

		@Override
		public void onNoPermission(String message, final int profileId) {
			// Same fallback with type 3; the dialog offers to visit the profile of profileId, and
			// both buttons finish the screen.
			if (TextUtils.isEmpty(message)) {
				CrashLogger.log(new Exception("ARTICLE_DETAIL_NO_PERMISSION"));
				message = Phrase.from(ArticleDetailActivity.this, R.string.error_message_for_unknown_error_type)
					.put("type", 3)
					.format()
					.toString();
			}
			AbstractActivityResultListener listener = this;
			ToastUtils.showCustomButtonDialog(ArticleDetailActivity.this, message, () -> {
				PageNavigator.from((LoggablePage)listener.getActivity().self).openProfileById(profileId);
				listener
					.getActivity()
					.finish();
			}, () -> listener.getActivity()
				.finish(), getString(R.string.title_for_visit_story_home), getString(android.R.string.cancel), null, null, false);

		}

		private ArticleDetailActivity getActivity() {
			return ArticleDetailActivity.this;
		}

		@Override
		public void onDataNotFound() {
			// A missing article written by the user is ignored; for others the id goes out in a
			// NotFoundArticle and the dialog finishes the screen.
			if ((activityService != null &&
				activityService.activity != null &&
				activityService.activity.getActor() != null) &&
				(activityService.activity.getActor().getRelation() != null &&
					activityService.activity.getActor().getRelation().isSelf())) {
				return;
			}

			NotFoundArticle article = new NotFoundArticle();
			article.setParam(activityId);
			EventBus.a().d(article);
			ToastUtils.showResMessageDialog(self, R.string.error_message_for_not_exist_article, finishRunnable);
		}

		@Override
		public void onBadRequest(String message) {
			ToastUtils.showMessageDialog(self, null, message, null);
		}

		@Override
		public void onGeneralError(String message) {
			// The server message, when present, is added after the generic failure text with one
			// space.
			String errorMessage = getString(R.string.error_message_for_fail_to_send_request);
			if (!TextUtils.isEmpty(message)) {
				errorMessage += " " + message;
			}
			ToastUtils.showMessageDialog(self, null, errorMessage, null);
		}

		@Override
		public void onErrorLog(long code) {
			// Errors are logged only for screens opened with a kage key and an article id.
			if (kageKey != null && activityId != null) {
				ToastHelper.logError(new EventLogBuilder()
					.withActivityId(activityId)
					.withKey(kageKey)
					.withErrorCode(code));
			}
		}

		@Override
		public void afterResult(Object result) {
		}
	}

	/**
	 * Shared by the error dialogs so closing them also closes the screen.
	 */
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};
}
