/*
 * Runs the post composer. Launch extras are read into a WriteArticleModel. Each model update lets
 * onUpdated redraw the controller's text, tags, location, attachments and permission views.
 * Attachments arrive from launch extras, from picker and editor results dispatched by request code
 * in onActivityResult, and from event-bus events; each path changes the model's components and
 * calls update. Drafts live in a shared temporary repository: parseIntent decides whether to
 * restore one, onSaveInstanceState and the exit dialog save one, and leaving an empty new post
 * deletes it. onPost runs a chain of checks before actPost resolves any hashtag effect, submits
 * the posting model and closes the screen.
 */
package com.kakao.story.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorHashTagModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.model.TimehopModel;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.model.WriteArticleModel;
import com.kakao.story.data.model.posting.EssentialComponent;
import com.kakao.story.data.model.posting.MediaComponent;
import com.kakao.story.data.model.posting.MusicComponent;
import com.kakao.story.data.model.posting.PostingModel;
import com.kakao.story.data.model.posting.ScrapComponent;
import com.kakao.story.data.model.posting.ShareArticleComponent;
import com.kakao.story.data.model.posting.StoryLinkComponent;
import com.kakao.story.data.model.posting.Type;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.WriteAlertMessageResponse;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.media.MediaEditInfo;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.activity.article.MultipleImageViewerActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.locationsearch.LocationSearchActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.ui.widget.DialogWidget;
import com.kakao.story.ui.widget.DraggableHorizontalScrollView;
import com.kakao.story.ui.widget.LocationSuggestionWidget;
import com.kakao.story.ui.widget.ScrollLongClickListener;
import com.kakao.story.ui.widget.StickerDecorator;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.ui.widget.ThemeColor;
import com.kakao.story.ui.widget.TooltipHelper;
import com.kakao.story.ui.widget.WithTagSuggestionAdapter;
import com.kakao.story.ui.widget.WithTagSuggestionRecyclerView;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;
import com.kakao.story.util.ViewUtils;

import app.adapter.HashTagSuggestionAdapter;
import app.adapter.MenuBaseAdapter;
import animation.AnimationSpec;
import de.greenrobot.event.EventBus;
import bitmap.BitmapUtilsKt;
import app.common.PreferenceKeys;
import app.util2.DiagnosticsReporter;
import mediasource.DialogRunnable;
import app.feed.ui.BaseLayout;
import app.feed.ui.CustomToastView;
import app.feed.ui.DetachRunnable;
import app.feed.ui.PopupWindowHelper;
import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.ScrollToEndRunnable;
import app.feed.ui.FullScrollDownRunnable;
import app.feed.ui.VideoLauncher;
import app.feed.ui.WriteArticleController;
import event.HashTagInsertEvent;
import event.LocationTagEvent;
import event.LocationUpdateEvent;
import androidx.exifinterface.media.ExifInterface;
import text.StringFormatter;
import app.prefs.AccountPreference;
import app.prefs.LocationSearchHistoryPreference;
import io.IoUtils;
import app.logging.AppLog;
import media.VideoFormatChecker;
import app.ui.navigation.Navigator;
import popup.Tooltips;
import app.feed.PostingManager;
import posting.WriteCacheManager;
import app.prefs2.CachedPreferences;
import navigation.EmoticonCache;
import session.WriteSession;
import app.di.TaskRunnable;
import tooltip.TooltipConfig;
import tooltip.TooltipGravity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.daum.mf.imagefilter.FilterId;

import org.json.JSONObject;

/**
 * The controller calls back into the on... listener methods below for clicks, permission changes
 * and posting. The model calls onUpdated after each update(), so most handlers here only change
 * the model and leave the redraw to onUpdated.
 */
