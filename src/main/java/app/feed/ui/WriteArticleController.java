/*
 * Drives the screen for writing or editing a post. It inflates the writing layout, wires the
 * action bar permission spinner, the content editor and the sticker menu, and forwards user
 * actions to the WriteArticleListener held in presenter. Data flows back through the update
 * methods (updateMediaThumbnails, updateScrapComponent, updateMusicComponent,
 * updateShareComponent, applyPermission, updateLocationSuggestion), which redraw the attachment
 * area, thumbnails, location row and permission. Hashtag and mention input runs through
 * HashTagSuggestionAdapter and HashTagTextWatcher, and this class acts as their host. editMode and
 * type decide which views show and whether attachments can be deleted, so they must be set before
 * the update methods run. presenter must be set before clicks arrive, because the click paths call
 * it without a null check.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.rensario.image.lib.TrailingSpaceHost;
import com.kakao.story.R;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.posting.EssentialComponent;
import com.kakao.story.data.model.posting.MusicComponent;
import com.kakao.story.data.model.posting.ScrapComponent;
import com.kakao.story.data.model.posting.ShareArticleComponent;
import com.kakao.story.data.model.posting.StoryLinkComponent;
import com.kakao.story.data.model.posting.Type;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.MenuDialogFragment;
import com.kakao.story.ui.MentionHashtagTokenizer;
import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.DialogType;
import com.kakao.story.ui.widget.DraggableHorizontalScrollView;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.ImageReadyCallback;
import com.kakao.story.ui.widget.LocationSuggestionWidget;
import com.kakao.story.ui.widget.LocationTagApiCallback;
import com.kakao.story.ui.widget.NonPropagatingLinearLayout;
import com.kakao.story.ui.widget.ProfileMentionSpan;
import com.kakao.story.ui.widget.ScrollLongClickListener;
import com.kakao.story.ui.widget.SpacingItemDecoration;
import com.kakao.story.ui.widget.StickerDecorator;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.ui.widget.WithTagSuggestionAdapter;
import com.kakao.story.ui.widget.WithTagSuggestionRecyclerView;
import com.kakao.story.ui.widget.WrappingSpinner;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.LayoutListener;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.WaitingDialog;

import app.adapter.HashTagSuggestionAdapter;
import app.adapter.MediaThumbnailAdapter;
import app.adapter.PermissionAdapter;
import app.api2.StoryApi;
import app.clicks.ClickRouter;
import app.common.PreferenceKeys;
import app.common.TextLimits;
import app.feed.FriendStore;
import app.feed.LocationHelper;
import app.feed.activity2.ActivityMediaTypeMap;
import app.feed.activity2.ActivityObjectView;
import app.feed.activity2.ArticleScrapView;
import app.feed.activity2.ImageCollageActivityView;
import app.feed.activity2.MusicActivityView;
import app.feed.activity2.RichScrapActivityView;
import app.feed.activity2.ScrapActivityView;
import app.feed.activity2.SharedImageActivityView;
import app.feed.activity2.TimehopActivityView;
import app.feed.activity2.UnknownActivityView;
import app.prefs.AccountPreference;
import app.api3.LocationTagService;
import app.prefs2.CachedPreferences;
import text.StringFormatter;
import app.tooltip.ToolTipViewImpl;
import app.ui.binding.CardContainerBinding;
import app.ui.binding.ConditionalViewBinding;
import app.ui.binding.MultiLayoutHolder;
import app.ui.binding.MusicContainerBinding;
import app.ui.binding.WriteArticleBinding;
import app.ui.navigation.Navigator;
import emoticon.EmoticonTextDecorator;
import emoticon.view.EmoticonSectionPanel;
import listener.DispatchClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class WriteArticleController extends BaseLayout<WriteArticleBinding> implements BaseControllerActivity.OptionsMenuListener, ImageReadyCallback, StoryMultiAutoCompleteTextView.Listener, HashTagTextWatcher.EditorHost, TrailingSpaceHost {
    /**
     * Delay in milliseconds before a coach mark appears; showTooltip passes it to showCoachMark,
     * whose offsetX parameter is used as the postDelayed delay.
     */
    private static final int COACH_MARK_DURATION = 500;


    public final ScrollView scrollView;
    public final StoryMultiAutoCompleteTextView contentEditText;
    public final HashTagSuggestionAdapter hashtagAdapter;
    /**
     * Watches content edits for hashtags and mentions; onFinished detaches it around a text reset,
     * and onActivityDestroy disposes its pending suggestion request.
     */
    public final HashTagTextWatcher textWatcher;

    public final DraggableHorizontalScrollView thumbnailScrollView;
    public final CardView linkContainer;
    public final CardView richScrapContainer;
    public final CardView musicContainer;
    public final ImageButton scrapDeleteButton;
    public final StoryLoadingProgress objectLoadingIndicator;
    public final ImageView addLinkButton;
    public final ImageView linkDot;
    public final TextView tagsText;
    public final TextView placeText;
    public final FrameLayout locationContainer;
    public final FrameLayout addMediaLayout;
    public final ViewStub locationGuideStub;
    public final ViewStub locationSuggestionStub;
    public final ImageView stickerButton;
    public final ImageView stickerDot;
    public final ImageView hashtagButton;
    public final ImageView hashtagDot;
    public final ImageView addMediaButton;

    public final FrameLayout addLinkLayout;
    public final FrameLayout objectContainer;
    public final FrameLayout objectListContainer;
    public final LinearLayout objectList;
    public final WithTagSuggestionRecyclerView suggestionRecyclerView;
    public final ImageButton suggestionToggleButton;
    public final CardView shareContainer;

    /**
     * Receives every user action from this screen; it is null during construction, and the click
     * listener and options menu call it without checking.
     */
    public WriteArticleListener presenter;
    /**
     * Becomes true once the post action is enabled; enablePostIfReady returns early while it is
     * true, so presenter.enableActionPost fires at most once.
     */
    public boolean actionPostEnabled;
    /**
     * Created lazily by updateMediaThumbnails on the first call that gets past its empty-list
     * checks, then reused with new items.
     */
    public MediaThumbnailAdapter mediaAdapter;
    /**
     * Spinner position of the selected permission, kept as an offset from the ordinal of the first
     * permission in permissionAdapter's list.
     */
    public int permissionIndex;
    public final PermissionAdapter permissionAdapter;
    /**
     * Marks a permission change on a new post; changePermission sets it only when editMode is
     * false.
     */
    public boolean permissionChanged;
    /**
     * Marks that the with-friends tags were opened while editing; the tags click sets it only when
     * editMode is true.
     */
    public boolean tagsChanged;
    /**
     * View that renders the shared article; updateShareComponent replaces it on each PREPARED
     * component.
     */
    public ActivityObjectView objectView;
    /**
     * Switches the screen between a new post and editing an existing one, which changes button
     * labels, delete buttons, the cancel dialog and the enable-post rule.
     */
    public boolean editMode;
    /**
     * Kind of post being written; null counts as a media type in isMediaType.
     */
    public Type type;

    public boolean stickerVisible;
    public long startTime;
    public long endTime;
    public int selectedIndex;

    public final WrappingSpinner permissionSpinner;
    /**
     * Receives spinner choices; changePermission routes a partial pick to onClickPartialFriends
     * and any other pick to onPermissionChange.
     */
    public PermissionListener permissionListener;

    /**
     * Add-image tile built in code instead of taken from the layout; the click listener matches it
     * by identity before switching on view ids.
     */
    public final ImageView addImageButton;
    public final View actionBarView;


    /**
     * Location guide inflated from locationGuideStub; null until first needed, and afterwards only
     * shown or hidden.
     */
    public View locationSuggestionView;

    /**
     * Nearby-place list, created on the first call to updateLocationSuggestion that has a location
     * and consent, then reused.
     */
    public LocationSuggestionWidget locationSuggestionHelper;

    public final DialogMenuManager dialogMenuManager;
    public CustomToastView tooltipView;

    /**
     * Tooltip that enablePostIfReady dismisses and clears on every call.
     */
    public ToolTipViewImpl pendingRequest;

    public Point touchPoint;

    /**
     * Each target picks an anchor view and arrow direction in showTooltip.
     */
    public enum TooltipTarget {
        TOOLTIP_PLACE, TOOLTIP_IMAGE, TOOLTIP_IMAGE_REORDER, TOOLTIP_PERMISSION, TOOLTIP_PERMISSION_PARTIAL
    }

    /**
     * Each direction picks a different positioning runnable in showCoachMark.
     */
    public enum CoachDirection {
        COACH_UP, COACH_LEFT, COACH_DOWN
    }


    /**
     * Callbacks for everything the user does on the write screen, called from the click listener,
     * the options menu and the warning dialogs.
     */
    public interface WriteArticleListener extends
            MediaObjectPresenter.MediaObjectListener,
            WithTagSuggestionAdapter.OnWithTagSuggestionListener {
        boolean onRequestScrap(String linkUrl);

        void onGoToPostLocation();

        void onChangeMediaLink();

        void onChangeMediaPhoto();

        void onStickerClick();

        /**
         * Receives the decorators built from the current text when the post button is tapped.
         */
        void onPost(List<DecoratorModel> decorators);

        void onExitWarningDialog(boolean save);

        void onCancelWarningDialog(boolean save);

        void onHomeUp();

        void onRemoveScrapObject();

        void onMediaOrderChanged(int dst, int src);

        void onTextPaste();

        void onClickSelectedWithFriends();

        void enableActionPost();

        void onHashTagClick();

        void onSaveTemporaryWarningDialog(boolean editMode, List<DecoratorModel> decorators);

        void onClickLocationSuggestionGuide();

        void onSelectAddImageButton();

        void onClickUploadCancel();

        void onSuggestionHashTagInserted(HashTagModel hashTag);

    }

    /**
     * Attachment tabs; setMediaTabActivated handles LINK, EMOTICON and HASHTAG, and VIDEO has no
     * branch there.
     */
    public enum AttachmentType {
        VIDEO, LINK, EMOTICON, HASHTAG
    }


    /**
     * Receives permission spinner picks as routed by changePermission.
     */
    public interface PermissionListener {
        boolean onPermissionChange(ActivityModel.Permission permission);

        void onClickPartialFriends();

        void onSelectPermission(int p);
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * Scroll offset here and available height below both come from scrollView, so the host sees
     * the whole form's scroll, not the editor's own.
     */
    @Override
    public final int getScrollOffset() {
        return scrollView.getScrollY();
    }

    @Override
    public final int getAvailableHeight() {
        return scrollView.getMeasuredHeight();
    }


    /**
     * True when type is unset or is Image, Gif or Video; updateMediaThumbnails uses it to keep an
     * empty strip visible in edit mode and to decide on delete buttons.
     */
    public final boolean isMediaType() {
        return type == null || type == Type.Image || type == Type.Gif || type == Type.Video;
    }

    /**
     * Builds the screen in one pass: binding views, then the action bar spinner, then the editor
     * with its adapter and watcher, then listeners and the emoticon menu. presenter is still null
     * here, so nothing in this body may call it; updateMediaThumbnails(null) returns before
     * touching it because editMode is still false.
     */
    public WriteArticleController(Context context) {
        super(context, inflateBinding(context));

        scrollView = getBinding().svScroll;
        contentEditText = getBinding().mactContent;
        thumbnailScrollView = getBinding().hsvThumbnail;
        linkContainer = (CardView) getBinding().flScrapContainer.getRoot();
        richScrapContainer = (CardView) getBinding().flRichscrapContainer.getRoot();
        musicContainer = getBinding().rlMusicContainer.root;
        scrapDeleteButton = getBinding().ibObjectDelete;
        objectLoadingIndicator = getBinding().pbObjectLoadingIndicator;
        tagsText = getBinding().tvWithTags;
        placeText = getBinding().tvWithPlace;
        locationContainer = getBinding().flPlaceTouch;
        locationGuideStub = getBinding().stubLocationSuggestionGuide;
        locationSuggestionStub = getBinding().stubLocationSuggestion;
        addMediaLayout = getBinding().flAddMediaLayout;
        addMediaButton = getBinding().btAddMedia;
        addLinkLayout = getBinding().flAddLinkLayout;
        addLinkButton = getBinding().btAddLink;
        linkDot = getBinding().ivAddLinkDot;
        // Needs only a click listener, so it stays a local.
        View stickerLayout = getBinding().flStickerLayout;
        stickerButton = getBinding().btSticker;
        stickerDot = getBinding().ivAddStickerDot;
        hashtagButton = getBinding().btnHashtag;
        hashtagDot = getBinding().ivAddHashtagDot;
        objectContainer = getBinding().flObjectContainer;
        objectListContainer = getBinding().flObjectList;
        objectList = getBinding().llObjectList;
        Resources resource = getContext().getResources();

        resource.getDimensionPixelSize(R.dimen.write_media_thumbnail_top_margin_include_suggestion);
        resource.getDimensionPixelSize(R.dimen.write_media_thumbnail_top_margin);
        startTime = 0;
        endTime = 0;
        selectedIndex = -1;
        suggestionRecyclerView = getBinding().rvWithTagSuggestion;
        suggestionToggleButton = getBinding().ibWithTagSuggestionShow;
        shareContainer = (CardView) getBinding().flArticleContainer.root;
        stickerVisible = false;
        // One shared toast for showTooltip(int); onMentionLimitReached builds its own each time.
        tooltipView = new CustomToastView(context);
        addImageButton = new ImageView(getContext());
        addImageButton.setImageResource(R.drawable.btn_add_media_selector);
        addImageButton.setScaleType(ImageView.ScaleType.CENTER);
        addImageButton.setBackgroundResource(R.drawable.image_add_btn_border);
        addImageButton.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_addimage_width), getContext().getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_view_size)));
        // The user's saved default permission seeds both the spinner adapter and the hashtag
        // adapter.
        ActivityModel.Permission defaultPermission = UserSettingPreference.getInstance().getDefaultPermission();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        actionBarView = layoutInflater.inflate(R.layout.write_actionbar_view, (ViewGroup) getActionBarView(), false);
        permissionSpinner = actionBarView.findViewById(R.id.sp_permission);
        PermissionAdapter newAdapter = new PermissionAdapter();
        newAdapter.permissions = new ArrayList<>();
        newAdapter.context = getContext();
        newAdapter.filterPermissions(ActivityModel.Permission.PUBLIC.ordinal());
        newAdapter.selectedPermission = defaultPermission;
        permissionAdapter = newAdapter;
        permissionSpinner.setAdapter(permissionAdapter);
        PermissionAdapter adapter = permissionAdapter;
        // The spinner position is the ordinal distance from the first listed permission, so the
        // list must be non-empty and hold consecutive ordinals from that first entry on. Example:
        // first entry ordinal 0 and default ordinal 2 give position 2.
        permissionIndex = adapter.selectedPermission.ordinal() - adapter.permissions.get(0).ordinal();
        permissionSpinner.setSelection(permissionIndex);
        // The listener is attached after setSelection, so the starting position is set first.
        permissionSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Mention suggestions are built over the friend store's profile values; fetchFriends at
        // the end of the constructor refreshes the store.
        hashtagAdapter = new HashTagSuggestionAdapter(getContext(), FriendStore.Companion.getInstance().profileMap.values(), contentEditText);
        hashtagAdapter.permission = defaultPermission;
        contentEditText.setAdapter(hashtagAdapter);
        contentEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Suggestions start after a single typed character.
        contentEditText.setThreshold(1);
        contentEditText.setText(null);
        // A non-empty placeholder from remote app config replaces the built-in hint; null or empty
        // falls back to the string resource.
        String hint = AppConfigPreference.obtain().getString("event_activity_write_placeholder", null);
        if (TextUtils.isEmpty(hint)) {
            contentEditText.setHint(R.string.select_note_hint);
        } else {
            contentEditText.setHint(hint);
        }
        // The tokenizer marks where a mention or hashtag token starts, so the adapter filters only
        // that token rather than the whole text.
        contentEditText.setTokenizer(new MentionHashtagTokenizer());
        textWatcher = new HashTagTextWatcher(getContext(), contentEditText, hashtagAdapter, scrollView, this);
        contentEditText.addTextChangedListener(textWatcher);
        // The location row shows only where Hardware reports location service support.
        locationContainer.setVisibility(Hardware.INSTANCE.isLocationServiceSupportCountry() ? View.VISIBLE : View.GONE);
        // All attachment cards start hidden; the update methods reveal them once the presenter
        // supplies a component.
        linkContainer.setVisibility(View.GONE);
        richScrapContainer.setVisibility(View.GONE);
        musicContainer.setVisibility(View.GONE);
        shareContainer.setVisibility(View.GONE);
        scrapDeleteButton.setVisibility(View.GONE);
        objectLoadingIndicator.setVisibility(View.GONE);
        addMediaLayout.setVisibility(View.VISIBLE);
        addLinkLayout.setVisibility(View.VISIBLE);
        thumbnailScrollView.setContentGravity(Gravity.BOTTOM);
        thumbnailScrollView.setScaleOnDragging(1.f);
        contentEditText.setOnTouchListener(new TouchHideListener(this));
        // clickListener is a field initializer, so it is already assigned here: Java runs field
        // initializers before the rest of the constructor body.
        hashtagButton.setOnClickListener(clickListener);
        scrapDeleteButton.setOnClickListener(clickListener);
        addImageButton.setOnClickListener(clickListener);
        tagsText.setOnClickListener(clickListener);
        locationContainer.setOnClickListener(clickListener);
        addMediaLayout.setOnClickListener(clickListener);
        addLinkLayout.setOnClickListener(clickListener);
        stickerLayout.setOnClickListener(clickListener);
        // Official accounts get no hashtag button.
        hashtagButton.setVisibility(AccountPreference.Companion.isOfficialAccount() ? View.GONE : View.VISIBLE);
        thumbnailScrollView.setListener(new HeaderClickAdapter(this));
        suggestionToggleButton.setOnClickListener(clickListener);
        contentEditText.setListener(this);
        // Clears and hides the thumbnail strip at start, since editMode is still false.
        updateMediaThumbnails(null);
        // LayoutListener runs TouchDelegateRunnable on the editor's layout passes.
        contentEditText.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(contentEditText, new TouchDelegateRunnable(this)));
        // Hosts the sticker and emoticon panel over the editor; emoticon picks reach
        // EmoticonSelectListener.
        dialogMenuManager = new DialogMenuManager(
                (FragmentActivity) getContext(), getView(), contentEditText, true, null);
        dialogMenuManager.menuWidgets.add(new EmoticonSectionPanel(getContext(), new EmoticonSelectListener(this)));
        // Reloads friends and then updates the with-tag suggestions through
        // UpdateTagSuggestionRunnable.
        FriendStore.Companion.getInstance().fetchFriends(true, new UpdateTagSuggestionRunnable(this));
    }

    // Inflates the layout and looks up every required view, failing with the id of the first missing one.
    private static WriteArticleBinding inflateBinding(Context context) {
        // Inflated without a parent view.
        View root = LayoutInflater.from(context).inflate(R.layout.write_article_activity, null, false);
        int id;
        // Each lookup stores its id before checking, so a break out of this labelled block leaves
        // id naming the missing view, and the throw after the block reports it.
        missing:
        {
            id = R.id.bt_add_link;
            ImageView addLinkButton = ViewBindings.findChildViewById(root, id);
            if (addLinkButton == null) {
                break missing;
            }
            id = R.id.bt_add_media;
            ImageView addMediaButton = ViewBindings.findChildViewById(root, id);
            if (addMediaButton == null) {
                break missing;
            }
            id = R.id.bt_sticker;
            ImageView stickerButton = ViewBindings.findChildViewById(root, id);
            if (stickerButton == null) {
                break missing;
            }
            id = R.id.btn_hashtag;
            ImageView hashtagButton = ViewBindings.findChildViewById(root, id);
            if (hashtagButton == null) {
                break missing;
            }
            id = R.id.fl_add_link_layout;
            FrameLayout addLinkLayout = ViewBindings.findChildViewById(root, id);
            if (addLinkLayout == null) {
                break missing;
            }
            id = R.id.fl_add_media_layout;
            FrameLayout addMediaLayout = ViewBindings.findChildViewById(root, id);
            if (addMediaLayout == null) {
                break missing;
            }
            id = R.id.fl_article_container;
            View articleContainerView = ViewBindings.findChildViewById(root, id);
            if (articleContainerView == null) {
                break missing;
            }
            // This child is looked up inside the article card, not the root, and a miss throws at
            // once with its own name instead of breaking out.
            NonPropagatingLinearLayout nonClickLayout = ViewBindings.findChildViewById(articleContainerView, R.id.non_click_layout);
            if (nonClickLayout == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(articleContainerView.getResources().getResourceName(R.id.non_click_layout)));
            }
            CardView articleCard = (CardView) articleContainerView;
            // The card serves as both the root and the container argument of its wrapper, as with
            // the rich scrap, scrap and music cards below.
            MultiLayoutHolder articleContainer = new MultiLayoutHolder(articleCard, nonClickLayout, articleCard, 6);
            id = R.id.fl_object_container;
            FrameLayout objectContainer = ViewBindings.findChildViewById(root, id);
            if (objectContainer == null) {
                break missing;
            }
            id = R.id.fl_object_list;
            FrameLayout objectListContainer = ViewBindings.findChildViewById(root, id);
            if (objectListContainer == null) {
                break missing;
            }
            id = R.id.fl_place_touch;
            FrameLayout placeTouchLayout = ViewBindings.findChildViewById(root, id);
            if (placeTouchLayout == null) {
                break missing;
            }
            id = R.id.fl_richscrap_container;
            View richScrapView = ViewBindings.findChildViewById(root, id);
            if (richScrapView == null) {
                break missing;
            }
            CardView richScrapCard = (CardView) richScrapView;
            CardContainerBinding richScrapContainer = new CardContainerBinding(2, richScrapCard, richScrapCard);
            id = R.id.fl_scrap_container;
            View scrapView = ViewBindings.findChildViewById(root, id);
            if (scrapView == null) {
                break missing;
            }
            CardView scrapCard = (CardView) scrapView;
            ConditionalViewBinding scrapContainer = new ConditionalViewBinding(2, scrapCard, scrapCard);
            id = R.id.fl_sticker_layout;
            FrameLayout stickerLayout = ViewBindings.findChildViewById(root, id);
            if (stickerLayout == null) {
                break missing;
            }
            id = R.id.hsv_thumbnail;
            DraggableHorizontalScrollView thumbnailView = ViewBindings.findChildViewById(root, id);
            if (thumbnailView == null) {
                break missing;
            }
            id = R.id.ib_object_delete;
            ImageButton objectDeleteButton = ViewBindings.findChildViewById(root, id);
            if (objectDeleteButton == null) {
                break missing;
            }
            id = R.id.ib_with_tag_suggestion_show;
            ImageButton suggestionShowButton = ViewBindings.findChildViewById(root, id);
            if (suggestionShowButton == null) {
                break missing;
            }
            id = R.id.iv_add_hashtag_dot;
            ImageView hashtagDot = ViewBindings.findChildViewById(root, id);
            if (hashtagDot == null) {
                break missing;
            }
            id = R.id.iv_add_link_dot;
            ImageView linkDot = ViewBindings.findChildViewById(root, id);
            if (linkDot == null) {
                break missing;
            }
            id = R.id.iv_add_media_dot;
            ImageView mediaDot = ViewBindings.findChildViewById(root, id);
            if (mediaDot == null) {
                break missing;
            }
            id = R.id.iv_add_sticker_dot;
            ImageView stickerDot = ViewBindings.findChildViewById(root, id);
            if (stickerDot == null) {
                break missing;
            }
            // Views like this one are only checked for presence and are not passed to the binding.
            id = R.id.ll_article_properties;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.ll_mact_content_anchor;
            if ((ListView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.ll_object_list;
            LinearLayout objectList = ViewBindings.findChildViewById(root, id);
            if (objectList == null) {
                break missing;
            }
            id = R.id.ll_panel_write;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.ll_permission;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.mact_content;
            StoryMultiAutoCompleteTextView content = ViewBindings.findChildViewById(root, id);
            if (content == null) {
                break missing;
            }
            id = R.id.pb_object_loading_indicator;
            StoryLoadingProgress loadingIndicator = ViewBindings.findChildViewById(root, id);
            if (loadingIndicator == null) {
                break missing;
            }
            id = R.id.rl_edit_panel;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.rl_music_container;
            View musicView = ViewBindings.findChildViewById(root, id);
            if (musicView == null) {
                break missing;
            }
            CardView musicCard = (CardView) musicView;
            MusicContainerBinding musicContainer = new MusicContainerBinding(musicCard);
            id = R.id.rv_with_tag_suggestion;
            WithTagSuggestionRecyclerView suggestionView = ViewBindings.findChildViewById(root, id);
            if (suggestionView == null) {
                break missing;
            }
            id = R.id.stub_location_suggestion;
            ViewStub suggestionStub = ViewBindings.findChildViewById(root, id);
            if (suggestionStub == null) {
                break missing;
            }
            id = R.id.stub_location_suggestion_guide;
            ViewStub guideStub = ViewBindings.findChildViewById(root, id);
            if (guideStub == null) {
                break missing;
            }
            id = R.id.sv_scroll;
            ScrollView scroll = ViewBindings.findChildViewById(root, id);
            if (scroll == null) {
                break missing;
            }
            id = R.id.tv_with_place;
            TextView withPlace = ViewBindings.findChildViewById(root, id);
            if (withPlace == null) {
                break missing;
            }
            id = R.id.tv_with_tags;
            TextView withTags = ViewBindings.findChildViewById(root, id);
            if (withTags == null) {
                break missing;
            }
            id = R.id.v_divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missing;
            }
            // Arguments follow the binding constructor's order; adding a view means inserting it
            // at the matching position.
            return new WriteArticleBinding((RelativeLayout) root, addLinkButton, addMediaButton, stickerButton,
                    hashtagButton, addLinkLayout, addMediaLayout, articleContainer, objectContainer,
                    objectListContainer, placeTouchLayout, richScrapContainer, scrapContainer, stickerLayout,
                    thumbnailView, objectDeleteButton, suggestionShowButton, hashtagDot, linkDot, mediaDot,
                    stickerDot, objectList, content, loadingIndicator, musicContainer, suggestionView,
                    suggestionStub, guideStub, scroll, withPlace, withTags, divider);
        }
        // Reached only through a break; getResourceName turns the saved id into a readable name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Opening shows the sticker menu and closing dismisses any menu; the button's selected state
     * follows the requested value, not whether the menu actually opened.
     */
    public final void setStickerVisible(boolean show) {
        if (show) {
            dialogMenuManager.showMenu(DialogType.STICKER);
        } else {
            dialogMenuManager.dismissMenu();
        }
        stickerButton.setSelected(show);
    }

    /**
     * Compares case-insensitively against each mode's type string; null or any unknown value
     * selects NORMAL. Every branch notifies the adapter so the list is redrawn under the new mode.
     */
    public final void setHashTagMode(String mode) {
        if (HashTagSuggestionAdapter.SuggestionMode.HASHTAG.type.equalsIgnoreCase(mode)) {
            hashtagAdapter.mode = HashTagSuggestionAdapter.SuggestionMode.HASHTAG;
            hashtagAdapter.notifyDataSetChanged();
        } else if (HashTagSuggestionAdapter.SuggestionMode.ACTIONTAG.type.equalsIgnoreCase(mode)) {
            hashtagAdapter.mode = HashTagSuggestionAdapter.SuggestionMode.ACTIONTAG;
            hashtagAdapter.notifyDataSetChanged();
        } else {
            hashtagAdapter.mode = HashTagSuggestionAdapter.SuggestionMode.NORMAL;
            hashtagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tab's activated state and its dot change together; a tab with no branch here changes
     * nothing.
     */
    public final void setMediaTabActivated(AttachmentType tabType, boolean selected) {
        if (tabType.equals(AttachmentType.LINK)) {
            addLinkButton.setActivated(selected);
            linkDot.setVisibility(selected ? View.VISIBLE : View.GONE);
        } else if (tabType.equals(AttachmentType.EMOTICON)) {
            stickerButton.setActivated(selected);
            stickerDot.setVisibility(selected ? View.VISIBLE : View.GONE);
        } else if (tabType.equals(AttachmentType.HASHTAG)) {
            hashtagButton.setActivated(selected);
            hashtagDot.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Disposes a suggestion request still in flight so its result does not arrive after the screen
     * is gone, then releases the menu manager.
     */
    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        if (textWatcher.suggestionRequester != null && textWatcher.suggestionRequester.disposable != null) {
            textWatcher.suggestionRequester.disposable.dispose();
        }
        if (dialogMenuManager != null) {
            dialogMenuManager.release();
        }
    }

    /**
     * Drops the tag from both the used set and the adapter list; once no used tags remain the
     * whole suggestion list is cleared. A null adapter is tolerated.
     */
    @Override
    public final void onHashTagRemoved(HashTagModel hashTag) {
        HashTagSuggestionAdapter adapter = hashtagAdapter;
        if (adapter != null) {
            adapter.usedHashTags.remove(hashTag);
            adapter.remove(hashTag);
            if (adapter.usedHashTags.size() == 0) {
                adapter.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the default hashtags and sets filterBlockedUntil 200 ms ahead. Example: a call at
     * time T stores T + 200.
     */
    @Override
    public final void onHashSignDeleted() {
        hashtagAdapter.defaultHashTags.clear();
        HashTagSuggestionAdapter adapter = hashtagAdapter;
        adapter.filterBlockedUntil = System.currentTimeMillis() + 200;
    }

    @Override
    public final void onAllHashTagsRemoved() {
        HashTagSuggestionAdapter adapter = hashtagAdapter;
        if (adapter != null) {
            adapter.usedHashTags.clear();
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the action-tag home screen for a result with request code 116; the keyword goes in as
     * actiontag_name only when non-empty, so an empty keyword opens it without a preset.
     */
    @Override
    public final void onKeywordChanged(String keyword) {
        LoggablePage page = getStoryPage();
        Navigator navigator = new Navigator(page);

        navigator.requestCode = 116;
        navigator.setLogInfo(LogCodeResolver.ActionCode.Companion.create(ClickLogAction._WA_A_122), null, null);


        Intent intent = new Intent(navigator.context, ActionTagHomeActivity.class);
        if (!StringUtils.isEmpty(keyword)) {
            intent.putExtra("actiontag_name", keyword);
        }
        navigator.startIntent(intent, true);
    }

    /**
     * Rebuilds the editor's mentioned-profile list from the mention spans now in the text, so
     * deleted mentions drop out. Sticker and emoticon decorators are skipped before the mention
     * check.
     */
    public final void updateProfileTags() {
        StoryMultiAutoCompleteTextView editText = contentEditText;
        Editable spanned = editText.getEditableText();
        Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
        ArrayList tags = new ArrayList<>();
        for (Object span : spans) {
            if (span instanceof StickerDecorator || span instanceof EmoticonTextDecorator) {
                continue;
            }
            if (span instanceof ProfileMentionSpan) {
                tags.add(((ProfileMentionSpan) span).profile);
            }
        }
        editText.setProfiles(tags);
    }

    /**
     * Sets the text again with its selection kept, which redraws its spans; the watcher is
     * detached around the call so its callbacks do not run for this reset.
     */
    @Override
    public final void onFinished() {
        StoryMultiAutoCompleteTextView autoCompleteTextView = contentEditText;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.removeTextChangedListener(textWatcher);
            autoCompleteTextView.setTextKeepState(autoCompleteTextView.getText());
            autoCompleteTextView.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Appends a hashtag on a new line unless the same tag is already in the text; a missing
     * leading # is added first. Null or empty input only requests layout. The hash-sign callback
     * runs before any search, so the adapter defaults are cleared whether or not the tag is
     * appended.
     */
    public final void insertHashTag(String inputHashTag) {
        StoryMultiAutoCompleteTextView editText = contentEditText;
        if (!StringUtils.isEmpty(inputHashTag)) {
            String hashTag = inputHashTag;
            if (!hashTag.startsWith("#")) {
                hashTag = "#".concat(hashTag);
            }
            Editable editable = editText.getText();
            StoryMultiAutoCompleteTextView.Listener listener = editText.listener;
            if (listener != null) {
                listener.onHashSignDeleted();
            }
            if (!StringUtils.isEmpty(editable)) {
                // deleteHashSign returns the cursor to restore after it edits the text, so the
                // current position is passed in.
                int cursor = editText.getSelectionStart();
                CachedPreferences config = AppConfigPreference.obtain();
                // Tag length cap from remote config, 100 when unset.
                int maxHashtagLength = config.getInt(PreferenceKeys.MAX_HASHTAG_LENGTH, 100);
                Matcher matcher = TextLimits.hashtagPattern.matcher(editable.toString());
                HashTagSpan[] tagSpans;
                // Walks each hashtag match in the text; the loop ends when a HashTagSpan over a
                // match carries the same tag ignoring case. Running out of matches appends the tag
                // instead.
                do {
                    if (!matcher.find()) {
                        cursor = editText.deleteHashSign(editable, cursor);
                        editText.append("\n".concat(hashTag));
                        editText.setSelection(cursor);
                        editText.requestLayout();
                        return;
                    }
                    int start = matcher.start(1);
                    int end = matcher.end(1);
                    // A match longer than the cap plus its # is cut to the cap before span lookup.
                    // Example: cap 100 and a 105-character match give 105 > 101, so only the first
                    // 100 characters are searched.
                    if (end - start > 1 + maxHashtagLength) {
                        end = start + maxHashtagLength;
                    }
                    tagSpans = editable.getSpans(start, end, HashTagSpan.class);
                } while (tagSpans.length <= 0 || !hashTag.equalsIgnoreCase("#" + tagSpans[0].tag));
                // The tag is already present, so only the hash-sign cleanup runs and nothing is
                // appended.
                cursor = editText.deleteHashSign(editable, cursor);
                editText.setSelection(cursor);
            } else {
                // Empty text: the tag goes after a newline and the cursor moves to the start.
                editText.append("\n".concat(hashTag));
                editText.setSelection(0);
            }

        }
        editText.requestLayout();
    }


    /**
     * Handles a spinner pick. A partial-friends pick only opens the friend chooser and returns,
     * leaving permissionIndex and both adapters unchanged until applyPermission is called.
     */
    public final void changePermission(int position) {
        ActivityModel.Permission permission = permissionAdapter.permissions.get(position);
        if (permission == ActivityModel.Permission.PARTIAL && permissionListener != null) {
            permissionListener.onClickPartialFriends();
            return;
        }

        // hashtagAdapter follows the chosen permission so its suggestions match it.
        permissionListener.onPermissionChange(permission);
        hashtagAdapter.permission = permission;
        // Passing 2 enables posting only in edit mode, per the rule in enablePostIfReady.
        enablePostIfReady(2);
        if (!editMode && !permissionChanged) {
            permissionChanged = true;
        }
        // Rebuilds the options menu after the change.
        invalidateOptionsMenu();
        this.permissionIndex = position;
    }

    /**
     * Dismisses any pending tooltip, then enables the post action once. In edit mode any value but
     * 1 enables it; for a new post any value but 2 does. Example: changePermission passes 2, which
     * enables posting only while editing. With presenter null nothing happens and
     * actionPostEnabled stays false, so a later call can try again.
     */
    public final void enablePostIfReady(int i) {
        if (pendingRequest != null) {
            pendingRequest.dismiss(pendingRequest.anchor);
            pendingRequest = null;
        }
        if (actionPostEnabled) {
            return;
        }
        if ((editMode && i != 1) || (!editMode && i != 2)) {
            if (presenter != null) {
                actionPostEnabled = true;
                presenter.enableActionPost();
            }
        }
    }

    /**
     * Edit mode relabels the post button. Its action view handles its own click, since clicks on
     * an action view do not reach onOptionsItemSelected; the click sends decorators built from the
     * current text to presenter.onPost.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.write_article_activity, menu);
        if (editMode) {
            ((TextView) menu.findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post)).setText(R.string.text_complete);
        }
        menu.findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Editable text = contentEditText.getText();
                presenter.onPost(DecoratorModel.makeDecorators(text));
            }
        });
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Only the home button is handled; every other item returns false.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        } else {
            presenter.onHomeUp();
            return true;
        }
    }

    /**
     * Dismisses any dialog first and resets the layout, because showCancellableWaitingDialog may
     * have left its own layout on the shared dialog.
     */
    @Override
    public final void showWaitingDialog() {
        WaitingDialog waitingDialogHelper = getWaitingDialogHelper();
        waitingDialogHelper.dismiss2();
        waitingDialogHelper.layoutRes = R.layout.waiting_dialog_layout;
        waitingDialogHelper.getDialog().setContentView(waitingDialogHelper.layoutRes);
        WaitingDialog.showWithMessage$default(getWaitingDialogHelper(), R.string.message_for_post_article, 6);
    }

    /**
     * Shows the waiting dialog with the given layout (the upload progress of an edited post). The
     * layout's upload_cancel view and a back press both run onCancel.
     */
    public final void showCancellableWaitingDialog(int layoutRes, final Runnable onCancel) {
        WaitingDialog waitingDialogHelper = getWaitingDialogHelper();
        waitingDialogHelper.dismiss2();
        waitingDialogHelper.layoutRes = layoutRes;
        waitingDialogHelper.getDialog().setContentView(layoutRes);
        // The given layout may lack the cancel view, in which case only a back press cancels.
        View cancelView = waitingDialogHelper.getDialog().findViewById(R.id.upload_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(view -> onCancel.run());
        }
        waitingDialogHelper.show2(R.string.message_for_post_article, true, dialog -> onCancel.run());
    }

    /**
     * Rebuilds the thumbnail strip from scratch on each call. Null or empty items hide it, except
     * in edit mode for a media type, where an empty strip stays visible. Each item view is made
     * fresh from the adapter and gets its own long-click listener.
     */
    public final void updateMediaThumbnails(ArrayList<MediaItem> mediaItems) {
        DraggableHorizontalScrollView scrollView = thumbnailScrollView;
        scrollView.setTransitionsEnabled(false);
        scrollView.itemViews.clear();
        scrollView.container.removeAllViews();
        if (mediaItems == null || mediaItems.isEmpty()) {
            if (!editMode) {
                scrollView.setVisibility(View.GONE);
                return;
            }
            if (!isMediaType()) {
                scrollView.setVisibility(View.GONE);
                return;
            }
        }
        scrollView.setVisibility(View.VISIBLE);
        if (mediaAdapter == null) {
            mediaAdapter = new MediaThumbnailAdapter(getContext(), mediaItems, presenter);
            // New posts and edited media posts show delete buttons; edited posts ask for
            // confirmation before deleting.
            mediaAdapter.showDeleteButton = !editMode || isMediaType();
            mediaAdapter.deleteConfirm = editMode;
        } else {
            mediaAdapter.items = mediaItems;
            mediaAdapter.notifyDataSetChanged();
        }
        int count = mediaAdapter.getCount();
        ArrayList<View> itemViews = new ArrayList<>();
        // Views come from the adapter with no view to reuse, so every call creates all items anew.
        for (int idx = 0; idx < count; idx++) {
            itemViews.add(mediaAdapter.getView(idx, null, scrollView.getContainer()));
        }
        scrollView.setTransitionsEnabled(false);
        for (View itemView : itemViews) {
            scrollView.itemViews.add(itemView);
            scrollView.container.addView(itemView);
            itemView.setOnLongClickListener(new ScrollLongClickListener(scrollView));
        }
    }

    /**
     * Scrolls only when thumbnail i is partly out of view, leaving a small margin. Example: item
     * left 40 with scrollX 100 scrolls to 40 minus the margin; item right 500 with scrollX 0 and
     * width 400 scrolls to 500 plus the margin minus 400. Index -1 or no adapter does nothing.
     */
    public final void scrollToThumbnail(int i) {
        if (mediaAdapter != null) {
            DraggableHorizontalScrollView view = thumbnailScrollView;
            if (view != null && i != -1) {
                View itemView = view.getItemView(i);
                if (itemView != null) {
                    if (itemView.getLeft() < view.getScrollX()) {
                        view.smoothScrollTo(itemView.getLeft() - ViewUtils.applyDimension(view.getContext(), 1, 10.f), 0);
                    } else if (view.getScrollX() + view.getWidth() < itemView.getRight()) {
                        view.smoothScrollTo(
                                itemView.getRight() + ViewUtils.applyDimension(view.getContext(), 1, 10.f) - view.getWidth(), 0);
                    }
                }
            }
        }
    }

    /**
     * True only for a visible sticker-type menu: a dialog-style fragment counts when its dialog is
     * showing, an embedded one when the fragment is visible.
     */
    private boolean isStickerMenuShowing(DialogMenuManager manager) {
        MenuDialogFragment dialog = manager.menuFragment;
        return dialog != null
                && (dialog.getShowsDialog() ? dialog.getDialog() != null && dialog.getDialog().isShowing() : dialog.isVisible())
                && manager.menuFragment.type == DialogType.STICKER;
    }

    /**
     * Routes every click wired in the constructor; the add-image tile is matched by identity since
     * it has no layout id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view == addImageButton) {
                presenter.onSelectAddImageButton();
                return;
            }
            switch (view.getId()) {
                // tagsChanged is tracked only in edit mode.
                case R.id.tv_with_tags:
                    presenter.onClickSelectedWithFriends();
                    if (editMode && !tagsChanged) {
                        tagsChanged = true;
                    }
                    break;
                case R.id.btn_hashtag:
                    // Inserts a # that replaces the selection, with a leading space unless it
                    // starts the text or follows a space or newline. Example: text hello with the
                    // cursor at its end becomes hello #, while after a newline only # is added.
                    Editable editable = contentEditText.getText();
                    int contentStart = contentEditText.getSelectionStart();
                    int contentEnd = contentEditText.getSelectionEnd();
                    // Start and end are ordered because a backward selection reports its start
                    // after its end.
                    int selectionStart = Math.min(contentStart, contentEnd);
                    int selectionEnd = Math.max(contentStart, contentEnd);
                    if (selectionStart != 0 && (editable.charAt(selectionStart - 1) == '\n' || editable.charAt(selectionStart - 1) == ' ')) {
                        editable.replace(selectionStart, selectionEnd, "#");
                    } else if (selectionStart != 0) {
                        editable.replace(selectionStart, selectionEnd, " #");
                    } else {
                        editable.replace(selectionStart, selectionEnd, "#");
                    }
                    // Closes the sticker menu so the keyboard can come up for typing the tag.
                    if (dialogMenuManager != null && isStickerMenuShowing(dialogMenuManager)) {
                        dialogMenuManager.dismissMenu();
                    }
                    dialogMenuManager.showKeyboardThen(null);
                    presenter.onHashTagClick();
                    break;
                case R.id.fl_place_touch:
                    presenter.onGoToPostLocation();
                    break;
                case R.id.fl_sticker_layout:
                    presenter.onStickerClick();
                    // Toggles the sticker menu: when showing it closes and the keyboard returns,
                    // otherwise it opens.
                    boolean showing = dialogMenuManager != null && isStickerMenuShowing(dialogMenuManager);
                    boolean visible = !showing;
                    setStickerVisible(visible);
                    if (!visible) {
                        dialogMenuManager.showKeyboardThen(null);
                    }
                    break;
                case R.id.ib_object_delete:
                    presenter.onRemoveScrapObject();
                    break;
                case R.id.fl_add_media_layout:
                    presenter.onChangeMediaPhoto();
                    break;
                case R.id.fl_add_link_layout:
                    presenter.onChangeMediaLink();
                    break;
                case R.id.ib_with_tag_suggestion_show:
                    // Toggles the suggestion list and stores the fold flag as true when it becomes
                    // hidden; the button is selected while the list shows.
                    int visibility = suggestionRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    suggestionRecyclerView.setVisibility(visibility);
                    UserSettingPreference.getInstance().putBoolean("is_with_tag_suggestion_fold", visibility == View.GONE);
                    suggestionToggleButton.setSelected(visibility == View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Applies a chosen permission to the spinner and hashtag adapters. Friends and must-read are
     * stored only when friends is non-null, so null keeps the earlier selection. The spinner index
     * is recomputed with the same ordinal offset as the constructor, and the adapter redraws.
     */
    public final void applyPermission(ActivityModel.Permission permission, SelectedPartialFriends friends, boolean must_read) {
        PermissionAdapter adapter = (PermissionAdapter) permissionSpinner.getAdapter();
        adapter.selectedPermission = permission;
        hashtagAdapter.permission = permission;
        if (friends != null) {
            adapter.partialFriends = friends;
            adapter.mustRead = must_read;
        }
        PermissionAdapter adapter2 = permissionAdapter;
        permissionIndex = adapter2.selectedPermission.ordinal() - adapter2.permissions.get(0).ordinal();
        permissionSpinner.setSelection(permissionIndex);
        permissionSpinner.clearFocus();
        PermissionAdapter adapter22 = ((PermissionAdapter) permissionSpinner.getAdapter());
        adapter22.notifyDataSetChanged();
    }

    /**
     * A null location hides both the guide and the suggestion list. With location consent it shows
     * nearby-place suggestions and requests them for valid coordinates; without consent it shows
     * the consent guide on at most five calls in total, counted in user settings.
     */
    public final void updateLocationSuggestion(Location location) {
        if (location == null) {
            if (locationSuggestionView != null) {
                locationSuggestionView.setVisibility(View.GONE);
            }
            if (locationSuggestionHelper != null && locationSuggestionHelper.rootView != null) {
                locationSuggestionHelper.rootView.setVisibility(View.GONE);
            }
            return;
        }
        if (AccountPreference.Companion.getInstance().getAccount().isLocationAgreed()) {
            if (locationSuggestionView != null) {
                locationSuggestionView.setVisibility(View.GONE);
            }
            // The widget and its callback are created once; the callback keeps the location given
            // on that first call.
            if (locationSuggestionHelper == null) {
                locationSuggestionHelper = new LocationSuggestionWidget(getContext(), locationSuggestionStub);
                locationSuggestionHelper.listener = new LocationCallback(this, location);
            }
            LocationSuggestionWidget helper = locationSuggestionHelper;
            // First use builds the list: inflated from the stub while it is still in the
            // hierarchy, otherwise inflated from the layout without a parent. Later calls just
            // show it again.
            if (helper.rootView == null) {
                Context context = helper.context;
                ViewStub viewStub = helper.viewStub;
                if (viewStub != null && viewStub.getParent() != null) {
                    helper.rootView = viewStub.inflate();
                } else {
                    helper.rootView = LayoutInflater.from(context).inflate(R.layout.view_location_suggestion_horizontal, null, false);
                }
                helper.recyclerView = helper.rootView.findViewById(R.id.lv_list);
                helper.adapter = helper.new LocationAdapter();
                helper.layoutManager = new SafeLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                helper.recyclerView.setLayoutManager(helper.layoutManager);
                // Items get equal spacing, with the first offset matching the article's left
                // padding and a wider gap after the last.
                int spacing = ViewUtils.applyDimension(context, 1, 2.f);
                SpacingItemDecoration decoration = new SpacingItemDecoration(spacing, 0, spacing, 0);
                decoration.firstOffset = context.getResources().getDimensionPixelSize(R.dimen.write_article_padding_left);
                decoration.lastOffset = ViewUtils.applyDimension(context, 1, 14.f);
                helper.recyclerView.addItemDecoration(decoration);
                helper.recyclerView.setItemAnimator(new DefaultItemAnimator());
                helper.recyclerView.setAdapter(helper.adapter);
            } else {
                helper.rootView.setVisibility(View.VISIBLE);
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Invalid coordinates skip the request, so the list keeps whatever it showed before.
            if (!LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude)) {
                StoryApi.apiRetrofit.create(LocationTagService.class).postLocationSearch(NetworkConnectivityReceiver.networkChanged, Hardware.INSTANCE.getLanguage(), null, null, null, latitude, longitude, null).enqueue(new LocationTagApiCallback(helper));
            }
        } else {
            // The counter is read and incremented on each call below five, even when the guide
            // already exists. Example: a stored 4 shows the guide and saves 5, after which this
            // method never makes the guide visible again.
            int count = UserSettingPreference.getInstance().getInt("location_agreement_show_count", 0);
            if (count < 5) {
                CachedPreferences appPrefs = UserSettingPreference.getInstance();
                appPrefs.putInt("location_agreement_show_count", appPrefs.getInt("location_agreement_show_count", 0) + 1);
                if (locationSuggestionView == null) {
                    // A stub inflates only once; afterwards its parent is null and no guide is
                    // created here.
                    if (locationGuideStub != null && locationGuideStub.getParent() != null) {
                        locationSuggestionView = locationGuideStub.inflate();
                        locationSuggestionView.setOnClickListener(new LocationGuideClickListener(this));
                        TextView textView = locationSuggestionView.findViewById(R.id.tv_location);
                        textView.setText(R.string.label_for_location_suggestion_from_media);
                        View arrowIcon = locationSuggestionView.findViewById(R.id.iv_arrow);
                        arrowIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    locationSuggestionView.setVisibility(View.VISIBLE);
                }
            }

            if (locationSuggestionHelper != null && locationSuggestionHelper.rootView != null) {
                locationSuggestionHelper.rootView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows plain notice text with no icon in the shared toast.
     */
    public final void showTooltip(int idRes) {
        CustomToastView toastView = tooltipView;
        toastView.setIconResource(0);
        toastView.setNoticeText(idRes);
        toastView.showToast(0);
    }

    /**
     * Chooses the anchor and arrow for the target and shows the coach mark after
     * COACH_MARK_DURATION. Image tooltips need a thumbnail at position 0 and the reorder tooltip
     * one at position 1, or nothing shows. An anchor not yet measured waits for a layout pass
     * through PopupPositionListener.
     */
    public final void showTooltip(TooltipTarget tooltipTarget, View contentView) {
        View anchorView = null;
        CoachDirection direction = null;
        int gravity = 17;
        switch (tooltipTarget) {
            case TOOLTIP_PLACE:
                anchorView = placeText;
                direction = CoachDirection.COACH_LEFT;
                break;
            case TOOLTIP_IMAGE:
                anchorView = thumbnailScrollView.getItemView(0);
                // Only TOOLTIP_IMAGE changes gravity from the default.
                gravity = 3;
                direction = CoachDirection.COACH_DOWN;
                if (anchorView == null)
                    return;

                break;
            case TOOLTIP_IMAGE_REORDER:
                anchorView = thumbnailScrollView.getItemView(1);
                direction = CoachDirection.COACH_DOWN;
                if (anchorView == null)
                    return;

                break;
            // Partial and plain permission tooltips share the spinner anchor and upward arrow.
            case TOOLTIP_PERMISSION_PARTIAL:
                anchorView = permissionSpinner;
                direction = CoachDirection.COACH_UP;
                break;
            case TOOLTIP_PERMISSION:
            default:
                anchorView = permissionSpinner;
                direction = CoachDirection.COACH_UP;
                break;
        }

        if (anchorView.getMeasuredWidth() != 0 && anchorView.getMeasuredHeight() != 0) {
            showCoachMark(contentView, anchorView, gravity, COACH_MARK_DURATION, direction, false);
        } else {
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupPositionListener(this, anchorView, contentView,
                    gravity, direction));
        }
    }

    /** An emoticon in the text has loaded its image: the text is drawn again to show it. */
    @Override
    public final void onImageReady() {
        if (contentEditText != null) {
            contentEditText.invalidate();
        }
    }

    /**
     * Appends one space to the content text for the trailing-space host.
     */
    @Override
    public final void appendSpace() {
        contentEditText.append(" ");
    }

    /**
     * Builds the max-mention message with the configured limit, 50 when unset, filled into
     * max_count.
     */
    @Override
    public final void onMentionLimitReached() {
        CachedPreferences config = AppConfigPreference.obtain();
        int maxCount = config.getInt(PreferenceKeys.MAX_MENTION_COUNT, 50);
        StringFormatter template = StringFormatter.from(getContext(), R.string.message_mention_count_max);
        template.put(maxCount, "max_count");
        String message = template.format().toString();
        Context context = getContext();
        CustomToastView toastView = new CustomToastView(context);
        toastView.setIconResource(0);
        toastView.setNoticeText(message);
        toastView.showToast(0);
    }

    /**
     * Forwarded only while a presenter is set; the paste callback below does the same.
     */
    @Override
    public final void onSuggestionHashTagInserted(HashTagModel hashTag) {
        if (presenter != null) {
            presenter.onSuggestionHashTagInserted(hashTag);
        }
    }

    @Override
    public final void onTextPaste() {
        if (presenter != null) {
            presenter.onTextPaste();
        }
    }

    /**
     * Edit mode uses a confirm dialog whose two runnables call onExitWarningDialog and
     * onCancelWarningDialog; a new post uses a dialog with save-temporary and cancel-write
     * buttons. cancelAll passes through unchanged.
     */
    public final void showCancelWarningDialog(boolean cancelAll) {
        if (this.editMode) {
            DialogUtilsKt.showConfirmDialog(getContext(), null, getContext().
                            getString(R.string.text_for_alert_article_update_cancel),
                            new Runnable() {

                                @Override
                                public void run() {
                                    presenter.onExitWarningDialog(cancelAll);
                                }

                            },
                    new Runnable() {

                        @Override
                        public void run() {
                            presenter.onCancelWarningDialog(cancelAll);
                        }

                    }, null, null, null,
                    null, false, null,
                    8160);
            return;
        }
        DialogUtilsKt.showDialog(getContext(), -1, R.string.text_for_alert_article_cancel,
                new CallbackRunnable(this, cancelAll, 1),
                new ExitWarningRunnable(this, cancelAll),
                R.string.save_temporary, R.string.label_for_cancel_write);
    }


    /**
     * Posts the runnable for the direction after offsetX milliseconds, used here as a delay. A
     * tooltip already shown gets timeout -1 instead of 3000. Each direction uses its own runnable
     * and offsets; any other direction posts nothing.
     */
    public final void showCoachMark(final View contentView, final View anchorView, int gravity, int offsetX,
                               final CoachDirection coachDirection, boolean alreadyShownTooltip) {
        int timeout = alreadyShownTooltip ? -1 : 3000;
        if(coachDirection == CoachDirection.COACH_DOWN) {
            PopupPositioner runnable = new PopupPositioner(gravity, ViewUtils.applyDimension(getContext(), 1, -7.f), ViewUtils.applyDimension(getContext(), 1, -28.f),
                    timeout, getContext(), anchorView, contentView);
            new Handler().postDelayed(runnable, offsetX);
        } else if(coachDirection == CoachDirection.COACH_LEFT) {
            PopupAnchorRunnable runnable = new PopupAnchorRunnable(
                    anchorView, contentView, ViewUtils.applyDimension(getContext(), 1, 10.f), ViewUtils.applyDimension(getContext(),1, 0.f),getContext(), timeout);
            new Handler().postDelayed(runnable, offsetX);
        } else if(coachDirection == CoachDirection.COACH_UP) {
            PopupPositionRunnable runnable = new PopupPositionRunnable(
                    anchorView, contentView, ViewUtils.applyDimension(getContext(), 1, -10.f), getContext(), timeout);
            new Handler().postDelayed(runnable, offsetX);
        }

    }

    public final void dismissDialogMenu() {
        this.dialogMenuManager.dismissMenu();
    }

    /**
     * Closes any menu when the activity pauses.
     */
    @Override
    public final void onActivityPause() {
        this.dialogMenuManager.dismissMenu();
    }

    /**
     * Resuming closes menus and unselects the sticker button, so the screen never resumes with the
     * sticker menu open.
     */
    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        dismissDialogMenu();
        setStickerVisible(false);
    }

    /**
     * Hides the attachment area and empties both scrap cards; it also hides objectContainer, which
     * updateMusicComponent and updateShareComponent show as well.
     */
    public final void hideScrapViews() {
        objectContainer.setVisibility(View.GONE);
        linkContainer.setVisibility(View.GONE);
        richScrapContainer.setVisibility(View.GONE);
        scrapDeleteButton.setVisibility(View.GONE);
        objectLoadingIndicator.setVisibility(View.GONE);
        linkContainer.removeAllViews();
        richScrapContainer.removeAllViews();
    }


    /**
     * Shows a link attachment. Null hides it. PREPARING shows the spinner without a delete button
     * and scrolls to the bottom after 300 ms. Without a scrap model it hides; PREPARED draws the
     * card. Any other state with a model leaves the views as they are.
     */
    public final void updateScrapComponent(EssentialComponent<?> component) {
        if (component == null) {
            hideScrapViews();
            return;
        }
        ScrapModel scrapModel = null;
        ApplicationResponse applicationResponse = null;
        // Only a plain scrap carries an application response; a story link leaves it null.
        if (component instanceof ScrapComponent) {
            ScrapComponent scrapComponent = (ScrapComponent) component;
            scrapModel = scrapComponent.getObject();
            applicationResponse = scrapComponent.applicationResponse;
        } else if (component instanceof StoryLinkComponent) {
            StoryLinkComponent storyLinkComponent = (StoryLinkComponent) component;
            scrapModel = storyLinkComponent.getObject().getScrapModel();
        }
        if (component.getState() == EssentialComponent.State.PREPARING) {
            objectContainer.setVisibility(View.VISIBLE);
            scrapDeleteButton.setVisibility(View.GONE);
            objectLoadingIndicator.setVisibility(View.VISIBLE);
            scrollView.postDelayed(new ScrollToBottomRunnable(this), 300L);
            return;
        }
        if (scrapModel == null) {
            hideScrapViews();
            return;
        }
        if (component.getState() == EssentialComponent.State.PREPARED) {
            hideScrapViews();
            CardView scrapContainer = linkContainer;
            // Rich and cover scraps use the rich container; all others use the link container.
            if (scrapModel.isRichScrap() || scrapModel.isCoverType()) {
                scrapContainer = richScrapContainer;
            }
            scrapContainer.removeAllViews();
            objectContainer.setVisibility(View.VISIBLE);
            scrapContainer.setVisibility(View.VISIBLE);
            // Edited posts keep the delete button hidden, and the card's click goes to a different
            // handler in each mode.
            if (editMode) {
                scrapDeleteButton.setVisibility(View.GONE);
                scrapContainer.setOnClickListener(new com.google.android.material.textfield.i_2(21, this));
            } else {
                scrapDeleteButton.setVisibility(View.VISIBLE);
                scrapContainer.setOnClickListener(new DispatchClickListener(22, this));
            }
            objectLoadingIndicator.setVisibility(View.GONE);
            ScrapViewHolder holder = new ScrapViewHolder(getContext(), scrapModel.getScrapLayout());
            holder.application = applicationResponse;
            holder.bindScrap(scrapModel);
            View scrapView = holder.getView();
            ((ArticleImageView) scrapView.findViewById(R.id.iv_scrap_image)).setCropToSquare(true);
            scrapContainer.addView(scrapView);
            // A rich scrap without a header image, or a cover scrap without a displayable image,
            // gets the plain scrap background.
            if ((scrapModel.isRichScrap() && scrapModel.richscrap.header.image == null)
                    || (scrapModel.isCoverType() && !scrapModel.isDisplayableImage())) {
                holder.getBinding().scrapLayout.setBackgroundResource(R.drawable.write_scrap_bg);
            }
            // New posts delete the scrap URL that extractScrapUrl finds in the text, since the
            // card now shows it; pos receives its start and end.
            if (!editMode) {
                int[] pos = new int[2];
                EditText editText = textWatcher.editText;
                String url = ScrapModel.extractScrapUrl(editText.getText().toString(), pos);
                if (!TextUtils.isEmpty(url)) {
                    editText.getText().delete(pos[0], pos[1]);
                }
            }
        }
    }

    /**
     * Null hides only the music card and leaves objectContainer as it is. Otherwise the card and
     * its container show.
     */
    public final void updateMusicComponent(MusicComponent music_component) {
        if (music_component == null) {
            musicContainer.setVisibility(View.GONE);
            return;
        } else {
            objectContainer.setVisibility(View.VISIBLE);
            musicContainer.setVisibility(View.VISIBLE);
            MusicMetaResponse songcast_meta = music_component.getObject();
            songcast_meta.getPlayer();
            MusicView musicView = new MusicView(getContext(), new MusicViewProvider(this));
            musicView.bindMusic(songcast_meta);
            if (editMode) {
                // Only edited posts make the music card clickable.
                musicContainer.setOnClickListener(new ClickRouter(19, this));
            }
            return;
        }
    }

    /**
     * Shows a shared article. Null, or any state other than PREPARING or PREPARED with an object,
     * hides the area. PREPARING shows the card with the spinner; PREPARED picks a view, inserts
     * hashtags, then binds.
     */
    public final void updateShareComponent(ShareArticleComponent shareArticleComponent) {
        if (shareArticleComponent == null) {
            objectContainer.setVisibility(View.GONE);
            objectLoadingIndicator.setVisibility(View.GONE);
            shareContainer.setVisibility(View.GONE);
            return;
        }
        ActivityRefModel activityRefModel = shareArticleComponent.getObject();
        if (shareArticleComponent.getState() == EssentialComponent.State.PREPARING) {
            objectContainer.setVisibility(View.VISIBLE);
            objectLoadingIndicator.setVisibility(View.VISIBLE);
            shareContainer.setVisibility(View.VISIBLE);
        } else if (shareArticleComponent.getState() == EssentialComponent.State.PREPARED && activityRefModel != null) {
            objectContainer.setVisibility(View.VISIBLE);
            objectLoadingIndicator.setVisibility(View.GONE);
            Context context = getContext();
            EmbeddedObject embeddedObject = activityRefModel.getObject();
            ActivityObjectView activityView;
            // Music objects take the music view before the media type is checked.
            if ((embeddedObject != null ? embeddedObject.getObjectType() : null) == EmbeddedObject.ObjectType.MUSIC) {
                activityView = new MusicActivityView(context, shareContainer);
            } else {
                ActivityModel.MediaType mediaType = activityRefModel.getMediaType();
                // Picks the view that renders the shared article by its media type.
                switch (mediaType == null ? -1
                        : ActivityMediaTypeMap.$SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[mediaType.ordinal()]) {
                    // Case numbers are positions from ActivityMediaTypeMap, and a null media type
                    // goes to the unknown view. Here a timehop reference wins, then a collage,
                    // else the shared image view.
                    case 1:
                    case 2:
                    case 3:
                        activityView = activityRefModel.getTimehop() != null ? new TimehopActivityView(context, shareContainer)
                                : activityRefModel.isCollageType() ? new ImageCollageActivityView(context, shareContainer)
                                : new SharedImageActivityView(context, shareContainer);
                        break;
                    // The scrap's own flags pick the article, rich or plain scrap view.
                    case 4:
                        activityView = activityRefModel.getScrap().isSyriNiaScrap() ? new ArticleScrapView(context, shareContainer)
                                : activityRefModel.getScrap().isCoverType() ? new RichScrapActivityView(context, shareContainer)
                                : new ScrapActivityView(context, shareContainer);
                        break;
                    case 5:
                        activityView = new RichScrapActivityView(context, shareContainer);
                        break;
                    case 6:
                        activityView = new ArticleScrapView(context, shareContainer);
                        break;
                    default:
                        activityView = new UnknownActivityView(context, shareContainer);
                        break;
                }
            }
            objectView = activityView;
            shareContainer.setVisibility(View.VISIBLE);
            // Timehop hashtags go through insertHashTag, which skips tags already in the text,
            // before the view binds.
            if (activityRefModel.getTimehop() != null) {
                List<String> hashtags = activityRefModel.getTimehop().getHashtagsTextOnly();
                if(hashtags != null && hashtags.size() != 0) {
                    for (String hashtag : hashtags) {
                        insertHashTag(hashtag);
                    }
                }
            }
            // Binding comes last, after the view is chosen and the card is visible.
            objectView.bind(activityRefModel);
        } else {
            objectContainer.setVisibility(View.GONE);
            objectLoadingIndicator.setVisibility(View.GONE);
            shareContainer.setVisibility(View.GONE);
        }
    }
}