@PageCodeTag(LogPageType.PostWrite)
public class WriteArticleActivity extends BaseControllerActivity implements WriteArticleController.WriteArticleListener,
    WriteArticleController.PermissionListener, BaseModel.ModelListener<WriteArticleModel> {

    /**
     * Coach marks the composer can show when it resumes. getCurrentTooltip picks one by priority,
     * and showTooltip renders it at most once per activity instance, guarded by isShownTooltip.
     */
    public enum Tooltip {
        TOOLTIP_NONE,
        TOOLTIP_PERMISSION,
        TOOLTIP_IMAGE_EDIT,
        TOOLTIP_IMAGE_REORDER,
        TOOLTIP_CLOSE_FRIEND,
        TOOLTIP_FROM_RECOMMEND_ACTION_TAG;

        /**
         * Lookup key compared by parse. Every constant above is declared without an argument, so
         * its code stays null and parse skips it.
         */
        String code;

        Tooltip() {
        }

        Tooltip(String code) {
            this.code = code;
        }

        /**
         * Linear scan over values() comparing getCode with the given string. A constant with a
         * null code never matches, and no match returns null, so callers must accept a null
         * result.
         */
        public static Tooltip parse(String code) {
            for (Tooltip state : Tooltip.values()) {
                if (state != null && state.getCode() != null && state.getCode().equals(code)) {
                    return state;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * The key is prefixed with the class name. It marks a share launch: onCreate hides the
     * location and hashtag controls, isNeedTemporaryRepository drops a draft on a fresh launch,
     * and isShared() becomes true when the post holds a scrap.
     */
    public static final String EXTRA_SHARE = WriteArticleActivity.class.getName() + "share";
    /**
     * Set by getIntentWithGif from its isLowDisk argument; parseIntent shows a GIF notice toast
     * when it is true.
     */
    private static final String EXTRA_WARN_LIMITATION = WriteArticleActivity.class.getName() + "warn_limitation";

    /**
     * Post menu item. It may still be null when enableActionPost runs, which is why that method
     * also records actionPostEnable.
     */
    protected MenuItem actionPost;
    protected boolean actionPostEnable;
    /**
     * Time of the last "not editable" tooltip, used by onClickUnEditableObject to show that
     * tooltip at most once per 500 ms.
     */
    private long clickedTimeObject;
    /**
     * The first attached image whose EXIF data gave coordinates. It is forgotten once a location
     * tag is set and this item is no longer among the attachments.
     */
    private MediaItem exifMediaItem;
    protected boolean isEdit;
    protected boolean isFromRecommendActionTag;
    /**
     * Read from EXTRA_REMOVE_TEMP. It makes isNeedTemporaryRepository return false unless the
     * intent arrived through onNewIntent.
     */
    private boolean isNeedRemoveTemporary;
    private boolean isShare;
    /**
     * Snapshot taken in onCreate of whether a draft existed. While it is true, both
     * updateMediaLocation overloads return at once, so EXIF suggestions are not offered over a
     * draft.
     */
    private boolean isTemporaryRepository;
    protected WriteArticleController layout;
    /**
     * Location read from EXIF. It is passed to the location suggestion and to location search, and
     * stays null when no image had coordinates.
     */
    private Location mediaLocation;
    protected WriteArticleModel model;
    /**
     * Exposure limit from the hashtag placeholder config. A negative value turns off the
     * per-insert counting in onSuggestionHashTagInserted.
     */
    private int placeholderExposureCount;
    /**
     * Last result of the partial-friends picker. selectPatialFriends prefers it over the model's
     * value when it reopens the picker.
     */
    private SelectedPartialFriends selectedPartialFriends;
    private String subLocalityName;
    private TemporaryRepository temporaryRepository;
    private Tooltip tooltipToShowWhenStartActivity;
    protected Type origComponentType = null;
    /**
     * Guard against double submission. onPost sets it before any work. Paths that report a problem
     * and keep the screen open reset it, and clearPosting resets it when the cellular warning is
     * cancelled.
     */
    private boolean onPosting = false;
    private boolean uploadSuccessForTalkProfileWrite = false;
    private boolean checkedReadinessForTalkProfile = false;
    private boolean checkedPermissionForTalkProfile = false;
    private boolean isShowForTalkProfile = false;
    private boolean fromRicotta = false;
    /**
     * True when onCreate received saved state. A restored activity keeps its draft even for share
     * or external launches, as traced in isNeedTemporaryRepository.
     */
    protected boolean isRestored = false;
    /**
     * Makes the shared article's permission cap apply once, on the first update in which that
     * component is PREPARED.
     */
    private boolean maxPermissionSet = false;
    /**
     * Read once when the activity is constructed. It is the capacity of every MediaSelectionInfo
     * built here and the limit passed to the media picker.
     */
    private int photoUploadMaxCount = AppConfigPreference.obtain().getPhotoUploadMaxCount();
    /**
     * Taken from EXTRA_SKIP_LOCATION, which redirect intents set; while it is true onResume skips
     * showTooltip. Every activity result clears it.
     */
    private boolean skipLocation = false;
    /**
     * Set when the activity-settings fetch started by parseIntent succeeds.
     */
    private boolean fetchedSetting = false;
    private boolean isShownTooltip = false;
    /**
     * Follows onResume and onPause. onUpdated auto-scrolls to the end only while this is true.
     */
    private boolean isResumed = false;
    /**
     * Makes checkNewContent run its tab-badge checks once per instance.
     */
    private boolean checkedNewContent = false;
    /**
     * Suggestion mode type string handed to the controller. setHashtagSuggestionPlaceholder sets
     * it to NORMAL in each case where it rejects or exhausts the config.
     */
    private String placeholderType = HashTagSuggestionAdapter.SuggestionMode.NORMAL.type;
    /**
     * Set for redirect launches (is_redirect) so onResume asks whether to load the draft instead
     * of loading it silently. write_retention clears it, and onResume clears it after one use.
     */
    private boolean showLoadTemporaryDialog = false;

    /**
     * SINGLE_TOP makes a relaunch onto this screen reuse the instance through onNewIntent, which
     * marks the intent so any saved draft is reloaded rather than discarded.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, WriteArticleActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The tooltip string is read back by parseIntent through Tooltip.parse.
     */
    public static Intent getIntent(Context context, String tooltip) {
        return new Intent(context, WriteArticleActivity.class).putExtra("tooltip", tooltip).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Shares an existing article: parseIntent turns "target article ID" into a
     * ShareArticleComponent. The optional from value later goes into the model and into the
     * posting log.
     */
    public static Intent getShareIntent(Context context, String sharedId, String from) {
        Intent intent = getIntent(context);
        intent.putExtra(EXTRA_SHARE, true);
        intent.putExtra("target article ID", sharedId);
        if (from != null)
            intent.putExtra("from", from);
        return intent;
    }

    /**
     * Adds a source article id, which parseIntent copies onto the ShareArticleComponent.
     */
    public static Intent getShareIntent(Context context, String sharedId, String relatedId, String from) {
        Intent intent = getShareIntent(context, sharedId, from);
        intent.putExtra("source article ID", relatedId);
        return intent;
    }

    /**
     * Prefilled text. On a normal launch parseIntent stores it with the cursor index and scraps a
     * URL found in it if the post is still empty. When a draft is loaded instead, text starting
     * with '#' is inserted as a hashtag and other text is appended.
     */
    public static Intent getIntentWithMessage(Context context, String message, int cursorIndex) {
        return getIntent(context).putExtra("KEY_MESSAGE", message).putExtra("KEY_CURSOR_INDEX", cursorIndex);
    }

    /**
     * The external flag makes isFromExternalShare true, so a fresh launch that was not restored
     * discards any saved draft.
     */
    public static Intent getIntentWithMessageFromExternalShare(Context context, String message, int cursorIndex) {
        return getIntentWithMessage(context, message, cursorIndex).putExtra("EXTRA_SHARE_FROM_EXTERNAL", true);
    }

    /**
     * parseIntent turns this URL into a StoryLinkComponent and marks the model as external.
     */
    public static Intent getIntentWithStoryLink(Context context, String url) {
        return getIntent(context).putExtra("EXTRA_KEY_STORY_LINK", url);
    }

    /**
     * Marks the launch as both share and external; parseIntent adds a ScrapComponent for the URL,
     * so isShared() is true when the post is submitted.
     */
    public static Intent getIntentWithScrapUrl(Context context, String scrapUrl) {
        return getIntent(context).putExtra("KEY_SCRAP_URL", scrapUrl).putExtra(EXTRA_SHARE, true).putExtra("EXTRA_SHARE_FROM_EXTERNAL", true);
    }

    /**
     * The GIF URI becomes a GifComponent in parseIntent; isLowDisk only controls the notice toast.
     */
    public static Intent getIntentWithGif(Context context, Uri gifUri, boolean isLowDisk) {
        return getIntent(context).putExtra("KEY_MEDIA_PATH", gifUri).putExtra(EXTRA_WARN_LIMITATION, isLowDisk).putExtra("EXTRA_SHARE_FROM_EXTERNAL", true);
    }

    /**
     * The tag is sent as a Parcelable; parseIntent sets its origin to DETAIL unless
     * EXTRA_KEY_LOCATION_FROM says otherwise.
     */
    public static Intent getIntentWithLocation(Context context, LocationTagModel location) {
        return getIntent(context).putExtra("EXTRA_KEY_LOCATION_TAG", (Parcelable) location);
    }

    /**
     * The redirect write intent is the root, and the media picker for any type is added under
     * request code 102. A 102 result goes to onActivityResultAddMedia, and a cancelled 102
     * finishes this activity.
     */
    public static Intent getAllMediaRedirectionIntent(Context context) {
        EmoticonCache b = new EmoticonCache(10);
        b.addRootIntent(getIntentRedirect(context));
        b.addIntent(102, MediaPickerActivity.getIntent(context, "*", AppConfigPreference.obtain().getPhotoUploadMaxCount(), MediaTargetType.ARTICLE));
        return b.build();
    }

    /**
     * Same chain as the all-media variant, with the picker limited to image MIME types.
     */
    public static Intent getImageRedirectionIntent(Context context) {
        EmoticonCache b = new EmoticonCache(10);
        b.addRootIntent(getIntentRedirect(context));
        b.addIntent(102, MediaPickerActivity.getIntent(context, "image/*", AppConfigPreference.obtain().getPhotoUploadMaxCount(), MediaTargetType.ARTICLE));
        return b.build();
    }

    /**
     * isGlobalImageWarning is true when more URIs arrive than the upload maximum; for example, 12
     * shared images against a limit of 10 give true. The editor result comes back as request 106,
     * handled by onActivityResultAddMediaFromOsContentType.
     */
    public static Intent getImageEditorRedirectionIntent(Context context, ArrayList<Uri> uris) {
        boolean isGlobalImageWarning = uris.size() > AppConfigPreference.obtain().getPhotoUploadMaxCount();
        Intent intent = ImageEditorActivity.Companion.getIntent(context, uris, isGlobalImageWarning);
        EmoticonCache b = new EmoticonCache(10);
        b.addRootIntent(getIntentRedirect(context));
        b.addIntent(106, intent);
        return b.build().putExtra("EXTRA_SHARE_FROM_EXTERNAL", true);
    }

    /**
     * Branches on whether the first URI passes the video validity check. If it fails, the video is
     * wrapped in a MediaItem inside a share bundle, and parseIntent makes a VideoComponent from
     * it. If it passes, the clip editor opens in trim mode under request 107. Only the first URI
     * is used.
     */
    public static Intent getVideoEditorRedirectionIntent(Context context, ArrayList<Uri> uris) {
        EmoticonCache b = new EmoticonCache(10);
        Uri mediaPath = uris.get(0);
        boolean isValidVideoEdit = app.video.MediaUtils.isValidVideo(mediaPath);
        if (!isValidVideoEdit) {
            Intent intentToVideo = getIntentRedirect(context);
            ArrayList<MediaItem> items = new ArrayList<>();
            long videoId = MediaUtils.getContentUriId(mediaPath);
            String pathOrUri = mediaPath != null ? mediaPath.getPath() : null;
            // When the content id is 0, the URI path is stored as the item's path. Otherwise the
            // path is left null and the id identifies the item.
            items.add(new MediaItem(videoId, videoId == 0L ? pathOrUri : null, null, 0, 0L, "video/mp4", 0, 131016));
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("EXTRA_SHARE_ITEM_LIST", items);
            intentToVideo.putExtra("EXTRA_SHARE_BUNDLE", bundle);
            b.addRootIntent(intentToVideo);
        } else {
            Uri sourceUri = uris.get(0);
            Intent intentToVideoClipEditor = new Intent(context, VideoClipEditorActivity.class);
            intentToVideoClipEditor.putExtra("extra_video_file", sourceUri);
            intentToVideoClipEditor.putExtra("extra_edit_mode", VideoEditInfo.Mode.MODE_TRIM);
            b.addRootIntent(getIntentRedirect(context));
            b.addIntent(107, intentToVideoClipEditor);
        }
        return b.build().putExtra("EXTRA_SHARE_FROM_EXTERNAL", true);
    }

    /**
     * Opens location search under request 112 on top of the redirect write screen; a cancelled 112
     * finishes this activity.
     */
    public static Intent getLocationRedirectionIntent(Context context) {
        EmoticonCache b = new EmoticonCache(10);
        b.addRootIntent(getIntentRedirect(context));
        b.addIntent(112, new Intent(context, LocationSearchActivity.class));

        return b.build();
    }

    /**
     * Opens no follow-up screen: the items go straight into the share bundle, which parseIntent
     * converts one by one with getShareItemToMediaComponent.
     */
    public static Intent getMediaEditorRedirectionIntent(Context context, ArrayList<MediaItem> uris) {

        Intent intentToVideo = getIntentRedirect(context);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_SHARE_ITEM_LIST", uris);
        intentToVideo.putExtra("EXTRA_SHARE_BUNDLE", bundle);
        EmoticonCache b = new EmoticonCache(10);
        b.addRootIntent(intentToVideo);
        return b.build().putExtra("EXTRA_SHARE_FROM_EXTERNAL", true);
    }

    /**
     * Video picker limited to a single selection, under request 102 like the other picker
     * redirects.
     */
    public static Intent getVideoRedirectionIntent(Context context) {
        EmoticonCache b = new EmoticonCache(10);
        b.addRootIntent(getIntentRedirect(context));
        b.addIntent(102, MediaPickerActivity.getIntent(context, "video/*", 1, MediaTargetType.ARTICLE));
        return b.build();
    }

    /**
     * Without a timehop key this is a plain article share. With a key, the timehop hashtags travel
     * as a string array extra, and the key is set on the model and passed to the
     * ShareArticleComponent.
     */
    public static Intent getShareTimeHopIntent(Context context, ShareInfoModel shareInfoModel) {
        TimehopModel timehopModel = shareInfoModel.getTimehop();
        if (timehopModel == null || StringUtils.isEmpty(timehopModel.getKey())) {
            return getShareIntent(context, shareInfoModel.getId(), null);
        }

        List<String> hashtags = timehopModel.getHashtagsTextOnly();
        String[] arrays = hashtags.toArray(new String[hashtags.size()]);

        return getIntent(context)
            .putExtra(EXTRA_SHARE, true)
            .putExtra("EXTRA_SHARE_TIME_HOP_HASH_TAG", arrays)
            .putExtra("EXTRA_TIMEHOP_KEY", timehopModel.getKey())
            .putExtra("target article ID", shareInfoModel.getId());
    }

    /**
     * Shares an article by id and adds a timehop key, which parseIntent stores on the model.
     */
    public static Intent getShareTimeHopIntentFromScheme(Context context, String key, String timehopKey) {
        return getShareIntent(context, key, null).putExtra("EXTRA_TIMEHOP_KEY", timehopKey);
    }

    /**
     * A redirect launch plus a flag. When the settings fetch in parseIntent succeeds, its callback
     * types '#' into an empty editor.
     */
    public static Intent getHashTagRequestIntent(Context context) {
        return getIntentRedirect(context).putExtra("EXTRA_HASHTAG_REQUEST", true);
    }

    /**
     * Base for redirect launches: EXTRA_SKIP_LOCATION stops onResume from showing a tooltip until
     * an activity result clears the flag.
     */
    public static Intent getIntentRedirect(Context context) {
        return getIntent(context).putExtra("EXTRA_SKIP_LOCATION", true);
    }

    /**
     * A scrap launch from a web view, with the page message and cursor 0. parseIntent copies the
     * web view flag onto the model before scrapping.
     */
    public static Intent getIntentWithScrapUrlFromWebView(Context context, String scrapUrl, String message) {
        return getIntentWithScrapUrl(context, scrapUrl).putExtra("KEY_MESSAGE", message).putExtra("KEY_CURSOR_INDEX", 0).putExtra("EXTRA_FROM_WEBVIEW", true);
    }

    /**
     * Order matters here. The controller and its listeners are wired before setContentView. The
     * draft snapshot and the placeholder mode are read before parseIntent, which needs them. The
     * event bus is registered after parseIntent has created the model, so event handlers find one
     * in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRestored = savedInstanceState != null;
        // Paired with WriteSession.end in onDestroy.
        WriteSession.begin();
        this.layout = new WriteArticleController(this);
        this.layout.presenter = this;
        this.layout.permissionListener = this;

        layout.permissionAdapter.permissionListener = this;
        layout.suggestionRecyclerView.setLayoutListener(this);

        this.setOptionsMenuListener(layout);
        setContentView(layout.getView());
        temporaryRepository = TemporaryRepository.Companion.getInstance();
        // Taken before parseIntent can load or delete the draft, so it reflects the state at
        // launch.
        isTemporaryRepository = temporaryRepository.hasSaveTemporary();

        CachedPreferences pref = UserSettingPreference.getInstance2();
        // The counter defaults to -1, so the first session stores 0 and each later one adds 1.
        pref.putInt("post_session_count", pref.getInt("post_session_count", -1) + 1);

        setHashtagSuggestionPlaceholder();

        parseIntent();

        EventBus.getDefault().register(this);

        if (isShare) {
            layout.locationContainer.setVisibility(View.GONE);
            layout.hashtagButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the write cache, ends the session begun in onCreate and unregisters from the event
     * bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WriteCacheManager.Companion.getInstance().clear();
        WriteSession.end();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the new intent before it replaces the old one. parseIntent's isNeedTemporaryRepository
     * then returns true, and an existing draft is reloaded into this instance instead of being
     * deleted.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.putExtra("EXTRA_START_WIDTH_ONNEWINTENT", true);
        this.setIntent(intent);
        this.parseIntent();
    }

    /**
     * Called from onCreate and onNewIntent. It re-reads the flags, reuses or creates the model,
     * detaches listeners and clears components, then makes the draft decision. If a draft is
     * loaded, the method returns early and none of the attachment extras below are applied.
     * Otherwise it applies the timehop key, scrap URL and message in that order, then at most one
     * attachment kind, and starts the activity-settings fetch.
     */
    public void parseIntent() {
        Intent intent = getIntent();

        isEdit = intent.getBooleanExtra("EXTRA_EDIT", false);
        isShare = intent.getBooleanExtra(EXTRA_SHARE, false);
        isFromRecommendActionTag = intent.getBooleanExtra("EXTRA_FROM_RECOMMEND_ACTION_TAG", false);
        isNeedRemoveTemporary = intent.getBooleanExtra("EXTRA_REMOVE_TEMP", false);
        tooltipToShowWhenStartActivity = Tooltip.parse(intent.getStringExtra("tooltip"));
        fromRicotta = intent.getBooleanExtra("ricotta", false);

        if (intent.getBooleanExtra(EXTRA_WARN_LIMITATION, false)) {
            CustomToastView customToastView = new CustomToastView(this);
            customToastView.setIconResource(0);
            customToastView.setNoticeText(R.string.message_toast_gif_selected);
            customToastView.showToast(0);
        }

        // Created once; a later onNewIntent reuses the same model instance after clearing it.
        if (model == null) {
            model = new WriteArticleModel();
            model.init();
        }

        // Detaching first means the clearing below runs with no listener attached. The activity
        // re-adds itself after the draft decision, or loadTemporary does so on the draft path.
        model.removeAllListeners();
        removeAllComponents();

        // Redirect launches leave the draft untouched here and defer the question to the dialog in
        // onResume.
        if (intent.getBooleanExtra("is_redirect", false)) {
            this.showLoadTemporaryDialog = true;
        } else if (isNeedTemporaryRepository(intent)) {
            if (temporaryRepository.hasSaveTemporary()) {
                // After loading a draft, a launch message is merged into it: text starting with
                // '#' goes through insertHashTag, and anything else is appended to the editor.
                loadTemporary();
                if (intent.hasExtra("KEY_MESSAGE")) {
                    String message = intent.getStringExtra("KEY_MESSAGE");
                    if (!StringUtils.isEmpty(message)) {
                        if (message.startsWith("#")) {
                            layout.insertHashTag(message);
                        } else {
                            StoryMultiAutoCompleteTextView editText = layout.contentEditText;
                            editText.append(message);
                            TextView currentEditText = layout.contentEditText;
                            // Re-applies the editor's selection start after the append, or -1 when
                            // the editor is missing, and requests a relayout for the longer text.
                            editText.setSelection(currentEditText != null ? currentEditText.getSelectionStart() : -1);
                            editText.requestLayout();
                        }
                    }
                }
                // Returns early: loadTemporary already attached this activity as listener and
                // updated the model.
                return;
            }
        } else {
            temporaryRepository.removeSaveTemporary();
        }

        // Cancels the deferred draft prompt that the redirect branch may have set.
        if (intent.getBooleanExtra("write_retention", false)) {
            this.showLoadTemporaryDialog = false;
        }

        // Attached only after the clearing and draft handling above, so the updates below reach
        // onUpdated.
        model.addListener(this);

        String timehopKey = intent.getStringExtra("EXTRA_TIMEHOP_KEY");
        if (!TextUtils.isEmpty(timehopKey)) {
            model.setTimehopKey(timehopKey);
        }

        // update() runs before scrap so the external and web view flags are applied first. scrap
        // then adds a ScrapComponent only while the model has no components.
        if (intent.hasExtra("KEY_SCRAP_URL")) {
            String url = intent.getStringExtra("KEY_SCRAP_URL");

            if (intent.hasExtra("EXTRA_FROM_WEBVIEW")) {
                boolean isFromWebView = intent.getBooleanExtra("EXTRA_FROM_WEBVIEW", false);
                model.setFromWebView(isFromWebView);
            }

            model.setFromExternal(true);
            model.update();

            if (!TextUtils.isEmpty(url)) {
                scrap(url);
            }
        }

        // cursorIndex defaults to -1. onUpdated reads -1 as "append a newline after the decorated
        // text" and skips cursor placement.
        if (intent.hasExtra("KEY_MESSAGE")) {
            String msg = intent.getStringExtra("KEY_MESSAGE");
            int cursorIndex = intent.getIntExtra("KEY_CURSOR_INDEX", -1);

            model.setSingleMessage(msg);
            model.setCursorIndex(cursorIndex);
            model.setFromExternal(true);
            model.update();

            // If the scrap URL extra already added a component, this scrap call returns false and
            // the URL found in the message is ignored.
            String url = ScrapModel.extractScrapUrl(msg, null);
            if (!TextUtils.isEmpty(url)) {
                scrap(url);
            }
        }

        // Only the first matching extra in this chain is applied, in this priority: story link,
        // shared article, GIF path, location tag, media list, hashtag selection, share bundle.
        if (intent.hasExtra("EXTRA_KEY_STORY_LINK")) {
            String storyLink = intent.getStringExtra("EXTRA_KEY_STORY_LINK");
            StoryLinkComponent storyLinkComponent = new StoryLinkComponent(storyLink);
            model.addComponent(storyLinkComponent);
            model.setFromExternal(true);
        } else if (intent.hasExtra("target article ID")) {
            ShareArticleComponent shareArticleComponent = new ShareArticleComponent(intent.getStringExtra("target article ID"), timehopKey);
            if (intent.hasExtra("source article ID"))
                shareArticleComponent.setSourceArticleId(intent.getStringExtra("source article ID"));
            model.addComponent(shareArticleComponent);
        } else if (intent.hasExtra("KEY_MEDIA_PATH")) {
            Uri mediaPath = intent.getParcelableExtra("KEY_MEDIA_PATH");
            MediaItem mediaItem = MediaItem.fromUri(mediaPath);
            MediaComponent.GifComponent mediaComponent = new MediaComponent.GifComponent(model.getId(), mediaItem);
            model.addComponent(mediaComponent);
            model.update();
        } else if (intent.hasExtra("EXTRA_KEY_LOCATION_TAG")) {
            LocationTagModel locationTagModel = intent.getParcelableExtra("EXTRA_KEY_LOCATION_TAG");
            // The origin defaults to DETAIL when the caller does not say where the tag came from.
            if (intent.hasExtra("EXTRA_KEY_LOCATION_FROM")) {
                locationTagModel.setFrom((LocationTagModel.FromType) intent.getSerializableExtra("EXTRA_KEY_LOCATION_FROM"));
            } else {
                locationTagModel.setFrom(LocationTagModel.FromType.DETAIL);
            }
            model.setLocationTagModel(locationTagModel);
            model.update();
        } else if (intent.hasExtra("EXTRA_MEDIA_ITEM_LIST")) {
            ArrayList<MediaItem> mediaItemArrayList = intent.getParcelableArrayListExtra("EXTRA_MEDIA_ITEM_LIST");
            ArrayList<MediaEditInfo> mediaEditInfos = new ArrayList<>();

            // Videos get an edit info built from their URI and images an unfiltered ORIGINAL
            // ImageEditInfo. addComponent later pairs these with the items by URI.
            for (MediaItem mediaItem : mediaItemArrayList) {
                MediaEditInfo mediaEditInfo;
                if (mediaItem.isVideo()) {
                    Uri sourceUri = mediaItem.getUri();
                    mediaEditInfo = VideoEditInfo.createVideoEditInfo(sourceUri);
                } else {
                    mediaEditInfo = new ImageEditInfo(mediaItem.getUri(), FilterId.ORIGINAL, mediaItem.mediaPath);
                }
                mediaEditInfos.add(mediaEditInfo);
            }

            // EXIF location is read from the incoming items before addComponent replaces all
            // components with them.
            updateMediaLocation(mediaItemArrayList);
            addComponent(mediaEditInfos, mediaItemArrayList, true);
        } else if (intent.hasExtra("EXTRA_HASHTAG_SELECTION")) {
            // Appends "#tag " on a new line at the end of the text and styles it as a hashtag,
            // then restores the selection captured before the insert.
            HashTagModel hashTag = (HashTagModel) intent.getSerializableExtra("EXTRA_HASHTAG_SELECTION");
            TextView currentEditText = layout.contentEditText;
            int selection = currentEditText != null ? currentEditText.getSelectionStart() : -1;
            StoryMultiAutoCompleteTextView editText = layout.contentEditText;
            if (hashTag != null) {
                // A newline is added only when the editor already has text, so an empty editor
                // starts with the tag itself.
                if (editText.length() != 0) {
                    editText.append("\n");
                }
                editText.setSelection(editText.length());
                int selectionStart = editText.getSelectionStart();
                Editable editableText = editText.getEditableText();
                editableText.insert(selectionStart, "#" + hashTag.getText() + " ");
                editText.applyHashTagSpan(editableText, hashTag, selectionStart);
            }
            editText.setSelection(selection);
        } else if (intent.hasExtra("EXTRA_SHARE_BUNDLE")) {
            // Each shared item becomes a GIF, image or video component, with one model update per
            // item.
            Bundle bundle = intent.getBundleExtra("EXTRA_SHARE_BUNDLE");
            ArrayList<MediaItem> items = bundle != null ? bundle.getParcelableArrayList("EXTRA_SHARE_ITEM_LIST") : null;

            for (MediaItem item : items) {
                MediaComponent mediaComponent = getShareItemToMediaComponent(item, item.getUri());
                model.addComponent(mediaComponent);
                model.update();
            }
        }

        // The model's recently used hashtags feed the suggestion adapter.
        HashTagSuggestionAdapter hashTagSuggestionAdapter = layout.hashtagAdapter;
        if (hashTagSuggestionAdapter != null) {
            hashTagSuggestionAdapter.usedHashTags = (List) model.getLatestUsedHashTagList();
        }
        this.skipLocation = intent.getBooleanExtra("EXTRA_SKIP_LOCATION", false);
        // Runs asynchronously. The callback stores a non-empty sub-locality name, sets
        // fetchedSetting, and on hashtag-request launches types '#' into the editor if it is still
        // empty.
        model.fetchActivitySettings(new ApiListener<String>() {
            @Override
            public void onApiSuccess(String s) {
                if (!StringUtils.isEmpty(s)) {
                    subLocalityName = s;
                }
                fetchedSetting = true;
                if (intent.hasExtra("EXTRA_HASHTAG_REQUEST")) {
                    StoryMultiAutoCompleteTextView editText = layout.contentEditText;
                    if (editText.getText().length() == 0) {
                        editText.append("#");
                    }
                }
            }
        });
    }

    /**
     * Picks the component kind by MIME type: a GIF first, then any non-video as an image with an
     * ORIGINAL edit info, else a video. For a video, a missing thumbnail is generated, and the
     * edit info's duration in microseconds is divided by 1000 into milliseconds; for example,
     * 5,000,000 µs gives 5000 ms.
     */
    private MediaComponent getShareItemToMediaComponent(MediaItem item, Uri sourceUri) {
        if (MediaUtils.isGifMimeType(item.mimeType)) {
            return new MediaComponent.GifComponent(model.getId(), item);
        } else if (!item.isVideo()) {
            ImageEditInfo mediaEditInfo = new ImageEditInfo(item.getUri(), FilterId.ORIGINAL, item.mediaPath);
            return new MediaComponent.ImageComponent(model.getId(), item, mediaEditInfo);
        } else {
            if (item.thumbnailPath == null) {
                item.thumbnailPath = getVideoThumbnailPath(sourceUri);
            }
            VideoEditInfo mediaEditInfo = VideoEditInfo.createVideoEditInfo(item.getUri());
            item.durationMillis = mediaEditInfo.getDurationUS() / 1000L;
            return new MediaComponent.VideoComponent(model.getId(), item, mediaEditInfo);
        }
    }

    /**
     * Writes the extracted frame to the shared temporary thumbnail file and recycles the bitmap.
     * The path is returned even when no frame was decoded; in that case nothing was written here.
     */
    private String getVideoThumbnailPath(Uri sourceUri) {
        File file = TemporaryRepository.Companion.getSavedTempVideoThumbnailFile();

        Bitmap bitmap = MediaUtils.createVideoThumbnail(this, sourceUri);
        if (bitmap != null) {
            BitmapFileUtils.saveBitmap(bitmap, file.getAbsolutePath(), false);
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return file.getAbsolutePath();
    }

    /**
     * Decides whether a saved draft may be reused. Intents delivered by onNewIntent keep it, and
     * an explicit remove request discards it. Otherwise the draft is kept unless this is a fresh,
     * not restored, share or external launch. Example: isRestored false and isShare true give
     * !(true && true), which is false.
     */
    private boolean isNeedTemporaryRepository(Intent intent) {

        if (intent.getBooleanExtra("EXTRA_START_WIDTH_ONNEWINTENT", false)) {
            return true;
        }

        if (isNeedRemoveTemporary) {
            return false;
        }

        return !(!isRestored && (isShare || isFromExternalShare(intent)));
    }

    /**
     * Any of the external redirect extras, or a story link, counts as an external share.
     */
    private boolean isFromExternalShare(Intent intent) {
        return intent.hasExtra("EXTRA_SHARE_FROM_EXTERNAL") || intent.hasExtra("EXTRA_KEY_STORY_LINK");
    }

    /**
     * Runs after each model update. It first scans components: a PREPARED shared article caps
     * permissions once, and a FAILED component shows an error and stops the refresh. It then
     * rebuilds the editor from pending decorators, places the cursor, renders with-tags, location,
     * attachments and permission, and updates the media buttons.
     */
    @Override
    public void onUpdated(WriteArticleModel updatedModel, ModelParam param) {
        for (EssentialComponent item : updatedModel.getComponents()) {
            if (item.getState() == EssentialComponent.State.PREPARED && item instanceof ShareArticleComponent
                    && !maxPermissionSet) {
                ActivityModel obj = ((ShareArticleComponent) item).getObject();
                if (obj != null) {
                    if (model.getActivityId() != null) {
                        // When the model has an activity id, the cap is the stricter of the shared
                        // article's and the model's permission by ordinal; for example, ordinals 2
                        // and 1 give 1. Without an id, the shared article's ordinal is used.
                        model.setMaxPermission(Math.min(obj.getPermission().ordinal(), model.getPermission().ordinal()));
                    } else {
                        model.setMaxPermission(obj.getPermission().ordinal());
                    }
                    int maxPermission = model.getMaxPermission();
                    // Resets the spinner to its first entry, then has the adapter filter
                    // permissions against the cap.
                    layout.permissionSpinner.setSelection(0);
                    layout.permissionAdapter.filterPermissions(maxPermission);
                    maxPermissionSet = true;
                }
            }

            // A FAILED component ends the whole refresh after showFailed, whose dialog action
            // finishes the activity.
            if (item.getState() == EssentialComponent.State.FAILED) {
                showFailed(item);
                return;
            }
        }

        if (isDestroyed()) {
            return;
        }

        final Type componentType = updatedModel.getComponentType();

        // consumeMessage hands over pending decorators, set from the launch message or a draft. An
        // empty list leaves the editor text untouched.
        List<DecoratorModel> decorators = model.consumeMessage();
        final StoryMultiAutoCompleteTextView editText = layout.contentEditText;
        if (!decorators.isEmpty()) {
            boolean appendNewLine = model.getCursorIndex() == -1;
            // The text watcher is muted while the text is replaced wholesale, so the rebuild is
            // not handled as typing. Profile tags are refreshed once the watcher is back on.
            layout.textWatcher.ignoreChanges = true;
            editText.setText(DecoratorModel.getDecoratedTextForEditText(layout.getContext(), editText, decorators, layout, editText, null));
            if (appendNewLine) {
                editText.getText().append("\n");
            }
            editText.setSelection(editText.length());
            layout.textWatcher.ignoreChanges = false;
            layout.updateProfileTags();
        }

        // Clamps a saved cursor to the text length; for example, index 30 in a 12-character text
        // selects 12.
        int position = model.getCursorIndex();
        if (position >= 0) {
            editText.setSelection(position > editText.length() ? editText.length() : position);
        }

        List<WithTagModel> withTags = model.getWithTags();
        TextView withFriendsText = layout.tagsText;
        // With no tags, the text is cleared and the accessibility description falls back to the
        // hint plus the button suffix.
        if (withTags.size() <= 0) {
            withFriendsText.setText("");
            if (layout.getContext() != null && withFriendsText.getHint() != null) {
                withFriendsText.setContentDescription(withFriendsText.getHint().toString()
                        + layout.getContext().getString(R.string.ko_talkback_description_button));
            }
        } else {
            Context context = layout.getContext();
            int color = context.getResources().getColor(R.color.text_type1);
            CharSequence withFriends;
            // One friend uses the solo format. More use the many format with num set to size − 1,
            // so three tags show the first name and 2.
            if (withTags.size() == 1) {
                WithTagModel withTag = withTags.get(0);
                StringFormatter formatter = StringFormatter.from(context.getResources(), R.string.format_with_friends_solo_no_bold);
                formatter.putInt(color, "color_highlight");
                formatter.putString(withTag.getDisplayName(), "name");
                withFriends = formatter.format();
            } else {
                WithTagModel withTag = withTags.get(0);
                int otherCount = withTags.size() - 1;
                StringFormatter formatter = StringFormatter.from(context.getResources(), R.string.format_with_friends_many_no_bold);
                formatter.putInt(color, "color_highlight");
                formatter.putString(withTag.getDisplayName(), "name");
                formatter.putInt(otherCount, "num");
                withFriends = formatter.format();
            }
            // The formatted text passes through Html.fromHtml, so markup produced by the format
            // strings is rendered as styling.
            withFriendsText.setText(Html.fromHtml(withFriends.toString()));
            withFriendsText.setVisibility(View.VISIBLE);
            if (layout.getContext() != null && withFriendsText.getText() != null) {
                withFriendsText.setContentDescription(withFriendsText.getText().toString()
                        + layout.getContext().getString(R.string.ko_talkback_description_button));
            }
        }
        // The suggestion list's selected set is replaced with the model's with-tags, so its check
        // marks follow the model.
        WithTagSuggestionRecyclerView suggestionRecyclerView = layout.suggestionRecyclerView;
        WithTagSuggestionAdapter suggestionAdapter = suggestionRecyclerView.suggestionAdapter;
        suggestionAdapter.selectedFriends.clear();
        suggestionAdapter.selectedFriends.addAll((Collection) model.getWithTags());
        suggestionAdapter.notifyDataSetChanged();

        LocationTagModel locationTagModel = model.getLocationTagModel();
        TextView locationText = layout.placeText;
        String locationDescription = locationText.getHint() != null ? locationText.getHint().toString() : "";
        // With a tag, the name is shown coloured through the at-location format, and the shown
        // text becomes the accessibility description; without one, the hint is used.
        if (locationTagModel != null) {
            Context context = layout.getContext();
            int color = context.getResources().getColor(R.color.text_type1);
            StringFormatter formatter = StringFormatter.from(context.getResources(), R.string.format_at_location);
            formatter.putColored(color, locationTagModel.getName(), "location", false);
            locationText.setText(formatter.format());
            locationDescription = locationText.getText().toString();
        } else {
            locationText.setText("");
        }
        if (layout.getContext() != null) {
            locationText.setContentDescription(locationDescription
                    + layout.getContext().getString(R.string.ko_talkback_description_button));
        }

        // No attachment: every preview is cleared and both attachment buttons are deselected.
        Type attachedType = model.getComponentType();
        if (attachedType == null) {
            layout.updateMediaThumbnails(null);
            layout.updateScrapComponent(null);
            layout.updateMusicComponent(null);
            layout.updateShareComponent(null);
            layout.addLinkButton.setSelected(false);
            layout.addMediaButton.setSelected(false);
        } else {
            // Media types pass every component's MediaItem to the thumbnail strip, which assumes
            // all components are MediaComponents. Single-attachment kinds read element 0. A shared
            // article also hides the hashtag, place and with-tag controls.
            List components = model.getComponents();
            switch (attachedType) {
                case Video:
                case Gif:
                case Image: {
                    ArrayList<MediaItem> mediaItems = new ArrayList<>(components.size());
                    for (EssentialComponent component : (List<EssentialComponent>) components) {
                        mediaItems.add(((MediaComponent) component).getObject());
                    }
                    layout.updateMediaThumbnails(mediaItems);
                    break;
                }
                case Scrap:
                case StoryLink:
                    layout.updateScrapComponent((EssentialComponent) components.get(0));
                    break;
                case ShareArticle:
                    layout.updateShareComponent((ShareArticleComponent) components.get(0));
                    layout.hashtagButton.setVisibility(View.GONE);
                    layout.placeText.setVisibility(View.GONE);
                    layout.tagsText.setVisibility(View.GONE);
                    break;
                case Music:
                    layout.updateMusicComponent((MusicComponent) components.get(0));
                    break;
                default:
                    break;
            }
            // Any attachment counts toward enabling Post. Both buttons are reset, then image or
            // GIF selects the media button and scrap or story link selects the link button; video
            // and the other kinds select neither.
            layout.enablePostIfReady(1);
            layout.addLinkButton.setSelected(false);
            layout.addMediaButton.setSelected(false);
            switch (attachedType) {
                case Gif:
                case Image:
                    layout.addMediaButton.setSelected(true);
                    break;
                case Scrap:
                case StoryLink:
                    layout.addLinkButton.setSelected(true);
                    break;
                default:
                    break;
            }
        }

        // Scrolls to the end after 700 ms, only while resumed and for types other than shared
        // article, music and image.
        if (isResumed && componentType != null &&
            componentType != Type.ShareArticle &&
            componentType != Type.Music &&
            componentType != Type.Image) {
            layout.scrollView.postDelayed(new ScrollToEndRunnable(layout), 700L);
        }

        layout.applyPermission(model.getPermission(), model.getPartialFriends(), model.isMustRead());
        updateMediaSelectButton(componentType);
        updateAddMediaButton();
    }

    /**
     * Opens the keyboard on the text editor each time the screen starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        showSoftInput(layout.contentEditText);
    }

    /**
     * Editor results from the OS share flow (request 106). Selections are rebuilt from the edit
     * infos' URIs, then location and components are updated from them.
     */
    private void onActivityResultAddMediaFromOsContentType(Intent data) {
        ArrayList<MediaEditInfo> mediaEditInfo = data.getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        MediaSelectionInfo selections = createMediaSelectionInfoFromImageEditInfos(mediaEditInfo);
        updateMediaLocation(selections.getSelections());
        updateModel(mediaEditInfo, selections);
    }

    /**
     * The result carries a registry key. ObjectRegistry.take returns the profile list stored under
     * it, and an empty key or a missing entry leaves the tags unchanged. The new list replaces all
     * with-tags rather than adding to them.
     */
    private void onActivityResultRequestAddFriend(Intent data) {
        String receiverId = data.getStringExtra("EXTRA_RECEIVED_USER");
        if (StringUtils.isEmpty(receiverId)) {
            return;
        }

        ArrayList<SmallProfilePair> receivedUsers = (ArrayList<SmallProfilePair>) ObjectRegistry.take(receiverId);
        if (receivedUsers == null) {
            return;
        }

        ArrayList<WithTagModel> withTagModels = new ArrayList<>(receivedUsers.size());
        for (SmallProfilePair pair : receivedUsers) {
            WithTagModel model = new WithTagModel();
            model.setId(pair.profileId);
            model.setDisplayName(pair.displayName);
            model.setProfileThumbnailUrl(pair.profileThumbnailUrl);
            withTagModels.add(model);
        }

        model.setWithTags(withTagModels);
        layout.enablePostIfReady(2);
    }

    /**
     * Same registry handoff as the with-friends result. The partial-friend list and the must-read
     * flag go to the model together, and the list is also kept for the next picker launch.
     */
    private void onActivityResultAddPartialFriends(Intent data) {
        String receiverId = data.getStringExtra("EXTRA_RECEIVED_USER");
        if (StringUtils.isEmpty(receiverId)) {
            return;
        }

        ArrayList receivedUsers = (ArrayList) ObjectRegistry.take(receiverId);
        if (receivedUsers == null) {
            return;
        }

        selectedPartialFriends = new SelectedPartialFriends(receivedUsers);
        boolean isMustRead = data.getBooleanExtra("EXTRA_IS_MUST_READ", false);
        model.setPartialFriends(selectedPartialFriends, isMustRead);
        layout.enablePostIfReady(2);
    }

    /**
     * Handles requests 102, 103 and 104. A hashtag returned by the picker is inserted before the
     * selected media replace the components.
     */
    private void onActivityResultAddMedia(Intent data) {
        MediaSelectionInfo selections = data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
        ArrayList<MediaEditInfo> mediaEditInfos = getMediaEditInfos(data);

        String hashtag = data.getStringExtra("EXTRA_MEDIA_HASHTAG");
        if (!StringUtils.isEmpty(hashtag)) {
            layout.insertHashTag(hashtag);
        }

        updateMediaLocation(selections.getSelections());
        updateModel(mediaEditInfos, selections);
    }

    /**
     * Caption results arrive as MediaItems carrying the new captions. The current edit infos are
     * collected first, then re-paired by URI while all components are replaced.
     */
    private void onActivityResultAddCaption(Intent data) {
        ArrayList<MediaItem> mediaItems = data.getParcelableArrayListExtra("selections");
        addComponent(getEditInfo(), mediaItems, true);
    }

    /**
     * Clears every attachment before adding the scrap, so the post ends up holding the scrap
     * alone.
     */
    private void onActivityResultAddLink(Intent data) {
        ScrapModel scrapModel = data.getParcelableExtra("extra.scrap_model");
        removeAllComponents();

        ScrapComponent scrapComponent = new ScrapComponent(scrapModel);
        model.addComponent(scrapComponent);
        getDelegator().showSoftInput(layout.contentEditText);
    }

    /**
     * The image editor returns edit infos for images only. remakeEditInfo puts the video infos
     * back by position before the components are rebuilt from the current items.
     */
    private void onActivityResultEditImage(Intent data) {
        ArrayList<MediaEditInfo> mediaEditInfos = data.getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        MediaSelectionInfo selections = createSelectionInfoFromModel();

        updateModel(remakeEditInfo(mediaEditInfos), selections);
    }

    /**
     * Walks components in order, taking the next returned info for each image and the existing
     * info for each video. Example: components [image, video, image] with returned infos [A, B]
     * give [A, video info, B]; GIF components add nothing. It expects every component to be a
     * MediaComponent and one returned info per image.
     */
    private List<MediaEditInfo> remakeEditInfo(List<MediaEditInfo> mediaEditInfos) {
        ArrayList<MediaEditInfo> remade = new ArrayList<>();
        int imageIndex = 0;
        for (EssentialComponent<?> item : model.getComponents()) {
            MediaComponent mediaComponent = (MediaComponent) item;
            if (mediaComponent.getType() == Type.Image) {
                remade.add(mediaEditInfos.get(imageIndex));
                imageIndex++;
            } else if (mediaComponent.getType() == Type.Video) {
                remade.add(mediaComponent.getEditInfo());
            }
        }
        return remade;
    }

    /**
     * Copies the selected items in selection order and rebuilds all components from them through
     * addComponent with clearing, so the final order follows the selection.
     */
    private void updateModel(List<MediaEditInfo> mediaEditInfos, MediaSelectionInfo selectionInfo) {
        // Iterate selections to add
        ArrayList<MediaItem> mediaItems = new ArrayList<>(selectionInfo.getTotalSelected());
        for(MediaItem mediaItem : selectionInfo.getSelections()){
            mediaItems.add(mediaItem);
        }

        List<EssentialComponent<?>> components = model.getComponents();

        HashMap<MediaItem, MediaComponent> checkingToRemoveImageMap = new HashMap<>(components.size());
        for (EssentialComponent<?> item : components) {
            if (item instanceof MediaComponent) {
                MediaComponent imageComponent = (MediaComponent) item;
                checkingToRemoveImageMap.put(imageComponent.getObject(), imageComponent);
            }
        }

        // 재선택 된 MediaItem객체들은 모델 업데이트 후 처리 할 item 대상이 아니기 때문에 map에서 삭제처리
        for (MediaItem mediaItem : mediaItems) {
            checkingToRemoveImageMap.remove(mediaItem);
        }

        addComponent(mediaEditInfos, mediaItems, true);

    }

    /**
     * Every result clears skipLocation. A cancelled result resets the saved cursor. Cancelling 102
     * or 112, the redirect pickers, finishes the activity; 114 restores the previous permission
     * selection; 115 does nothing; any other code finishes only when fromRicotta is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        skipLocation = false;

        if (resultCode == RESULT_CANCELED) {
            model.setCursorIndex(-1);
            switch (requestCode) {
                case 102:
                case 112:
                    this.finish();
                    break;
                case 114:
                    layout.permissionSpinner.setSelection(layout.permissionIndex);
                    break;
                case 115:
                    break;
                default:
                    if (fromRicotta) {
                        this.finish();
                    }
                    break;
            }
        } else {
            // Successful results are dispatched by request code. A handler exception is logged
            // instead of crashing, and the cursor is reset to -1 only when the handler returns
            // normally.
            try {
                switch (requestCode) {
                    case 101:
                        onActivityResultRequestAddFriend(data);
                        break;
                    case 102:
                        onActivityResultAddMedia(data);
                        break;
                    case 103:
                        onActivityResultAddMedia(data);
                        break;
                    case 104:
                        onActivityResultAddMedia(data);
                        // After more media are added, the thumbnail strip is scrolled down 700 ms
                        // later so the new items come into view.
                        layout.thumbnailScrollView.postDelayed(new FullScrollDownRunnable(layout), 700L);
                        break;
                    case 105:
                        onActivityResultEditImage(data);
                        break;
                    case 106:
                        onActivityResultAddMediaFromOsContentType(data);
                        break;
                    case 107:
                        onActivityResultEditVideo(data);
                        break;
                    case 108:
                    case 109:
                        onActivityResultAddLink(data);
                        break;
                    case 113:
                        onActivityResultAddCaption(data);
                        break;
                    case 114:
                        onActivityResultAddPartialFriends(data);
                        break;
                    case 115:
                        onActivityResultLocationPolicyChange();
                        break;
                    case 116:
                        // The returned action tag name is wrapped in a HashTagModel and its text
                        // is inserted into the editor.
                        String actionTagName = data.getStringExtra("key_action_tag_name");
                        layout.insertHashTag(new HashTagModel(actionTagName).getText());
                        break;
                    default:
                        break;
                }
                model.setCursorIndex(-1);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
    }

    /**
     * The target index comes from this activity's own intent, where startVideoEditing stored it;
     * launches that never set it use index 0. The model is updated after the swap so onUpdated
     * redraws.
     */
    private void onActivityResultEditVideo(Intent data) {
        Intent intent = getIntent();
        int targetIndex = intent.getIntExtra("KEY_MEDIA_INDEX", 0);
        MediaSelectionInfo selections = data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
        VideoEditInfo mediaEditInfo = data.getParcelableExtra("EXTRA_KEY_MEDIA_EDIT_INFO");

        changeComponentAt(mediaEditInfo, selections, targetIndex);
        model.update();
    }

    /**
     * On a location update, re-runs the suggestion check with showSuggestion set.
     */
    public void onEventMainThread(LocationUpdateEvent event) {
        updateMediaLocation(true);
    }

    /**
     * Re-shows the location suggestion only when neither a draft nor an edit is open and one of
     * the two suggestion views is already visible.
     */
    private void updateMediaLocation(boolean showSuggestion) {
        if (isTemporaryRepository || isEdit) {
            return;
        }
        boolean suggestionViewVisible = layout.locationSuggestionView != null
                && layout.locationSuggestionView.getVisibility() == View.VISIBLE;
        boolean suggestionWidgetVisible = false;
        LocationSuggestionWidget suggestionWidget = layout.locationSuggestionHelper;
        if (suggestionWidget != null && suggestionWidget.rootView != null
                && suggestionWidget.rootView.getVisibility() == View.VISIBLE) {
            suggestionWidgetVisible = true;
        }
        if (!suggestionViewVisible && !suggestionWidgetVisible) {
            return;
        }
        if (showSuggestion) {
            setLocationSuggestionVisibility(true);
        }
    }

    /**
     * After returning from the location policy screen, refreshes the suggestion with the EXIF
     * location.
     */
    private void onActivityResultLocationPolicyChange() {
        layout.updateLocationSuggestion(mediaLocation);
    }

    /**
     * Finds the first image among the items whose EXIF has coordinates. It is skipped for drafts,
     * while stickers are visible, or where location service is unsupported. With a location tag
     * already set, it only forgets the EXIF source once that item is gone. With no hit, the
     * suggestion views are hidden, and if no location is known at all the view scrolls to the end.
     */
    private void updateMediaLocation(List<MediaItem> objects) {
        if (isTemporaryRepository
            || layout.stickerVisible
            || !Hardware.INSTANCE.isLocationServiceSupportCountry()) {
            return;
        }

        if (model.getLocationTagModel() != null) {
            if (objects.indexOf(this.exifMediaItem) == -1) {
                this.exifMediaItem = null;
                mediaLocation = null;
            }
            return;
        }

        MediaItem exifMediaItem = null;
        Location exifLocation = null;
        for(MediaItem mediaItem : objects){
            // Non-image items such as videos are skipped; GIFs match image/.* and are read too.
            if(!mediaItem.mimeType.matches("image/.*")){
                continue;
            }

            Uri imageUri = mediaItem.getUri();
            InputStream infos = null;

            // Read failures are printed and treated as "no location"; the stream is closed in
            // every case.
            try {
                Context context = GlobalApplication.Companion.getAppContext();
                infos = context.getContentResolver().openInputStream(imageUri);
                exifLocation = null;
                double[] latlong = new ExifInterface(infos).getLatLong();
                if (latlong != null) {
                    exifLocation = new Location("");
                    exifLocation.setLatitude(latlong[0]);
                    exifLocation.setLongitude(latlong[1]);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                IoUtils.closeQuietly(infos);
            }

            if(exifLocation != null){
                exifMediaItem = mediaItem;
                break;
            }
        }

        if(exifMediaItem != null) {
            if(this.exifMediaItem == null || !this.exifMediaItem.equals(exifMediaItem)) {
                this.exifMediaItem = exifMediaItem;
            }
        } else {
            if(layout.locationSuggestionView != null){
                layout.locationSuggestionView.setVisibility(View.GONE);
            }

            if(layout.locationSuggestionHelper != null && layout.locationSuggestionHelper.rootView != null){
                layout.locationSuggestionHelper.rootView.setVisibility(View.GONE);
            }
        }

        // A new EXIF hit replaces mediaLocation and shows the suggestion. Without a hit, an
        // earlier mediaLocation is kept.
        if (exifLocation != null) {
            mediaLocation = exifLocation;
            setLocationSuggestionVisibility(true);
        }
        if(exifLocation == null && mediaLocation == null){
            layout.scrollView.postDelayed(new ScrollToEndRunnable(layout), 700L);
        }
    }

    public void onEventMainThread(HashTagInsertEvent event) {
        String hashtag = event.hashtag;
        layout.insertHashTag(hashtag);
    }

    /**
     * Sets the tag, records it in search history, inserts the tag's hashtags into the text and
     * hides both suggestion views.
     */
    public void onEventMainThread(LocationTagEvent event) {
        LocationTagModel model = event.locationTag;

        this.model.setLocationTagModel(model);
        LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance().add(model);

        if(model.getHashtags() != null && model.getHashtags().size() != 0){
            for(HashTagModel hashTagModel : model.getHashtags()) {
                layout.insertHashTag(hashTagModel.getText());
            }
        }
        if(layout.locationSuggestionView != null){
            layout.locationSuggestionView.setVisibility(View.GONE);
        }

        if(layout.locationSuggestionHelper != null && layout.locationSuggestionHelper.rootView != null) {
            layout.locationSuggestionHelper.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Showing delegates to the controller with the EXIF location, which may be null. Hiding hides
     * both suggestion views.
     */
    private void setLocationSuggestionVisibility(boolean visible) {
        if (visible) {
            layout.updateLocationSuggestion(mediaLocation);
        } else {
            if (layout.locationSuggestionView != null) {
                layout.locationSuggestionView.setVisibility(View.GONE);
            }

            if (layout.locationSuggestionHelper != null && layout.locationSuggestionHelper.rootView != null) {
                layout.locationSuggestionHelper.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens search centred on the EXIF location when one is known, otherwise the plain search
     * screen.
     */
    private void startLocationSearchActivity(boolean deleteLocation) {
        if (mediaLocation != null) {
            new Navigator(this).openLocationSearch(mediaLocation.getLatitude(), mediaLocation.getLongitude());
        } else {
            Navigator navigator = new Navigator(this);
            navigator.startIntent(new Intent(navigator.context, LocationSearchActivity.class), true);
        }
    }

    /**
     * Collects the GIF URLs and the selected item's position. index counts GIFs only, so the
     * position is the item's rank among GIFs. Example: components [image, gif, gif] with the
     * second GIF selected give two URLs and position 1.
     */
    private void onPreviewGifObject(MediaItem selectedMediaItem) {
        ArrayList<String> urls = new ArrayList<>();
        int position = 0;
        int index = 0;
        for (EssentialComponent<?> item : model.getComponents()) {
            MediaComponent imageComponent = (MediaComponent) item;
            if (imageComponent.getObject().equals(selectedMediaItem)) {
                position = index;
            }

            if (imageComponent.getType() == Type.Gif) {
                urls.add(imageComponent.getObject().getUri().toString());
                index++;
            }
        }
        Navigator navigator = new Navigator(this);
        navigator.startWithFullViewShare(MultipleImageViewerActivity.getIntent(navigator.context, urls, position, false, true, false), 0, null, false);
    }

    /**
     * Hides the keyboard, then previews by kind: GIFs in the image viewer, videos in the player,
     * anything else in the image editor.
     */
    @Override
    public void onPreviewImageObject(MediaItem object) {
        getDelegator().hideSoftInput(layout.getView());
        if (MediaUtils.isGifMimeType(object.mimeType)) {
            onPreviewGifObject(object);
        } else if (object.isVideo()) {
            VideoLauncher.INSTANCE.playVideo(this, object.mediaPath, getStoryPage());
        } else {
            onPreviewImageOnlyObject(object);
        }
    }

    /**
     * Sends only image components, with their edit infos, to the editor under request 105. The
     * start index is counted among images. The result replaces image edit infos through
     * remakeEditInfo.
     */
    private void onPreviewImageOnlyObject(MediaItem selectedMediaItem) {
        MediaSelectionInfo selections = new MediaSelectionInfo(photoUploadMaxCount);
        ArrayList<MediaEditInfo> mediaEditInfos = new ArrayList<>();
        int index = 0;
        int position = 0;
        for (EssentialComponent item : model.getComponents()) {
            if (item instanceof MediaComponent) {
                MediaComponent imageComponent = (MediaComponent) item;
                if (imageComponent.getObject().equals(selectedMediaItem)) {
                    position = index;
                }

                if (imageComponent.getType() == Type.Image) {
                    selections.add(imageComponent.getObject());
                    mediaEditInfos.add(imageComponent.getEditInfo());
                    index++;
                }
            }
        }

        Intent intent = ImageEditorActivity.Companion.getIntent(this, selections.asUriList());
        intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", mediaEditInfos);
        intent.putExtra("EXTRA_IMAGE_TARGET", MediaTargetType.ARTICLE_THUMBNAIL);
        intent.putExtra("startIdx", position);

        startActivityForResult(intent, 105);
    }

    /**
     * Offers a small menu for a tapped video thumbnail; no menu entries are removed.
     */
    @Override
    public void onPreviewVideoObject(final MediaItem mediaItem) {
        getDelegator().hideSoftInput(layout.getView());
        final BaseFeedMenuDialog menuBuilder = new BaseFeedMenuDialog(this, R.menu.write_article_video_selection) {

            @Override
            public void removeUnusedMenu(Context activity, MenuBaseAdapter adapter) {

            }
        };
        menuBuilder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped position to the menu item id: edit opens the clip editor, view
                // plays the video, and any other id just dismisses the menu.
                int itemId = menuBuilder.getAdapter().menu.getItem(position).getItemId();
                if (itemId != R.id.edit_video) {
                    if (itemId == R.id.view_video) {
                        startVideoView(mediaItem);
                    }
                } else {
                    startVideoEditing(mediaItem);
                }
                menuBuilder.dismiss();
            }
        });
        menuBuilder.show();
    }

    /**
     * Finds the component index of the item and stores it in this activity's intent as
     * KEY_MEDIA_INDEX, which onActivityResultEditVideo reads back. Only VideoComponents continue
     * to the editor.
     */
    private void startVideoEditing(MediaItem selectedMediaItem) {
        new MediaSelectionInfo(1);
        int targetIndex = 0;
        for (EssentialComponent item : model.getComponents()) {
            if (((MediaComponent) item).getObject().equals(selectedMediaItem)) {
                break;
            }
            targetIndex++;
        }

        getIntent().putExtra("KEY_MEDIA_INDEX", targetIndex);

        EssentialComponent<?> item = model.getComponents().get(targetIndex);

        boolean isVideoType = item.getType() == Type.Video;
        if (isVideoType && item instanceof MediaComponent.VideoComponent) {
            final VideoEditInfo videoEditInfo = ((MediaComponent.VideoComponent) item).getEditInfo();
            Uri videoUri = videoEditInfo.getOrgVideoUri();

            // Editing is refused only when both the container-format check and the codec check
            // fail.
            boolean isSupportedExt = VideoFormatChecker.isSupportedFormat(this, videoUri);
            boolean isSupportedCodec = app.video.MediaUtils.isValidVideo(videoUri);

            if (!isSupportedExt && !isSupportedCodec) {
                DialogHelper.showMessageWithAction(self, R.string.message_for_unsupported_media_type, null);
                return;
            }

            // An already edited clip must restart. Confirming opens the editor on a fresh edit
            // info from the original URI, dropping the earlier edits; cancelling does nothing.
            if (videoEditInfo.isEdited()) {
                DialogUtilsKt.showConfirmDialog(self, 0,
                    R.string.alert_delete_edit_info,
                    new Runnable() {
                        @Override
                        public void run() {
                            VideoEditInfo info = VideoEditInfo.createVideoEditInfo(videoEditInfo.getOrgVideoUri());
                            Intent intent = VideoClipEditorActivity.createEditInfoIntent(WriteArticleActivity.this, info);
                            startActivityForResult(intent, 107);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
            } else {
                Intent intent = VideoClipEditorActivity.createEditInfoIntent(this, videoEditInfo);
                startActivityForResult(intent, 107);
            }
        }
    }

    private void startVideoView(MediaItem selectedMediaItem) {
        VideoLauncher.INSTANCE.playVideo(self, selectedMediaItem.getUri().toString(), getStoryPage());
    }

    /**
     * Reordering can change which image comes first, so the EXIF lookup runs again over the new
     * order.
     */
    @Override
    public void onMediaOrderChanged(int fromIndex, int toIndex) {
        model.changeComponentOrder(fromIndex, toIndex);
        updateMediaLocation(getMediaItemsFromAttachedComponents());
    }

    /**
     * Removes the first component whose object equals the item, plus its thumbnail view; a video's
     * temporary thumbnail file is deleted first. When the last item goes, update() redraws the
     * empty state. The EXIF location is then recomputed from what remains.
     */
    @Override
    public void onRemoveMedia(MediaItem mediaItem) {
        if(mediaItem.mimeType.matches("video/.*")){
            TemporaryRepository.Companion.deleteSavedTempVideoThumbnail(mediaItem.thumbnailPath);
        }

        for (EssentialComponent<?> item : model.getComponents()) {
            // Skips non-matches and components the model refuses to remove, so a thumbnail view is
            // removed only after a successful model removal.
            if (!item.getObject().equals(mediaItem) || !model.removeMediaComponents(item)) {
                continue;
            }
            DraggableHorizontalScrollView scrollView = layout.thumbnailScrollView;
            if (scrollView != null && scrollView.getContainer() != null) {
                for (int i = 0; i < scrollView.getContainer().getChildCount(); i++) {
                    View childAt = scrollView.getContainer().getChildAt(i);
                    if (childAt != null && childAt.getTag() != null && childAt.getTag() instanceof MediaObjectPresenter) {
                        MediaObjectPresenter holder = (MediaObjectPresenter) childAt.getTag();
                        if (holder != null && mediaItem.equals(holder.mediaItem)) {
                            scrollView.container.removeView(childAt);
                            scrollView.itemViews.remove(childAt);
                            break;
                        }
                    }
                }
            }
            break;
        }

        if (model.getComponents().size() == 0) {
            // when deleting last image
            model.update();
        }

        updateMediaLocation(getMediaItemsFromAttachedComponents());
    }

    @Override
    public void onRemoveScrapObject() {
        removeAllComponents();
    }

    @Override
    public boolean onRequestScrap(String url) {
        if (scrap(url)) {
            return true;
        }
        return false;
    }

    /**
     * Adds a scrap only to an empty post and returns false when any component is already attached.
     */
    private boolean scrap(String url) {
        if (model.getComponents().isEmpty()) {
            model.addComponent(new ScrapComponent(url));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts the extra either as a list or as a single parcelable. When the list read yields null
     * or nothing, the same key is read as one item.
     */
    private ArrayList<MediaEditInfo> getMediaEditInfos(Intent data) {
        ArrayList<MediaEditInfo> mediaEditInfos = data.getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        if (mediaEditInfos == null || mediaEditInfos.size() == 0) {
            mediaEditInfos = new ArrayList<>();
            mediaEditInfos.add((MediaEditInfo) data.getParcelableExtra("EXTRA_KEY_MEDIA_EDIT_INFO"));
        }
        return mediaEditInfos;
    }


    /**
     * Selections list every component's item in component order; all components are assumed to be
     * MediaComponents.
     */
    private MediaSelectionInfo createSelectionInfoFromModel() {
        MediaSelectionInfo selections = new MediaSelectionInfo(photoUploadMaxCount);
        ArrayList<MediaEditInfo> mediaEditInfos = new ArrayList<>();
        MediaEditInfo mediaEditInfo;
        for (EssentialComponent<?> item : model.getComponents()) {
            MediaComponent mediaComponent = (MediaComponent) item;
            selections.add(mediaComponent.getObject());
            if (mediaComponent.getType() == Type.Image || mediaComponent.getType() == Type.Video) {
                mediaEditInfo = mediaComponent.getEditInfo();
                mediaEditInfos.add(mediaEditInfo);
            }
        }
        return selections;
    }

    /**
     * Builds an item from each edit info's URI with orientation 0. Items that fail are printed and
     * left out, so the selection can be shorter than the input.
     */
    private MediaSelectionInfo createMediaSelectionInfoFromImageEditInfos(ArrayList<MediaEditInfo> mediaEditInfos) {
        MediaSelectionInfo selections = new MediaSelectionInfo(photoUploadMaxCount);

        for (MediaEditInfo mediaEditInfo : mediaEditInfos) {
            Uri uri = mediaEditInfo.getUri();
            Objects.toString(uri);
            try {
                selections.add(MediaItem.fromUriWithOrientation(uri, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return selections;
    }

    /**
     * With nothing attached, opens the picker under request 103. With a non-media attachment, asks
     * first, then deletes the temporary video files, clears components and opens the picker. With
     * media attached, addImage opens the picker in add mode.
     */
    @Override
    public void onChangeMediaPhoto() {
        Type componentType = model.getComponentType();
        if (componentType == null) {
            layout.dismissDialogMenu();
            startActivityForResult(MediaPickerActivity.getIntent(self, "*", photoUploadMaxCount, MediaTargetType.ARTICLE, null, isEdit), 103, ActivityTransition.upIn);
        } else if (!isMultiMediaType(componentType)) {
            DialogUtilsKt.showDialog(this, null, getChangeMediaAlertMessage(), new Runnable() {
                @Override
                public void run() {
                    layout.dismissDialogMenu();
                    TemporaryRepository.Companion.deleteSavedTempVideoDir();
                    removeAllComponents();
                    startActivityForResult(MediaPickerActivity.getIntent(self, "*", photoUploadMaxCount, MediaTargetType.ARTICLE, null, isEdit), 103, ActivityTransition.upIn);
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            }, null, null, null, null, false, null, 8160);
        } else {
            layout.dismissDialogMenu();
            addImage();
        }
    }

    /**
     * Debounce: clicks at 0, 300 and 700 ms show the tooltip at 0 and 700 only.
     */
    @Override
    public void onClickUnEditableObject() {
        if (System.currentTimeMillis() - clickedTimeObject > 500L) {
            layout.showTooltip(R.string.error_message_for_not_editable_object);
            clickedTimeObject = System.currentTimeMillis();
        }
    }

    @Override
    public void onClickUploadCancel() {
    }

    /**
     * With an empty post, scraps from the clipboard (108). With a scrap, edits it (109). With
     * another attachment, asks, clears it, then scraps from the clipboard. Both 108 and 109 end in
     * onActivityResultAddLink.
     */
    @Override
    public void onChangeMediaLink() {
        Type componentType = model.getComponentType();
        if (componentType == null) {
            startActivityForResult(ScrapActivity.getIntentActionScrapFromClipboard(self), 108);
            resetNewLinkHint();
        } else if (componentType == Type.Scrap) {
            EssentialComponent<?> item = model.getComponents().get(0);
            ScrapModel scrapModel = (ScrapModel) item.getObject();
            startActivityForResult(ScrapActivity.getIntent(self, scrapModel), 109);
        } else {
            DialogUtilsKt.showDialog(this, null, getChangeMediaAlertMessage(), new Runnable() {
                @Override
                public void run() {
                    layout.dismissDialogMenu();
                    TemporaryRepository.Companion.deleteSavedTempVideoDir();
                    removeAllComponents();
                    startActivityForResult(ScrapActivity.getIntentActionScrapFromClipboard(self), 108);
                    resetNewLinkHint();
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            }, null, null, null, null, false, null, 8160);
        }
    }

    private String getChangeMediaAlertMessage(){
        return getString(R.string.text_for_alert_removal);
    }

    /**
     * Removes the link badge and stores the current clipboard URL, so checkNewContent does not
     * badge the same URL again.
     */
    private void resetNewLinkHint(){
        String previousClipboardUrl = StringUtils.getClipboardScrapUrl(this);
        layout.setMediaTabActivated(WriteArticleController.AttachmentType.LINK, false);
        if (previousClipboardUrl != null) {
            UserSettingPreference.getInstance2().putString("last_clipboard_url", previousClipboardUrl);
        }
    }
    /**
     * The kinds that can be appended to through addImage; everything else must be removed before
     * media are picked.
     */
    private boolean isMultiMediaType(Type componentType) {
        return componentType == Type.Image || componentType == Type.Gif || componentType == Type.Video;
    }


    /**
     * Hides both location suggestion views along with the components, since an EXIF source among
     * them would be gone.
     */
    private void removeAllComponents(){
        if(layout.locationSuggestionView != null){
            layout.locationSuggestionView.setVisibility(View.GONE);
        }

        if(layout.locationSuggestionHelper != null && layout.locationSuggestionHelper.rootView != null) {
            layout.locationSuggestionHelper.rootView.setVisibility(View.GONE);
        }

        model.removeAllComponents();
    }

    /**
     * In edit mode, only a media post changes visibility: location shown, hashtag hidden. In a new
     * post, a shared article hides both controls and anything else shows both.
     */
    private void updateMediaSelectButton(Type componentType) {
        if (isEdit) {
            if (layout.isMediaType()) {
                layout.locationContainer.setVisibility(View.VISIBLE);
                layout.hashtagButton.setVisibility(View.GONE);
                return;
            }
        } else {
            if (componentType == Type.ShareArticle) {
                layout.locationContainer.setVisibility(View.GONE);
                layout.hashtagButton.setVisibility(View.GONE);
                return;
            }

            layout.locationContainer.setVisibility(View.VISIBLE);
            layout.hashtagButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts items to components by MIME type, pairing images and videos with an edit info found
     * by URI. An image whose info is missing or is not an ImageEditInfo is skipped, as is a video
     * without a VideoEditInfo; GIFs need no info. It ends with one model update and an add-button
     * refresh.
     */
    private void addComponent(List<MediaEditInfo> mediaEditInfos, ArrayList<MediaItem> mediaItems, boolean clearExisting) {
        if (clearExisting) {
            model.removeAllComponents();
        }
        for (MediaItem mediaItem : mediaItems) {
            //GIF
            if (mediaItem.mimeType.matches("image/gif")) {
                // GIF is tested before the general image pattern because "image/gif" would also
                // match image/.*.
                MediaComponent gifComponent = new MediaComponent.GifComponent(model.getId(), mediaItem);
                model.addComponent(gifComponent);
            }//IMAGE
            else if (mediaItem.mimeType.matches("image/.*")) {
                MediaEditInfo originEditInfo = findEditInfo(mediaItem, mediaEditInfos);
                ImageEditInfo mediaEditInfo;
                if(originEditInfo instanceof ImageEditInfo){
                    mediaEditInfo = (ImageEditInfo) originEditInfo;
                }else{
                    continue;
                }
                if (mediaEditInfo != null) {
                    MediaComponent imageComponent = new MediaComponent.ImageComponent(model.getId(), mediaItem, mediaEditInfo);
                    model.addComponent(imageComponent);
                } else {
                    mediaEditInfo = new ImageEditInfo();
                    MediaComponent imageComponent = new MediaComponent.ImageComponent(model.getId(), mediaItem, mediaEditInfo);
                    model.addComponent(imageComponent);
                }//VIDEO
            } else if (mediaItem.mimeType.matches("video/.*")) {
                MediaEditInfo originEditInfo = findEditInfo(mediaItem, mediaEditInfos);
                if(originEditInfo instanceof VideoEditInfo){
                    VideoEditInfo mediaEditInfo = (VideoEditInfo) originEditInfo;
                    MediaComponent videoComponent = new MediaComponent.VideoComponent(model.getId(), mediaItem, mediaEditInfo);
                    model.addComponent(videoComponent);
                }
            }
        }
        model.update();
        updateAddMediaButton();
    }

    /**
     * Returns the first non-null info whose URI equals the item's URI. A video with a cached URI
     * is compared by that cached URI, and everything else by getUri(). A null list or no match
     * gives null.
     */
    private MediaEditInfo findEditInfo(MediaItem mediaItem, List<MediaEditInfo> mediaEditInfos) {
        if(mediaEditInfos == null){
            return null;
        }

        for (MediaEditInfo mediaEditInfo : mediaEditInfos) {
            if(mediaEditInfo == null) {
                continue;
            }
            Uri itemUri;
            if (mediaItem.cachedUri != null) {
                itemUri = mediaItem.isVideo() ? mediaItem.cachedUri : null;
                if (itemUri == null) {
                    itemUri = mediaItem.getUri();
                }
            } else {
                itemUri = mediaItem.getUri();
            }

            Uri uri = mediaEditInfo.getUri();
            if (Objects.equals(itemUri, uri) && uri != null) {
                return mediaEditInfo;
            }
        }

        return null;
    }

    /**
     * Opens the picker in add mode (104), preloaded with all current items and their image and
     * video edit infos, so the result can rebuild the full list in one pass.
     */
    private void addImage() {
        if (!needAddMediaButton()) {
            return;
        }

        MediaSelectionInfo selections = new MediaSelectionInfo(photoUploadMaxCount);
        ArrayList<MediaEditInfo> mediaEditInfos = new ArrayList<>();

        for (EssentialComponent<?> item : model.getComponents()) {
            if (item instanceof MediaComponent) {
                MediaComponent component = (MediaComponent) item;
                selections.add(component.getObject());
                if (component.getType() == Type.Image || component.getType() == Type.Video) {
                    mediaEditInfos.add(component.getEditInfo());
                }
            }
        }

        Intent intentToMediaPicker = MediaPickerActivity.getIntent(this, "*", photoUploadMaxCount, MediaTargetType.ARTICLE_ADD, selections, isEdit);
        intentToMediaPicker.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", mediaEditInfos);
        startActivityForResult(intentToMediaPicker, 104);
    }

    /**
     * A null selection does nothing. An index at or past the end inserts a new video component
     * there. An index on an existing VideoComponent replaces it, copying the old caption onto the
     * new item first. Any other component at that index is left alone.
     */
    private void changeComponentAt(VideoEditInfo mediaEditInfo, MediaSelectionInfo selections, int targetIndex) {

        if (selections == null) return;

        if (model.getComponents().size() <= targetIndex) {
            MediaComponent component = new MediaComponent.VideoComponent(model.getId(), selections.get(0), mediaEditInfo);
            component.init();

            model.addComponent(component, targetIndex);

        } else {
            EssentialComponent<?> oldMediaComponent = model.getComponents().get(targetIndex);
            if (oldMediaComponent instanceof MediaComponent.VideoComponent) {
                copyCaption(selections, oldMediaComponent);

                MediaComponent component = new MediaComponent.VideoComponent(model.getId(), selections.get(0), mediaEditInfo);
                component.init();

                model.changeComponentAt(component, targetIndex);
            }
        }
    }

    private void copyCaption(MediaSelectionInfo selections, EssentialComponent<?> oldImageComponent) {
        // 기존 컴포넌트의 caption을 새로 선택된 item으로 옮긴다.
        selections.get(0).caption = ((MediaItem) oldImageComponent.getObject()).caption;
    }


    /**
     * Keeps the trailing add tile in step with needAddMediaButton. getParent shows whether the
     * tile is attached, so it is added or removed once, and keepLastItem tells the strip to hold
     * it in last place.
     */
    public void updateAddMediaButton() {
        boolean needAddMedia = needAddMediaButton();
        DraggableHorizontalScrollView parent = layout.thumbnailScrollView;
        View addMediaLayout = layout.addMediaLayout;
        if (needAddMedia) {
            if (addMediaLayout.getParent() == null) {
                parent.itemViews.add(addMediaLayout);
                parent.container.addView(addMediaLayout);
                addMediaLayout.setOnLongClickListener(new ScrollLongClickListener(parent));
                parent.keepLastItem = true;
            }
        } else {
            if (addMediaLayout.getParent() != null) {
                parent.container.removeView(addMediaLayout);
                parent.itemViews.remove(addMediaLayout);
                parent.keepLastItem = false;
            }
        }
    }

    /**
     * True for any new post, and for an edit only when the post already has an attachment type.
     */
    private boolean needAddMediaButton() {
        return model.getComponentType() != null || !isEdit;
    }

    /**
     * Marks the screen resumed, shows a tooltip unless skipLocation is set, checks tab badges and
     * cancels the composer's notification.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (!skipLocation) showTooltip();
        checkNewContent();

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(12345);

        // The deferred draft prompt runs once: the flag is cleared before the dialog, which
        // appears only if a draft still exists. OK loads the draft and Cancel deletes it.
        if (this.showLoadTemporaryDialog) {
            this.showLoadTemporaryDialog = false;
            if (temporaryRepository.hasSaveTemporary()) {
                DialogUtilsKt.showConfirmDialog(this, 0,
                        R.string.confirm_load_temporary,
                        new Runnable() {
                            @Override
                            public void run() {
                                loadTemporary();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                temporaryRepository.removeSaveTemporary();
                            }
                        }, R.string.ok, R.string.cancel);
            }
        }
    }

    /**
     * Clears the resumed flag, dismisses open popups, and posts DetachRunnable to run 500 ms
     * later.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        PopupWindowHelper.dismissTask.run();
        layout.permissionSpinner.postDelayed(new DetachRunnable(layout), 500L);
    }

    /**
     * Forwards the configuration change to each open menu widget so the widgets can lay themselves
     * out again.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DialogMenuManager dialogMenuManager = layout.dialogMenuManager;
        if (dialogMenuManager != null) {
            for (DialogWidget dialogMenu : dialogMenuManager.menuWidgets) {
                dialogMenu.onConfigurationChanged(configuration);
            }
        }
    }

    @Override
    public void enableActionPost() {
        actionPostEnable = true;
        if (actionPost != null) {
            actionPost.setEnabled(true);
        }
    }

    /**
     * New posts with content are saved as a draft carrying the editor's decorators; edits are
     * never saved here. consumeMessage then takes the message back out of the model, the same call
     * onUpdated uses to pull pending decorators. A failed save is only printed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isEdit) {
            return;
        }

        if (!model.isEmpty() || !TextUtils.isEmpty(layout.contentEditText.getText())) {
            try {
                model.setMessage(DecoratorModel.makeDecorators(layout.contentEditText.getText()));
                temporaryRepository.saveTemporary(model, false);
                model.consumeMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects only components whose object is a MediaItem, in component order.
     */
    public List<MediaItem> getMediaItemsFromAttachedComponents() {
        ArrayList<MediaItem> mediaItemList = new ArrayList<>();
        for (EssentialComponent component : model.getComponents()) {
            Object object = component.getObject();
            if (object instanceof MediaItem) {
                mediaItemList.add((MediaItem) object);
            }
        }
        return mediaItemList;
    }

    /**
     * Runs once per instance for new posts. It badges the link tab when the clipboard holds a
     * scrap URL different from the last stored one, the emoticon tab while the new-sticker flag is
     * set, and the hashtag tab until the hashtag tab has been opened.
     */
    private void checkNewContent() {
        if (!isEdit && !checkedNewContent) {

            checkedNewContent = true;
            String previousClipboardUrl = UserSettingPreference.getInstance2().getString("last_clipboard_url", null);

            String url = StringUtils.getClipboardScrapUrl(this);
            if (!StringUtils.isEmpty(url) && !url.equals(previousClipboardUrl)) {
                layout.setMediaTabActivated(WriteArticleController.AttachmentType.LINK, true);
            }
            if (UserSettingPreference.getInstance2().getBoolean("new_sticker_available", false)) {
                layout.setMediaTabActivated(WriteArticleController.AttachmentType.EMOTICON, true);
            }
            if (!UserSettingPreference.getInstance2().getBoolean("is_shown_hashtag_new_content", false)) {
                layout.setMediaTabActivated(WriteArticleController.AttachmentType.HASHTAG, true);
            }
        }
    }

    /**
     * Shows at most one tooltip per instance. Each branch records what it showed so later launches
     * can skip it: the close-friend count rises by one, and the image flags become true.
     */
    private boolean showTooltip() {
        if (this.isShownTooltip)
            return false;

        Tooltip currentTooltip = getCurrentTooltip();
        switch (currentTooltip) {
            case TOOLTIP_FROM_RECOMMEND_ACTION_TAG: {
                Context context = layout.getContext();
                TooltipConfig config = Tooltips.createConfig(context, layout.addMediaButton, TooltipGravity.TOP, null,
                        R.string.tooltop_for_recommend_action_tag, ThemeColor.BLUE, 8);
                AnimationSpec animation = Tooltips.createAnimation(true);
                config.checkMutable();
                config.animationStyle = animation.style;
                config.duration = -1L;
                int offset = ViewUtils.applyDimension(layout.getContext(), 1, 4.0F);
                config.checkMutable();
                config.offsetX = 0;
                config.offsetY = offset;
                config.checkMutable();
                config.dismissOnOutsideTouch = false;
                layout.pendingRequest = Tooltips.show(layout.getContext(), config);
                this.isShownTooltip = true;
                return true;
            }
            case TOOLTIP_CLOSE_FRIEND: {
                String text = layout.getContext().getString(R.string.tooltip_editor_close_friend);
                Context context = layout.getContext();
                TooltipConfig config = Tooltips.createConfig(context, layout.permissionSpinner, TooltipGravity.BOTTOM, text,
                        0, ThemeColor.BLUE, 16);
                AnimationSpec animation = Tooltips.createAnimation(true);
                config.checkMutable();
                config.animationStyle = animation.style;
                config.duration = -1L;
                int offset = ViewUtils.applyDimension(layout.getContext(), 1, 4.0F);
                config.checkMutable();
                config.offsetX = 0;
                config.offsetY = offset;
                config.checkMutable();
                config.dismissOnOutsideTouch = false;
                layout.pendingRequest = Tooltips.show(layout.getContext(), config);

                CachedPreferences pref = UserSettingPreference.getInstance2();
                pref.putInt("close_friend_tooltip_shown_count", pref.getInt("close_friend_tooltip_shown_count", 0) + 1);

                this.isShownTooltip = true;
                return true;
            }
            case TOOLTIP_IMAGE_EDIT: {
                // The image-edit coach mark appears only when the strip holds at least one item,
                // but its shown flag is stored either way.
                if (layout.thumbnailScrollView.getViewItemCount() >= 1) {
                    View view = LayoutInflater.from(layout.getContext())
                            .inflate(R.layout.coach_with_editing_image, null, false);
                    layout.showTooltip(WriteArticleController.TooltipTarget.TOOLTIP_IMAGE, view);
                }
                UserSettingPreference.getInstance2().putBoolean("is_shown_editing_image_tooltip", true);
                this.isShownTooltip = true;
                return true;
            }
            case TOOLTIP_IMAGE_REORDER: {
                View view = TooltipHelper.createTooltipView(layout.getContext(), TooltipHelper.ArrowDirection.BOTTOM,
                        R.string.message_for_image_order);
                layout.showTooltip(WriteArticleController.TooltipTarget.TOOLTIP_IMAGE_REORDER, view);
                UserSettingPreference.getInstance2().putBoolean("is_shown_image_tooltip", true);
                this.isShownTooltip = true;
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Priority order: recommend action tag, close friend, image edit, image reorder, then none.
     */
    private Tooltip getCurrentTooltip() {
        if (this.isFromRecommendActionTag) {
            return Tooltip.TOOLTIP_FROM_RECOMMEND_ACTION_TAG;
        } else if (isCloseFriendTooltipAvailable()) {
            return Tooltip.TOOLTIP_CLOSE_FRIEND;
        } else if (this.isImageEditTooltipAvailable()) {
            return Tooltip.TOOLTIP_IMAGE_EDIT;
        } else if (this.isImageReorderTooltipAvailable()) {
            return Tooltip.TOOLTIP_IMAGE_REORDER;
        }

        return Tooltip.TOOLTIP_NONE;
    }

    /**
     * Shown for new posts up to three times per user: after stored counts 0, 1 and 2, the fourth
     * launch falls through to the next candidate.
     */
    private boolean isCloseFriendTooltipAvailable() {
        boolean shouldShow = !this.isEdit && this.model != null;
        shouldShow = shouldShow && UserSettingPreference.getInstance2().getInt("close_friend_tooltip_shown_count", 0) < 3;
        return shouldShow;
    }

    /**
     * Only for new posts launched with a media item list, until the editing coach mark has been
     * shown once.
     */
    private boolean isImageEditTooltipAvailable() {
        boolean shouldShow = !this.isEdit && this.model != null;
        shouldShow = shouldShow && this.getIntent().hasExtra("EXTRA_MEDIA_ITEM_LIST");
        shouldShow = shouldShow && !UserSettingPreference.getInstance2().getBoolean("is_shown_editing_image_tooltip", false);
        return shouldShow;
    }

    /**
     * Only for new media posts with at least two components, until the reorder hint has been shown
     * once.
     */
    private boolean isImageReorderTooltipAvailable() {
        boolean shouldShow = !this.isEdit && this.model != null;
        shouldShow = shouldShow && !UserSettingPreference.getInstance2().getBoolean("is_shown_image_tooltip", false);
        shouldShow = shouldShow && this.model.isMediaType() && this.model.getComponents().size() >= 2;
        return shouldShow;
    }

    /**
     * Sets the permission on the model and applies it to the views. The values are compared after
     * the set, so the result is false when the model ends with the old permission.
     */
    @Override
    public boolean onPermissionChange(ActivityModel.Permission newPermission) {
        ActivityModel.Permission oldPermission = model.getPermission();
        model.setPermission(newPermission, true, true);

        layout.applyPermission(model.getPermission(), model.getPartialFriends(), model.isMustRead());
        return oldPermission != model.getPermission();
    }

    @Override
    public void onSelectPermission(int position) {
        layout.changePermission(position);
    }

    @Override
    public void onTextPaste() {
        model.setFromExternal(true);
    }

    /**
     * The maximum comes from config with a default of 50. With 50 tags already set, checking
     * another shows the limit dialog and adds nothing.
     */
    @Override
    public void onSelectWithTagSuggestionItem(int position, ProfileModel user, boolean isChecked) {
        if (isChecked) {
            CachedPreferences preferences = AppConfigPreference.obtain();
            int maxFriendCount = preferences.getInt(PreferenceKeys.MAX_WITH_TAG_COUNT, 50);
            if (model.getWithTags().size() >= maxFriendCount) {
                StringFormatter formatter = StringFormatter.from(getResources(), R.string.err_alert_max_add_friends_count);
                formatter.putInt(maxFriendCount, "num");
                DialogUtils.showDialog(this, formatter.format().toString(), null);
                return;
            }
            model.addWithTag(user);
        } else {
            model.removeWithTag(user);
        }
    }

    @Override
    public void onClickWithTagSuggestionMore() {
        selectWithFriends();
    }

    @Override
    public void onClickSelectedWithFriends() {
        selectWithFriends();
    }

    /**
     * If location use is agreed, refreshes the suggestion. Otherwise opens the location agreement
     * screen under request 115, whose result refreshes the suggestion.
     */
    @Override
    public void onClickLocationSuggestionGuide() {
        boolean locationAgreed = AccountPreference.Companion.getInstance().getAccount().isLocationAgreed();
        if (locationAgreed) {
            layout.updateLocationSuggestion(mediaLocation);
        } else {
            LoggablePage storyPage = getStoryPage();
            Navigator navigator = new Navigator(storyPage);
            navigator.requestCode = 115;
            navigator.startIntent(BasePolicyChangeActivity.Companion.getIntentForAgreement(navigator.context, null, BasePolicyChangeActivity.PolicyType.LOCATION, true), true);
        }
    }

    @Override
    public void onClickPartialFriends() {
        selectPatialFriends();
    }

    /**
     * Prefers the last picker result over the model's partial friends. New posts and edits pass
     * different flags, and the result returns as request 114.
     */
    private void selectPatialFriends() {
        SelectedPartialFriends partialFriends = this.selectedPartialFriends;
        if (partialFriends == null) {
            partialFriends = model.getPartialFriends();
        }
        ArrayList profiles = partialFriends != null ? partialFriends.friendIds : null;
        startActivityForResult(SelectFriendsActivity.Companion.getIntentForPartiaFriends(this, profiles, !isEdit,
                model.isMustRead()), 114);
    }

    /**
     * Passes the current with-tag ids to the friend picker under request 101; its result replaces
     * the tags.
     */
    private void selectWithFriends() {
        Navigator navigator = new Navigator(this);
        navigator.requestCode = 101;
        List<WithTagModel> withTagModels = model.getWithTags();
        ArrayList<Integer> excludedIdList = null;
        if (withTagModels != null) {
            excludedIdList = new ArrayList<>(withTagModels.size());
            for (WithTagModel profile : withTagModels) {
                excludedIdList.add(profile.getId());
            }
        }
        navigator.startIntent(SelectFriendsActivity.Companion.getIntent(navigator.context, excludedIdList), true);
    }

    /**
     * Clears the new-sticker flag and the emoticon badge once the sticker tab is opened.
     */
    @Override
    public void onStickerClick() {
        if (UserSettingPreference.getInstance2().getBoolean("new_sticker_available", false)) {
            UserSettingPreference.getInstance2().putBoolean("new_sticker_available", false);
        }
        layout.setMediaTabActivated(WriteArticleController.AttachmentType.EMOTICON, false);
    }

    /**
     * Ignored in edit mode. Otherwise, records that the hashtag tab was opened and removes its
     * badge.
     */
    @Override
    public void onHashTagClick() {
        if (isEdit) {
            return;
        }
        if (!UserSettingPreference.getInstance2().getBoolean("is_shown_hashtag_new_content", false)) {
            UserSettingPreference.getInstance2().putBoolean("is_shown_hashtag_new_content", true);
        }
        layout.setMediaTabActivated(WriteArticleController.AttachmentType.HASHTAG, false);
    }

    /**
     * With no tag, opens search. With a tag, asks: edit reopens search, while delete clears the
     * tag and re-shows the EXIF suggestion when one exists and stickers are hidden. The keyboard
     * is hidden in both cases.
     */
    @Override
    public void onGoToPostLocation() {
        if (model.getLocationTagModel() == null) {
            startLocationSearchActivity(false);
        } else {
            DialogUtilsKt.showConfirmDialog(this, 0, R.string.message_for_confirm_delete_location,
                    new Runnable() {
                        @Override
                        public void run() {
                            startLocationSearchActivity(true);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            model.setLocationTagModel(null);
                            if (mediaLocation != null && !layout.stickerVisible) {
                                setLocationSuggestionVisibility(true);
                            }
                        }
                    }, R.string.label_for_edit, R.string.text_delete);
        }
        hideSoftInput();
    }

    @Override
    public void onSelectAddImageButton() {
        addImage();
    }

    /**
     * An empty new post leaves at once and drops its draft; anything else shows the cancel
     * warning.
     */
    @Override
    public void onHomeUp() {
        getDelegator().hideSoftInput(layout.getView());

        if (!isEdit && isEmpty()) {
            temporaryRepository.removeSaveTemporary();
            finish();
        } else {
            layout.showCancelWarningDialog(true);
        }
    }

    /**
     * Same rule as home-up, except that an empty new post goes through the base back handling
     * before its draft is removed.
     */
    @Override
    public void onHandleBackPressed() {
        if (!isEdit && isEmpty()) {
            super.onHandleBackPressed();
            temporaryRepository.removeSaveTemporary();
        } else {
            layout.showCancelWarningDialog(false);
        }
    }

    /**
     * Discard path: a new post loses its draft, an edit leaves none behind, and the result is
     * CANCELED.
     */
    @Override
    public void onExitWarningDialog(boolean saveDraft) {
        this.setResult(RESULT_CANCELED);
        hideSoftInput(layout.contentEditText);
        if (!isEdit) {
            temporaryRepository.removeSaveTemporary();
        }
        finishWrite();
    }

    @Override
    public void onCancelWarningDialog(boolean saveDraft) {
    }

    /**
     * Saves the given decorators as a draft and shows a success toast, or an error toast if the
     * save throws. The finally block closes the screen either way.
     */
    @Override
    public void onSaveTemporaryWarningDialog(boolean saveDraft, List<DecoratorModel> decoratorModels) {
        try {
            model.setMessage(decoratorModels);
            temporaryRepository.saveTemporary(model, true);

            CustomToastView customToastView = new CustomToastView(this);
            customToastView.setIconResource(0);
            customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
            customToastView.setNoticeText(R.string.complete_save_temporary);
            customToastView.showToast(0);
        } catch (IOException e) {
            DiagnosticsReporter.logException(e);

            CustomToastView customToastView = new CustomToastView(this);
            customToastView.setIconResource(0);

            StringFormatter formatter = StringFormatter.fromContext(self, R.string.error_message_for_unknown_error_type);
            formatter.putInt(4, "type");
            String message = formatter.format().toString();

            customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
            customToastView.setNoticeText(message);
            customToastView.showToast(0);
        } finally {
            this.setResult(RESULT_CANCELED);
            hideSoftInput(layout.contentEditText);
            finishWrite();
        }
    }

    private void finishWrite() {
        this.finish();
    }

    /**
     * Looks at hashtag decorators in order; the first one with a configured effect whose code is
     * positive decides the result. One whose is7lenge() is true counts only as the first hashtag,
     * and the hashtag after it becomes the challenge second tag. For such an effect, a scrap
     * cancels it. A default image is inserted at position 0 when nothing is attached, or when
     * every component is a video or GIF and there are fewer than 20 of them; 20 or more cancels
     * the effect.
     */
    private HashtagEffectModel findHashtagEffect(List<DecoratorModel> message, List<EssentialComponent<?>> components) {

        // 해시태그가 아닌 요소는 제외
        List<DecoratorModel> newMessage = new ArrayList<>();
        for (int i = 0; i < message.size(); i++) {
            if (message.get(i) instanceof DecoratorHashTagModel) {
                newMessage.add(message.get(i));
            }
        }
        String challengeSecondHashTag = null;
        for (int i = 0; i < newMessage.size(); i++) {
            DecoratorModel obj = newMessage.get(i);
            if (DecoratorModel.Type.HASHTAG.equals(obj.getType())) {
                HashtagEffectModel hashtagEffectModel = null;
                hashtagEffectModel = checkHashtagEffectAndSetValue(obj);
                if (hashtagEffectModel != null && hashtagEffectModel.getCode() > 0) {
                    if (hashtagEffectModel.is7lenge() && i != 0) {
                        // 7llenge는 첫 위치의 해시태그에 적용됨
                        continue;
                    }
                    if (hashtagEffectModel.is7lenge()) {
                        challengeSecondHashTag = i + 1 < newMessage.size() ? newMessage.get(i + 1).getText() : null;
                        hashtagEffectModel.setChallengeDefaultImage(false);
                        if (components != null && components.size() > 0) {
                            if (components.get(0) != null && Type.Scrap.equals(components.get(0).getType())) {
                                //7llenge일 경우 스크랩 미디어를 못붙이도록 처리
                                return null;
                            }
                        }
                        // 첨부된 컴포넌트가 모두 동영상 또는 GIF 인 경우
                        boolean challengeDefaultImage = false;
                        if (components != null && components.size() > 0) {
                            challengeDefaultImage = true;
                            for (EssentialComponent<?> essentialComponent : components) {
                                if (essentialComponent == null
                                        || (essentialComponent.getType() != Type.Video && essentialComponent.getType() != Type.Gif)) {
                                    challengeDefaultImage = false;
                                    break;
                                }
                            }
                        }
                        if (challengeDefaultImage && components.size() >= 20) {
                            return null;
                        }
                        if (components == null || components.isEmpty() || challengeDefaultImage) {
                            hashtagEffectModel.setChallengeDefaultImage(true);
                            int[] res = new int[]{R.drawable.action_tag_7llenge_default01, R.drawable.action_tag_7llenge_default02};
                            // A random index of 0 or 1 picks one of the two default drawables. The
                            // bitmap is written to cache and added as an ORIGINAL image component.
                            int defaultImageIndex = new Random().nextInt(2);

                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res[defaultImageIndex]);
                            String saveBitmapToCache = BitmapUtilsKt.saveBitmapToCache(bitmap);

                            MediaItem mediaItem = new MediaItem(0L, saveBitmapToCache, null, 0, 0L, "image/*", 0, 131033);
                            ImageEditInfo mediaEditInfo = new ImageEditInfo(mediaItem.getUri(), FilterId.ORIGINAL, mediaItem.mediaPath);
                            MediaComponent mediaComponent = new MediaComponent.ImageComponent(model.getId(), mediaItem, mediaEditInfo);
                            model.addComponent(mediaComponent, 0);
                        }
                    }
                    return applyHashtagEffect(hashtagEffectModel, components, challengeSecondHashTag);
                }
            }
        }
        return null;
    }

    /**
     * Removes every '#' from the text and looks the name up in the configured effects map; the
     * result is null when the name is not configured.
     */
    private HashtagEffectModel checkHashtagEffectAndSetValue(DecoratorModel obj) {

        String message = obj.getText();
        String hashTagName = message.replace("#", "");
        HashtagEffectModel hashtagEffectModel = AppConfigPreference.obtain().getHashtagEffects().get(hashTagName);
        return hashtagEffectModel;
    }

    /**
     * Fills the effect payload and checks whether the post fits the effect. Sticker spans are
     * first cut from the editor text; the trimmed text, names, thumbnails and location are then
     * stored. It returns null when a required location is missing, when a text-only post meets a
     * non-text effect, when the first attachment is not an image for an effect whose is7lenge() is
     * false, or when several components remain and the effect accepts neither multiple images nor
     * first image only.
     */
    private HashtagEffectModel applyHashtagEffect(HashtagEffectModel hashtagEffectModel, List<EssentialComponent<?>> components, String challengeSecondHashTag) {
        HashtagEffectModel.EffectType effectType = hashtagEffectModel.getEffectType();

        StoryMultiAutoCompleteTextView mEditText = layout.contentEditText;
        if (!TextUtils.isEmpty(mEditText.getText())) {
            Editable text = mEditText.getText();
            StickerDecorator[] sps = text.getSpans(0, text.length(), StickerDecorator.class);
            for (StickerDecorator sp : sps) {
                int end = text.getSpanEnd(sp);

                // 문구 맨 마지막이 아닌 경우 \n 삭제하지 않도록
                if (end != text.length()) {

                    // 다음에 줄바뀜 있는경우 다음 줄바뀜 문자도 삭제해야 함
                    if ("\n".equals(text.toString().substring(end, end + 1))) {
                        end = end + 1;
                    }
                }
                // Deletes the sticker text, plus the following newline when one was found, and
                // removes the span itself.
                text.delete(text.getSpanStart(sp), end);
                text.removeSpan(sp);
            }
        }


        hashtagEffectModel.setContents(mEditText.getText().length() == 0 ? null : mEditText.getText().toString().trim());
        hashtagEffectModel.setChallengeSecondHashTag(challengeSecondHashTag);
        hashtagEffectModel.setChallengeInfoResponse(null);
        String profileNames = AccountPreference.Companion.getInstance().getAccount().getDisplayName();
        // Names are capped at 20 characters; a 25-character name keeps its first 20.
        if (!StringUtils.isEmpty(profileNames) && profileNames.length() > 20) {
            profileNames = profileNames.substring(0, 20);
        }

        String profileThumbnailNames = UrlUtils.extractActivityShortId(AccountPreference.Companion.getInstance().getAccount().getProfileThumbnailUrl());
        List<WithTagModel> withTags = model.getWithTags();
        if (withTags != null && !withTags.isEmpty()) {
            String withTagsName = withTags.get(0).getDisplayName();
            if (!StringUtils.isEmpty(withTagsName) && withTagsName.length() > 20) {
                withTagsName = withTagsName.substring(0, 20);
            }
            // With tags, the names become "own name,first friend's name,tag count", for example
            // ending in ",3" for three tags. The thumbnail list gains the first friend's short id
            // the same way.
            profileNames += "," + withTagsName + "," + withTags.size();
            profileThumbnailNames += "," + UrlUtils.extractActivityShortId(withTags.get(0).getProfileThumbnailUrl());
        }
        hashtagEffectModel.setProfileNames(profileNames);
        hashtagEffectModel.setProfileThumbnailUrls(profileThumbnailNames);
        LocationTagModel location = model.getLocationTagModel();
        if (location == null && hashtagEffectModel.isLocationRequired()) {
            return null;
        }
        hashtagEffectModel.setLocation(location == null ? null : location.getName());
        if (components == null || components.isEmpty()) {
            // 텍스트만 있는 경우
            if (effectType != HashtagEffectModel.EffectType.TEXT) {
                return null;
            }

        } else {
            if (!components.get(0).getType().equals(Type.Image) && !hashtagEffectModel.is7lenge()) {
                // only Video Or Gif
                return null;
            }
            // Video effects, and text effects that do not apply to the first image only, keep only
            // the first component. Removal runs from the end so lower indices stay valid.
            if (effectType == HashtagEffectModel.EffectType.VIDEO || (effectType == HashtagEffectModel.EffectType.TEXT && !hashtagEffectModel.isApplyOnlyFirstImage())) {

                // 첫 번째 컴포넌트만 남기고 나머지 삭제
                for (int i = components.size() - 1; i > 0; i--) {
                    EssentialComponent<?> essentialComponent = components.get(i);
                    model.removeComponents(essentialComponent);
                }
            }
            if (model.getComponents().size() > 1 && !hashtagEffectModel.isAvailableMultiImage() && !hashtagEffectModel.isApplyOnlyFirstImage()) {
                return null;
            }
        }
        return hashtagEffectModel;

    }


    /**
     * Checks run in order, and each failing one ends the call: guide alert, re-entry guard, failed
     * shared article, readiness, upload limits, missing media files. Then Wi-Fi or a post without
     * video is submitted at once, while a video on another network needs confirmation. Paths that
     * report a problem and keep the screen open reset onPosting.
     */
    @Override
    public void onPost(List<DecoratorModel> message) {
        if (writeAlertCheck(message)) {
            return;
        }

        if (onPosting) {
            return;
        }
        onPosting = true;

        // The message is set before the checks, so readiness and upload checks see the current
        // text.
        model.setMessage(message);

        List<EssentialComponent<?>> components = model.getComponents();

        // A post counts as a share when its first component is a shared article, or when it holds
        // a scrap in a share launch. The launch's from value is recorded only then.
        boolean isSharedArticle = isShared(components) || isShared();
        model.setSharingPost(isSharedArticle);
        if (isSharedArticle && getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null) {
                model.setShareFrom(from);
            }
        }
        // A shared article that failed to load cannot be posted; the dialog action returns to the
        // caller through backToOriginRunnable.
        if (isSharedArticle && components.get(0).getState() == EssentialComponent.State.FAILED) {
            BaseLayout baseLayout = layout;
            DialogHelper.showMessageWithAction(baseLayout.getContext(),
                R.string.error_message_for_not_exist_article,
                backToOriginRunnable);
        } else if (!model.checkReadiness() && components != null) {
            showEmptyAlert(components);
            checkedPermissionForTalkProfile = false;
            checkedReadinessForTalkProfile = false;
            onPosting = false;
        } else {
            // An upload-limit error scrolls the strip to the offending thumbnail and shows the
            // error text in the controller's tooltip toast.
            WriteArticleModel.ErrorComponent errorComponent = model.checkUploadNotAvailable();
            if (errorComponent != null) {
                onPosting = false;
                layout.scrollToThumbnail(errorComponent.componentIndex);
                Context context = GlobalApplication.Companion.getAppContext();
                StringFormatter formatter = StringFormatter.from(context.getResources(), errorComponent.errorMsg.getResId());
                formatter.putInt(800, "size");
                String errorMessage = formatter.format().toString();
                CustomToastView toastView = layout.tooltipView;
                toastView.setIconResource(0);
                toastView.setNoticeText(errorMessage);
                toastView.showToast(0);
            } else {
                int dialogBody = -1;

                // removeMediaComponentIfNotExist drops attachments whose files are gone. A media
                // type returned here means something was removed, so the user is told, a
                // diagnostic is logged, and posting stops.
                final Type mediaType = removeMediaComponentIfNotExist();
                if (model.isMediaType(mediaType)) {
                    if (mediaType == Type.Image) {
                        dialogBody = R.string.message_for_not_exist_image_file;
                    } else if (mediaType == Type.Gif) {
                        dialogBody = R.string.message_for_not_exist_gif_file;
                    } else if (mediaType == Type.Video) {
                        dialogBody = R.string.message_for_not_exist_video_file;
                    } else {
                        dialogBody = R.string.message_for_not_exist_image_file;
                    }
                    DialogHelper.showMessageWithAction(self, dialogBody, null);
                    DiagnosticsReporter.logException(new Exception("onPost - not found " + mediaType.toString()));
                    onPosting = false;
                } else if (NetworkConnectivityReceiver.currentNetworkType == NetworkConnectivityReceiver.NetworkType.WIFI || !model.containVideo()) {
                    for (int i = 0; i < message.size(); i++) {
                        DecoratorModel decoratorModel = message.get(i);
                        if (decoratorModel instanceof DecoratorEmoticonModel) {
                            KakaoEmoticon.logEvent(((DecoratorEmoticonModel) decoratorModel).getEmoticon());
                        }
                    }
                    actPost(message, components);
                } else {
                    DialogRunnable actPostRunnable = new DialogRunnable(1, this, message, components);
                    Runnable clear = () -> resetPosting(this);
                    DialogUtilsKt.showDialog(this,
                        DialogUtilsKt.getText(this, -1),
                        DialogUtilsKt.getText(this, R.string.message_upload_3g),
                        actPostRunnable,
                        clear,
                        DialogUtilsKt.getText(this, R.string.ok),
                        DialogUtilsKt.getText(this, R.string.cancel),
                        null, null, false, null, 7168);
                }
            }
        }
    }

    /**
     * A failed shared article shows its own error message, or a generic request error. Anything
     * else is reported to diagnostics with an unknown-error text. The dialog action finishes the
     * activity.
     */
    private void showFailed(EssentialComponent component) {
        String message;
        if (component != null && component instanceof ShareArticleComponent) {
            ShareArticleComponent shareArticleComponent = (ShareArticleComponent) component;
            message = !StringUtils.isEmpty(shareArticleComponent.getErrorMsg()) ? shareArticleComponent.getErrorMsg()
                    : getString(R.string.error_message_for_fail_to_send_request);
        } else {
            DiagnosticsReporter.logException(new Exception("WRITE_ARTICLE_UPDATED"));
            StringFormatter formatter = StringFormatter.fromContext(self, R.string.error_message_for_unknown_error_type);
            formatter.putInt(5, "type");
            message = formatter.format().toString();
        }
        DialogHelper.showAlert(self, null, message, finishRunnable, 48);
    }

    /**
     * An empty post gets the not-enough-info message; a post whose components are not ready gets
     * the data-fetch error.
     */
    public void showEmptyAlert(List<EssentialComponent<?>> components) {
        int error;
        if (components.isEmpty()) {
            error = R.string.error_message_for_not_enough_info;
        } else {
            error = R.string.error_message_for_fail_to_get_data;
        }
        DialogHelper.showMessage(self, error);
    }

    /**
     * Edit infos of all components in order, skipping nulls; every component is cast to
     * MediaComponent.
     */
    private ArrayList<MediaEditInfo> getEditInfo() {
        ArrayList<MediaEditInfo> mediaEditInfos = new ArrayList<>();
        for (EssentialComponent<?> item : model.getComponents()) {
            MediaComponent mediaComponent = (MediaComponent) item;
            if (mediaComponent.getEditInfo() != null) {
                mediaEditInfos.add(mediaComponent.getEditInfo());
            }
        }
        return mediaEditInfos;
    }

    /**
     * Resolves the hashtag effect first, because it can add or remove components. It then stores
     * the message, saves a draft copy (a failure is printed and ignored), builds and submits the
     * posting model, stops listening to the model, and returns RESULT_OK. The log is sent last.
     */
    private void actPost(List<DecoratorModel> message, List<EssentialComponent<?>> components) {
        HashtagEffectModel hashtagEffectModel = findHashtagEffect(message, components);
        model.setMessage(message);
        try {
            temporaryRepository.saveTemporary(model, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        PostingModel postingModel = buildPostingModel(hashtagEffectModel);
        PostingManager.SingletonHolder.INSTANCE.submitPosting(postingModel);
        model.removeAllListeners();
        getDelegator().hideSoftInput(layout.getView());
        backToOriginRunnable.run();


        sendPostingLog(hashtagEffectModel, isShared(components) || isShared());

    }

    /**
     * The from value is layered: first the intent's from, then any meta extra, which may override
     * it, then "share" for shares, then the action-tag source when launched from a recommend
     * action tag with an effect applied.
     */
    private void sendPostingLog(HashtagEffectModel hashtagEffectModel, boolean isSharePosting) {
        PageMeta pageMeta = PageMeta.create();

        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null) {
                pageMeta.put("from", from);
            }
            PageMeta meta = (PageMeta) getIntent().getSerializableExtra("meta");
            if (meta != null) {
                pageMeta.putAll(meta.getMeta());
            }
        }
        if (isSharePosting) {
            pageMeta.put("from", "share");
        }
        if (isFromRecommendActionTag && hashtagEffectModel != null) {
            // 제시어글 작성 시점으로 작성 방법 구분
            pageMeta.put("from", hashtagEffectModel.is7lenge() ? "CHILLENGE" : "ACTIONTAG_TRY");
        }

        LogCodeResolver.PageCode pageCode = getPageCode();
        PageLogger.logClickWithMeta(pageCode, LogCodeResolver.ActionCode.Companion.create(ClickLogAction._WA_A_278), pageMeta);
    }


    /**
     * The model builds the posting payload, with or without an effect.
     */
    public PostingModel buildPostingModel(HashtagEffectModel hashtagEffectModel) {
        return model.getPostingModel(hashtagEffectModel);
    }

    /**
     * Applies only to launches from the two guide sources with a prefilled message. The message is
     * split on '#' into source tags. Every non-blank decorator is counted, plus every attachment,
     * and hashtags matching a source tag are counted separately. The alert fires when the post is
     * exactly the suggested tags. Returning true makes onPost stop.
     */
    private boolean writeAlertCheck(List<DecoratorModel> message) {
        String from = getIntent().getStringExtra("from");
        if (from != null && (from.equals("CREATION_GUIDE") || from.equals("FEATURE_GUIDE"))) {
            String source = getIntent().getStringExtra("KEY_MESSAGE");
            if (source == null) {
                return false;
            }
            String[] arrays = source.split("#");
            int checkedSourceItemCount = 0;
            int uncheckedSourceItemCount = 0;
            ArrayList<String> sourceList = new ArrayList<>();
            for (String text : arrays) {
                if (!text.isEmpty()) {
                    sourceList.add("#" + text);
                }
            }
            if (sourceList.size() == 0) {
                return false;
            }
            // 비어있는 텍스트를 제외한 모든 요소를 센다
            for (DecoratorModel item : message) {
                if (item.getType() == DecoratorModel.Type.HASHTAG) {
                    for (String text : sourceList) {
                        if (item.getText() != null && text != null && item.getText().equals(text.trim())) {
                            checkedSourceItemCount++;
                            break;
                        }
                    }
                } else if (item.getType() == DecoratorModel.Type.TEXT
                        && (item.getText() == null || StringUtils.isEmpty(item.getText().trim()))) {
                    continue;
                }
                uncheckedSourceItemCount++;
            }

            uncheckedSourceItemCount = uncheckedSourceItemCount + (this.model.getComponents() != null ? this.model.getComponents().size() : 0);

            // Example: source "#a #b" gives ["#a ", "#b"]. A post of just those two tags, with
            // blank text between them, counts 2 and 2 and triggers the alert; any extra text or
            // attachment raises the second count.
            if (checkedSourceItemCount == sourceList.size() && uncheckedSourceItemCount == sourceList.size()) {
                CachedPreferences preferences = AppConfigPreference.obtain();
                String previewSetting = preferences.getString(PreferenceKeys.WRITE_ALERT_MESSAGE, null);

                // The alert text comes from config JSON parsed with Gson. Missing config means no
                // alert. The Korean or English message is chosen by device language.
                WriteAlertMessageResponse response = previewSetting != null ? JsonHelper.gson.fromJson(previewSetting, WriteAlertMessageResponse.class) : null;
                if (null != response) {
                    String alertMessage;
                    if (Hardware.INSTANCE.isKoreanLanauage()) {
                        alertMessage = response.getMessageKr();
                    } else {
                        alertMessage = response.getMessageEn();
                    }
                    DialogHelper.showAlert(this, null, alertMessage,
                        new TaskRunnable(1),
                        48);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * Only the first component is checked; a null or empty list is not a share.
     */
    private boolean isShared(List<EssentialComponent<?>> components) {
        if (components == null || components.size() == 0) {
            return false;
        } else {
            EssentialComponent c = components.get(0);
            return c instanceof ShareArticleComponent;
        }
    }

    /**
     * A scrap counts as shared only in a launch marked with EXTRA_SHARE.
     */
    private boolean isShared() {
        Type componentType = model.getComponentType();
        return componentType != null &&
            componentType == Type.Scrap && isShare;
    }

    /**
     * Returns the chosen permission value with RESULT_OK. It runs after a submit, and as the
     * action for a failed shared article.
     */
    protected Runnable backToOriginRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("permission", model.getPermission().value());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Plain finish, used as the action of the component-failure dialog.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public void hideSoftInput() {
        hideSoftInput(layout.contentEditText);
    }

    /**
     * Focuses the text editor before opening the keyboard for the given view.
     */
    @Override
    public void showSoftInput(View target) {
        layout.contentEditText.requestFocus();
        super.showSoftInput(target);
    }

    /**
     * Launches through this overload record the cursor position in the model, so a result can
     * restore it; onActivityResult sets it back to -1 afterwards.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        WriteArticleModel model = this.model;
        if (model != null) {
            TextView editText = layout.contentEditText;
            model.setCursorIndex(editText != null ? editText.getSelectionStart() : -1);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Static entry points that forward to private members, so dialogs and runnables created
     * elsewhere can finish the screen, submit, or clear the posting guard.
     */
    public static void finishActivity(WriteArticleActivity writeArticleActivity) {
        writeArticleActivity.finishLoadTemporary();
    }

    public static void postWithDecorators(WriteArticleActivity writeArticleActivity, List decoratorModels, List components) {
        writeArticleActivity.submitPost(decoratorModels, components);
    }

    public static void resetPosting(WriteArticleActivity activity) {
        activity.clearPosting();
    }

    public static void noopWriteAlertConfirmed() {
        onWriteAlertConfirmed();
    }

    private void finishLoadTemporary() {
        finish();
    }

    private void submitPost(List decoratorModels, List components) {
        actPost(decoratorModels, components);
    }

    private void clearPosting() {
        onPosting = false;
    }

    public static void onWriteAlertConfirmed() {
    }

    /**
     * Replaces the model with the saved draft, re-attaches this activity as listener and redraws.
     * It then restores hashtag suggestions, refetches settings, drops attachments whose files are
     * gone and says so, and enables Post. Any failure deletes the draft, makes sure a model
     * exists, and shows an error whose confirmation finishes the activity.
     */
    private void loadTemporary() {
        try {
            model = temporaryRepository.loadTemporary();
            model.addListener(this);
            model.update();

            HashTagSuggestionAdapter hashTagSuggestionAdapter = layout.hashtagAdapter;
            if (hashTagSuggestionAdapter != null) {
                hashTagSuggestionAdapter.usedHashTags = (List) model.getLatestUsedHashTagList();
            }
            model.fetchActivitySettings(null);

            Type componentType = this.removeMediaComponentIfNotExist();
            showRemovedMediaAlertMessage(componentType);

            enableActionPost();
        } catch (Exception e) {
            e.printStackTrace();
            DiagnosticsReporter.logException(e);
            temporaryRepository.removeSaveTemporary();

            if (model == null) {
                model = new WriteArticleModel();
                model.init();
            }
            StringFormatter formatter = StringFormatter.fromContext(self, R.string.error_message_for_unknown_error_type);
            formatter.putInt(6, "type");
            String errorMsg = formatter.format().toString();
            DialogUtils.showDialog(this, errorMsg, () -> finishActivity(this));
        }
    }

    /**
     * Null-safe wrapper; a missing model yields no type.
     */
    private Type removeMediaComponentIfNotExist() {
        return model == null ? null : model.removeMediaComponentIfNotExist();
    }

    /**
     * Shows a tooltip naming the kind of file that was missing; other types show nothing.
     */
    private void showRemovedMediaAlertMessage(Type componentType){
        if (componentType == Type.Image) {
            layout.showTooltip(R.string.message_for_not_exist_image_file);
        } else if (componentType == Type.Gif) {
            layout.showTooltip(R.string.message_for_not_exist_gif_file);
        } else if (componentType == Type.Video) {
            layout.showTooltip(R.string.message_for_not_exist_video_file);
        }
    }

    /**
     * Reads the placeholder config JSON with placeholder_id, exposure_count and type. No id resets
     * the stored count to 0 and uses NORMAL. A negative exposure is stored and the config type is
     * kept. The same id as before keeps the type until the stored count reaches the limit; limit 3
     * with count 3 gives NORMAL. A new id restarts the count at 0 with the config type.
     */
    private void setHashtagSuggestionPlaceholder() {
        String json = AppConfigPreference.obtain().getString("hashtag_suggestion_placeholder", null);
        String placeholderId = null;
        if (StringUtils.isEmpty(json)) {
            placeholderType = HashTagSuggestionAdapter.SuggestionMode.NORMAL.type;
        } else {
            try {
                JSONObject object = new JSONObject(json);
                placeholderId = object.optString("placeholder_id");
                placeholderExposureCount = object.optInt("exposure_count");
                placeholderType = object.optString("type");
            } catch (Exception e) {
                placeholderType = HashTagSuggestionAdapter.SuggestionMode.NORMAL.type;
            }
        }
        String oldPlaceholerId = UserSettingPreference.getInstance2().getString("suggestion_placeholder_id", null);
        if (StringUtils.isEmpty(placeholderId)) {
            CachedPreferences pref = UserSettingPreference.getInstance2();
            pref.putInt("suggestion_placeholder_exposure_count", 0);
            pref.putString("suggestion_placeholder_id", placeholderId);
            placeholderType = HashTagSuggestionAdapter.SuggestionMode.NORMAL.type;
        } else if (placeholderExposureCount < 0) {
            CachedPreferences pref = UserSettingPreference.getInstance2();
            pref.putInt("suggestion_placeholder_exposure_count", placeholderExposureCount);
            pref.putString("suggestion_placeholder_id", placeholderId);
        } else if (placeholderId.equalsIgnoreCase(oldPlaceholerId)) {
            int exposureCount = UserSettingPreference.getInstance2().getInt("suggestion_placeholder_exposure_count", 0);
            if (exposureCount >= placeholderExposureCount) {
                placeholderType = HashTagSuggestionAdapter.SuggestionMode.NORMAL.type;
            }
        } else {
            CachedPreferences pref = UserSettingPreference.getInstance2();
            pref.putInt("suggestion_placeholder_exposure_count", 0);
            pref.putString("suggestion_placeholder_id", placeholderId);
        }
        layout.setHashTagMode(placeholderType);
    }

    /**
     * Each inserted suggestion adds one to the stored count. For example, limit 3 with a stored 2
     * becomes 3 and switches the adapter to NORMAL. A negative limit turns the counting off.
     */
    @Override
    public void onSuggestionHashTagInserted(HashTagModel selection) {
        if (placeholderExposureCount >= 0) {
            CachedPreferences pref = UserSettingPreference.getInstance2();
            pref.putInt("suggestion_placeholder_exposure_count", pref.getInt("suggestion_placeholder_exposure_count", 0) + 1);
            int count = UserSettingPreference.getInstance2().getInt("suggestion_placeholder_exposure_count", 0);
            if (count >= placeholderExposureCount) {
                layout.setHashTagMode(HashTagSuggestionAdapter.SuggestionMode.NORMAL.type);
            }
        }
    }

    /**
     * Empty means no components in the model and no text in the editor.
     */
    private boolean isEmpty() {
        return model.isEmpty() && TextUtils.isEmpty(layout.contentEditText.getText());
    }

    /**
     * The index counts MediaItem components, and an out-of-range index does nothing. The logged
     * type is video, gif or image, and the caption result returns as request 113.
     */
    @Override
    public void onClickCaption(int selectedIndex) {
        ArrayList<MediaItem> allAttachedItems = new ArrayList<>();
        for (EssentialComponent component : model.getComponents()) {
            if (component.getObject() instanceof MediaItem) {
                allAttachedItems.add((MediaItem) component.getObject());
            }
        }
        if (allAttachedItems.size() <= selectedIndex)
            return;
        MediaItem mediaItem = allAttachedItems.get(selectedIndex);
        String mediaType = "image";
        if (mediaItem.isVideo()) {
            mediaType = "video";
        } else if (MediaUtils.isGifMimeType(mediaItem.mimeType)) {
            mediaType = "gif";
        }
        Intent intent = MediaCaptionActivity.Companion.getIntent(this.getApplicationContext(), allAttachedItems, selectedIndex);
        Navigator navigator = new Navigator(this);
        navigator.requestCode = 113;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._WA_A_312);
        PageMeta pageMeta = PageMeta.create();
        pageMeta.put("type", mediaType);
        navigator.setLogInfo(actionCode, pageMeta, null);
        navigator.startIntent(intent, true);
    }

}
