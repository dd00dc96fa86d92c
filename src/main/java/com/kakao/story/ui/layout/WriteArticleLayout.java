/*
 * Builds and runs the screen for writing or editing a post. It inflates and checks the layout,
 * puts a sharing-permission spinner in the action bar, and sends clicks and editor events to a
 * WriteArticleListener and a PermissionListener that the owner assigns through public fields. The
 * body editor shows hashtag and mention suggestions, and when the post button is tapped its text
 * becomes decorators passed to onPost. Separate bind methods show media thumbnails, scraps, music
 * and shared articles by hiding or showing cards inside one object container. The isEditing and
 * postType fields steer most branches, so the owner sets them before binding content, and the
 * helper objects for stickers, location suggestions and coach marks are created in the constructor
 * or on first use.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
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
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.posting.EssentialComponent;
import com.kakao.story.data.model.posting.MusicComponent;
import com.kakao.story.data.model.posting.ScrapComponent;
import com.kakao.story.data.model.posting.ShareArticleComponent;
import com.kakao.story.data.model.posting.StoryLinkComponent;
import com.kakao.story.data.model.posting.Type;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.ui.DialogMenu;
import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.HashTagTokenizer;
import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.ClickLog;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.DialogType;
import com.kakao.story.ui.widget.DraggableHorizontalScrollView;
import com.kakao.story.ui.widget.ExcludedSpan;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.LocationSuggestionCallback;
import com.kakao.story.ui.widget.LocationSuggestionController;
import com.kakao.story.ui.widget.MediaReorderLayout;
import com.kakao.story.ui.widget.NonPropagatingLinearLayout;
import com.kakao.story.ui.widget.ProfileSpan;
import com.kakao.story.ui.widget.SpacingItemDecoration;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.ui.widget.ThumbnailLongClickListener;
import com.kakao.story.ui.widget.WithTagSuggestionRecyclerView;
import com.kakao.story.ui.widget.WrappingSpinner;
import com.kakao.story.ui.widget.WriteArticleView;
import com.kakao.story.util.ContentSizeWatcher;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.DimensionUtils;
import com.kakao.story.util.PendingRequest;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.WaitingDialog;

import account.AccountManager;

import adapter.HashTagSuggestionAdapter;
import adapter.PermissionAdapter;
import adapter.ThumbnailAdapter;

import app.api2.StoryApi;

import apiservice.LocationApi;

import articleobject.ArticleObjectView;
import articleobject.CollageObjectView;
import articleobject.CoverObjectView;
import articleobject.EtcObjectView;
import articleobject.KakaoTvObjectView;
import articleobject.MusicObjectView;
import articleobject.ObjectViewMapper;
import articleobject.PhotoObjectView;
import articleobject.ScrapObjectView;
import articleobject.TimehopObjectView;

import bindings.ArticleContainerBinding;
import bindings.MusicContainerBinding;
import bindings.RichScrapContainerBinding;
import bindings.ScrapContainerBinding;
import bindings.WriteArticleActivityBinding;

import views.ViewFinder;

import constants.ConfigKeys;
import constants.TextPatterns;

import navigation.ActivityStarter;

import preference.BasePreference;

import service.FriendService;
import service.LocationHistoryService;

import span.ExcludedMentionSpan;

import sticker.StickerMenuListener;

import text.StringFormatter;

import tooltip.CoachMark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

import writearticle.CoachDownRunnable;
import writearticle.CoachLeftRunnable;
import writearticle.CoachUpRunnable;
import writearticle.ContentLayoutListener;
import writearticle.ContentTouchListener;
import writearticle.DiscardClickListener;
import writearticle.LocationSelectListener;
import writearticle.MenuCallback;
import writearticle.PermissionSpinnerListener;
import writearticle.ProfileLoadCallback;
import writearticle.SaveTemporaryClickListener;
import views.ScrapLayoutBinding;
import writearticle.ScrollToEndRunnable;

/**
 * Serves as the screen's view layer and as the callback target for the body text field, the
 * options menu and the content text watcher, which reach back into it through the overridden
 * methods below.
 */
public class WriteArticleLayout extends BaseLayout<WriteArticleActivityBinding> implements BaseControllerActivity.OptionsMenuListener, WriteArticleView,
        StoryMultiAutoCompleteTextView.TextListener, ContentTextWatcher.Listener, com.kakao.rensario.image.lib.i_2 {
    /**
     * Receives every user action raised by this layout; most call sites use it without a null
     * check, so the owner assigns it before the view can take input.
     */
    public WriteArticleListener listener;
    /**
     * Handles permission picks from selectPermission: a PARTIAL pick goes to
     * onClickPartialFriends, and any other pick goes to onPermissionChange.
     */
    public PermissionListener permissionListener;
    /**
     * True while an existing post is being modified. It sets the post button label, hides the
     * scrap delete button, keeps scrap URLs in the body, changes which onPermissionChanged code
     * enables posting, and decides whether an empty thumbnail strip stays visible.
     */
    public boolean isEditing;
    /**
     * Latched by onPermissionChanged once enableActionPost has been sent, so later permission
     * events do not send it again.
     */
    public boolean actionPostEnabled;
    /**
     * Kind of post being written; isMediaPostType treats null as a media post.
     */
    public Type postType;
    /**
     * Set the first time a new post, not an edit, gets a permission picked in selectPermission;
     * nothing here clears it.
     */
    public boolean permissionChanged;
    /**
     * Set the first time the with-friends tag is tapped while editing.
     */
    public boolean friendsSelected;
    public Point touchedPoint;
    public CoachMark coachMark;
    public View locationSuggestionView;
    public LocationSuggestionController locationSuggestionLayout;
    public ArticleObjectView articleObjectView;
    public ThumbnailAdapter thumbnailAdapter;
    /**
     * Instance field initializers run after the super constructor call, so the binding built by
     * createBinding is already in place when getBinding is read here.
     */
    public final ScrollView scrollView = ((WriteArticleActivityBinding) getBinding()).svScroll;
    public final StoryMultiAutoCompleteTextView contentEditText = ((WriteArticleActivityBinding) getBinding()).mactContent;
    public final DraggableHorizontalScrollView thumbnailScroll = ((WriteArticleActivityBinding) getBinding()).hsvThumbnail;
    public final CardView scrapContainer = (CardView) ((WriteArticleActivityBinding) getBinding()).flScrapContainer.card;
    public final CardView richscrapContainer = (CardView) ((WriteArticleActivityBinding) getBinding()).flRichscrapContainer.card;
    public final CardView musicLayout = ((WriteArticleActivityBinding) getBinding()).rlMusicContainer.card;
    public final ImageButton objectDeleteButton = ((WriteArticleActivityBinding) getBinding()).ibObjectDelete;
    public final StoryLoadingProgress progressBar = ((WriteArticleActivityBinding) getBinding()).pbObjectLoadingIndicator;
    public final TextView withTagsView = ((WriteArticleActivityBinding) getBinding()).tvWithTags;
    public final TextView withPlaceView = ((WriteArticleActivityBinding) getBinding()).tvWithPlace;
    public final FrameLayout placeTouchLayout = ((WriteArticleActivityBinding) getBinding()).flPlaceTouch;
    /**
     * Stub for the location agreement guide, which updateLocationSuggestion inflates when the
     * account has not agreed to location use.
     */
    public final ViewStub locationStubView = ((WriteArticleActivityBinding) getBinding()).stubLocationSuggestionGuide;
    /**
     * Stub passed to LocationSuggestionController, which inflates it into the horizontal list of
     * suggested places once location use is agreed.
     */
    public final ViewStub locationGuideStub = ((WriteArticleActivityBinding) getBinding()).stubLocationSuggestion;
    public final FrameLayout addMediaLayout = ((WriteArticleActivityBinding) getBinding()).flAddMediaLayout;
    public final ImageView mediaButton = ((WriteArticleActivityBinding) getBinding()).btAddMedia;
    public final FrameLayout addLinkLayout;
    public final ImageView linkButton;
    public final ImageView linkDot;
    public final ImageView stickerButton;
    public final ImageView stickerDot;
    public final ImageView hashTagButton;
    public final ImageView hashTagDot;
    /**
     * Single toast view created in the constructor and reused by showToast; showMentionLimitToast
     * builds its own toast instead.
     */
    public CustomToastLayout toastLayout;
    public final FrameLayout objectContainer;
    public final FrameLayout objectListFrame;
    public final LinearLayout objectListLayout;
    public long lastClickTime;
    public long lastTouchTime;
    /**
     * Index of the selected thumbnail, where -1 means none; scrollToThumbnail also ignores -1.
     */
    public int selectedThumbnail;
    public final WithTagSuggestionRecyclerView withTagSuggestionList;
    public final ImageButton withTagToggleButton;
    public final CardView shareArticleContainer;
    public boolean suggestionVisible;
    public final ImageView addImageButton;
    public View actionBarView;
    public WrappingSpinner permissionSpinner;
    public PermissionAdapter permissionAdapter;
    /**
     * Spinner index of the current permission, derived from enum ordinals in the constructor and
     * updatePermission and set directly by selectPermission.
     */
    public int permissionPosition;
    public HashTagSuggestionAdapter hashTagAdapter;
    /**
     * Watches body edits and holds the pending suggestion request that onActivityDestroy disposes;
     * refreshText detaches it for a moment.
     */
    public ContentTextWatcher contentTextWatcher;
    /**
     * Controls the sticker menu and the soft keyboard around the editor; the click handler, the
     * pause and resume hooks and setStickerVisible all go through it.
     */
    public DialogMenuManager dialogMenuManager;

    /**
     * Binds the views, builds one shared click handler, sets up the action bar, the editor and the
     * starting visibilities, and ends by asking for friends, whose result arrives through
     * ProfileLoadCallback.
     */
    public WriteArticleLayout(Context context) {
        super(context, createBinding(context));
        this.addLinkLayout = ((WriteArticleActivityBinding) getBinding()).flAddLinkLayout;
        this.linkButton = ((WriteArticleActivityBinding) getBinding()).btAddLink;
        this.linkDot = ((WriteArticleActivityBinding) getBinding()).ivAddLinkDot;
        // Kept only as a local because it is needed just to register the click handler.
        View stickerLayout = ((WriteArticleActivityBinding) getBinding()).flStickerLayout;
        this.stickerButton = ((WriteArticleActivityBinding) getBinding()).btSticker;
        this.stickerDot = ((WriteArticleActivityBinding) getBinding()).ivAddStickerDot;
        this.hashTagButton = ((WriteArticleActivityBinding) getBinding()).btnHashtag;
        this.hashTagDot = ((WriteArticleActivityBinding) getBinding()).ivAddHashtagDot;
        this.toastLayout = null;
        this.objectContainer = ((WriteArticleActivityBinding) getBinding()).flObjectContainer;
        this.objectListFrame = ((WriteArticleActivityBinding) getBinding()).flObjectList;
        this.objectListLayout = ((WriteArticleActivityBinding) getBinding()).llObjectList;
        getContext().getResources().getDimensionPixelSize(R.dimen.write_media_thumbnail_top_margin_include_suggestion);
        getContext().getResources().getDimensionPixelSize(R.dimen.write_media_thumbnail_top_margin);
        this.lastClickTime = 0L;
        this.lastTouchTime = 0L;
        // -1 marks that no thumbnail is selected.
        this.selectedThumbnail = -1;
        this.withTagSuggestionList = ((WriteArticleActivityBinding) getBinding()).rvWithTagSuggestion;
        this.withTagToggleButton = ((WriteArticleActivityBinding) getBinding()).ibWithTagSuggestionShow;
        this.shareArticleContainer = (CardView) ((WriteArticleActivityBinding) getBinding()).flArticleContainer.card;
        this.suggestionVisible = false;
        // One handler serves every clickable control. The add-image tile is matched by reference
        // because it is built in code and no id is set on it here; every other control is
        // dispatched by view id.
        View.OnClickListener b1 = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WriteArticleLayout layout = WriteArticleLayout.this;
                if (view == layout.addImageButton) {
                    layout.listener.onSelectAddImageButton();
                    return;
                }
                // z becomes true only when the dialog menu manager exists and its sticker menu is
                // currently showing; the hashtag case and the sticker case work it out the same
                // way.
                boolean z = false;
                switch (view.getId()) {
                    case R.id.btn_hashtag: {
                        StoryMultiAutoCompleteTextView editText = layout.contentEditText;
                        Editable text = editText.getText();
                        int selectionStart = editText.getSelectionStart();
                        int selectionEnd = editText.getSelectionEnd();
                        int min = Math.min(selectionStart, selectionEnd);
                        int max = Math.max(selectionStart, selectionEnd);
                        // Inserts "#" at the caret, replacing any selection, and puts a space in
                        // front when the character before is neither a newline nor a space. For
                        // example, "hello" with the caret at 5 becomes "hello #", "hello " becomes
                        // "hello #", and at position 0 only "#" is inserted.
                        if (min != 0) {
                            int previous = min - 1;
                            if (text.charAt(previous) != '\n' && text.charAt(previous) != ' ') {
                                text.replace(min, max, " #");
                            } else {
                                text.replace(min, max, "#");
                            }
                        } else {
                            text.replace(min, max, "#");
                        }
                        DialogMenuManager dialogMenuManager = layout.dialogMenuManager;
                        if (dialogMenuManager != null) {
                            DialogType dialogType = DialogType.STICKER;
                            DialogMenu dialogMenu = dialogMenuManager.dialogMenu;
                            if (dialogMenu != null && dialogMenu.isShowing() && dialogMenuManager.dialogMenu.menuType == dialogType) {
                                z = true;
                            }
                        }
                        // An open sticker menu is closed before the keyboard is shown for typing
                        // the tag, and only then is the listener told.
                        if (z) {
                            layout.dialogMenuManager.hideMenu();
                        }
                        layout.dialogMenuManager.showKeyboard(null);
                        layout.listener.onHashTagClick();
                        break;
                    }
                    case R.id.fl_add_link_layout:
                        layout.listener.onChangeMediaLink();
                        break;
                    case R.id.fl_add_media_layout:
                        layout.listener.onChangeMediaPhoto();
                        break;
                    case R.id.fl_place_touch:
                        layout.listener.onGoToPostLocation();
                        break;
                    case R.id.fl_sticker_layout: {
                        layout.listener.onStickerClick();
                        DialogMenuManager dialogMenuManager2 = layout.dialogMenuManager;
                        if (dialogMenuManager2 != null) {
                            DialogType dialogType = DialogType.STICKER;
                            DialogMenu dialogMenu = dialogMenuManager2.dialogMenu;
                            if (dialogMenu != null && dialogMenu.isShowing() && dialogMenuManager2.dialogMenu.menuType == dialogType) {
                                z = true;
                            }
                        }
                        // Flips the sticker menu: if it was showing it is hidden and the keyboard
                        // comes back; otherwise the menu opens and the sticker button becomes
                        // selected.
                        boolean z4 = !z;
                        layout.setStickerVisible(z4);
                        if (!z4) {
                            layout.dialogMenuManager.showKeyboard(null);
                        }
                        break;
                    }
                    case R.id.ib_object_delete:
                        layout.listener.onRemoveScrapObject();
                        break;
                    case R.id.ib_with_tag_suggestion_show: {
                        View suggestionList = layout.withTagSuggestionList;
                        int visibility;
                        // Switches the friend suggestion list between VISIBLE (0) and GONE (8). It
                        // stores true under the fold key when the list ends up hidden, so the
                        // choice persists, and marks the toggle button selected while the list is
                        // shown.
                        if (suggestionList.getVisibility() == View.VISIBLE) {
                            visibility = 8;
                        } else {
                            visibility = 0;
                        }
                        suggestionList.setVisibility(visibility);
                        Preferences.getInstance().putBoolean("is_with_tag_suggestion_fold", visibility == 8);
                        layout.withTagToggleButton.setSelected(visibility == 0);
                        break;
                    }
                    case R.id.tv_with_tags:
                        layout.listener.onClickSelectedWithFriends();
                        // The listener is called on every tap, but the flag is only raised on the
                        // first tap made while editing.
                        if (layout.isEditing && !layout.friendsSelected) {
                            layout.friendsSelected = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Replaces the null set earlier in the constructor with the toast that showToast reuses.
        this.toastLayout = new CustomToastLayout(context);
        // The add-image tile is built in code at the same height as a thumbnail; the shared
        // handler sends its click to onSelectAddImageButton.
        ImageView addButton = new ImageView(getContext());
        addButton.setImageResource(R.drawable.btn_add_media_selector);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setBackgroundResource(R.drawable.image_add_btn_border);
        Resources resources = getContext().getResources();
        int addImageWidth = resources.getDimensionPixelSize(R.dimen.write_article_thumbnail_addimage_width);
        int thumbnailSize = getContext().getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_view_size);
        addButton.setLayoutParams(new LinearLayout.LayoutParams(addImageWidth, thumbnailSize));
        this.addImageButton = addButton;
        // The spinner starts from the stored default permission.
        ActivityModel.Permission permission = Preferences.getInstance().getDefaultPermission();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.actionBarView = inflater.inflate(R.layout.write_actionbar_view, (ViewGroup) getActionBarView(), false);
        this.permissionSpinner = (WrappingSpinner) this.actionBarView.findViewById(R.id.sp_permission);
        this.permissionAdapter = new PermissionAdapter(getContext(), permission);
        this.permissionSpinner.setAdapter(this.permissionAdapter);
        // Turns the permission into a spinner index by subtracting the ordinal of the first listed
        // permission. For example, if the list starts at ordinal 1 and the default has ordinal 3,
        // the position is 2. This relies on the adapter listing permissions in ordinal order with
        // no gaps.
        this.permissionPosition = this.permissionAdapter.permission.ordinal() - ((ActivityModel.Permission) this.permissionAdapter.permissions.get(0)).ordinal();
        this.permissionSpinner.setSelection(this.permissionPosition);
        this.permissionSpinner.setOnItemSelectedListener(new PermissionSpinnerListener(this));
        // Replaces the standard title with the custom spinner view and keeps the up arrow, which
        // onOptionsItemSelected sends to onHomeUp.
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(this.actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Seeds the suggestion adapter with the friends known right now; loadFriends at the end of
        // the constructor asks for them again, and ProfileLoadCallback handles the result.
        Collection<ProfileModel> friends = FriendService.Companion.getInstance().getFriends();
        this.hashTagAdapter = new HashTagSuggestionAdapter(getContext(), friends, this.contentEditText);
        this.contentEditText.setAdapter(this.hashTagAdapter);
        this.contentEditText.setRawInputType(180225);
        // With a threshold of 1, the autocomplete can offer suggestions after a single typed
        // character.
        this.contentEditText.setThreshold(1);
        this.contentEditText.setText(null);
        // A configured placeholder replaces the default hint; a missing or empty config value
        // falls back to the string resource.
        String string = AppConfigPreference.obtain().getString("event_activity_write_placeholder", null);
        if (TextUtils.isEmpty(string)) {
            this.contentEditText.setHint(R.string.select_note_hint);
        } else {
            this.contentEditText.setHint(string);
        }
        // The hashtag tokenizer decides which part of the text around the caret is matched against
        // the adapter.
        this.contentEditText.setTokenizer(new HashTagTokenizer());
        // The watcher gets the adapter and the scroll view so it can drive suggestions and
        // scrolling, and it reports back through this layout's ContentTextWatcher.Listener
        // methods.
        this.contentTextWatcher = new ContentTextWatcher(getContext(), this.contentEditText, this.hashTagAdapter, this.scrollView, this);
        this.contentEditText.addTextChangedListener(this.contentTextWatcher);
        // Place tagging is offered only in countries where location services are supported.
        this.placeTouchLayout.setVisibility(Hardware.INSTANCE.isLocationServiceSupportCountry() ? View.VISIBLE : View.GONE);
        // Every attachment card, the delete button and the progress indicator start hidden, and
        // the bind methods reveal them later; the add-media and add-link buttons start visible.
        this.scrapContainer.setVisibility(View.GONE);
        this.richscrapContainer.setVisibility(View.GONE);
        this.musicLayout.setVisibility(View.GONE);
        this.shareArticleContainer.setVisibility(View.GONE);
        this.objectDeleteButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.addMediaLayout.setVisibility(View.VISIBLE);
        this.addLinkLayout.setVisibility(View.VISIBLE);
        this.thumbnailScroll.setContentGravity(80);
        this.thumbnailScroll.setScaleOnDragging(1.0f);
        this.contentEditText.setOnTouchListener(new ContentTouchListener(this));
        this.hashTagButton.setOnClickListener(b1);
        this.objectDeleteButton.setOnClickListener(b1);
        this.addImageButton.setOnClickListener(b1);
        this.withTagsView.setOnClickListener(b1);
        this.placeTouchLayout.setOnClickListener(b1);
        this.addMediaLayout.setOnClickListener(b1);
        this.addLinkLayout.setOnClickListener(b1);
        stickerLayout.setOnClickListener(b1);
        // Restricted accounts get no hashtag button.
        this.hashTagButton.setVisibility(!AccountManager.Companion.isRestricted() ? View.VISIBLE : View.GONE);
        this.thumbnailScroll.setListener(new ThumbnailScrollListener(this));
        this.withTagToggleButton.setOnClickListener(b1);
        this.contentEditText.setListener(this);
        // Runs while isEditing is still false, so it hides the thumbnail strip and returns before
        // any thumbnail adapter is created.
        showMediaThumbnails(null);
        ContentLayoutListener contentLayoutListener = new ContentLayoutListener(this);
        // ContentSizeWatcher listens to the editor's global layout passes and reports size changes
        // to ContentLayoutListener.
        this.contentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ContentSizeWatcher(this.contentEditText, contentLayoutListener));
        // The manager is tied to this activity, the root view and the editor; the sticker menu
        // listener added next sends sticker picks back through MenuCallback.
        this.dialogMenuManager = new DialogMenuManager((FragmentActivity) getContext(), getView(), this.contentEditText, true, null);
        this.dialogMenuManager.menuListeners.add(new StickerMenuListener(getContext(), new MenuCallback(this)));
        FriendService.Companion.getInstance().loadFriends(true, new ProfileLoadCallback(this));
    }

    // Inflates the layout and binds every required child view, failing on the first missing one.
    private static WriteArticleActivityBinding createBinding(Context context) {
        // Inflated with no parent; the root is cast to RelativeLayout when the binding is built at
        // the end.
        View view = LayoutInflater.from(context).inflate(R.layout.write_article_activity, null, false);
        ImageView btAddLink = (ImageView) ViewFinder.findChildViewById(R.id.bt_add_link, view);
        if (btAddLink == null) {
            throw missingView(view, R.id.bt_add_link);
        }
        ImageView btAddMedia = (ImageView) ViewFinder.findChildViewById(R.id.bt_add_media, view);
        if (btAddMedia == null) {
            throw missingView(view, R.id.bt_add_media);
        }
        ImageView btSticker = (ImageView) ViewFinder.findChildViewById(R.id.bt_sticker, view);
        if (btSticker == null) {
            throw missingView(view, R.id.bt_sticker);
        }
        ImageView btnHashtag = (ImageView) ViewFinder.findChildViewById(R.id.btn_hashtag, view);
        if (btnHashtag == null) {
            throw missingView(view, R.id.btn_hashtag);
        }
        FrameLayout flAddLinkLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_add_link_layout, view);
        if (flAddLinkLayout == null) {
            throw missingView(view, R.id.fl_add_link_layout);
        }
        FrameLayout flAddMediaLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_add_media_layout, view);
        if (flAddMediaLayout == null) {
            throw missingView(view, R.id.fl_add_media_layout);
        }
        View articleContainerView = ViewFinder.findChildViewById(R.id.fl_article_container, view);
        if (articleContainerView == null) {
            throw missingView(view, R.id.fl_article_container);
        }
        // The non-click layout is searched for inside the article card rather than the root, and a
        // missing one is reported against that card.
        NonPropagatingLinearLayout nonClickLayout = (NonPropagatingLinearLayout) ViewFinder.findChildViewById(R.id.non_click_layout,
                articleContainerView);
        if (nonClickLayout == null) {
            throw missingView(articleContainerView, R.id.non_click_layout);
        }
        // The article, rich scrap and scrap containers are CardViews, and each sub-binding is
        // given the same card in two argument slots.
        CardView articleCard = (CardView) articleContainerView;
        ArticleContainerBinding articleContainerBinding = new ArticleContainerBinding(articleCard, nonClickLayout, articleCard, 3);
        FrameLayout flObjectContainer = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_object_container, view);
        if (flObjectContainer == null) {
            throw missingView(view, R.id.fl_object_container);
        }
        FrameLayout flObjectList = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_object_list, view);
        if (flObjectList == null) {
            throw missingView(view, R.id.fl_object_list);
        }
        FrameLayout flPlaceTouch = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_place_touch, view);
        if (flPlaceTouch == null) {
            throw missingView(view, R.id.fl_place_touch);
        }
        View richScrapView = ViewFinder.findChildViewById(R.id.fl_richscrap_container, view);
        if (richScrapView == null) {
            throw missingView(view, R.id.fl_richscrap_container);
        }
        CardView richScrapCard = (CardView) richScrapView;
        RichScrapContainerBinding richScrapBinding = new RichScrapContainerBinding(2, richScrapCard, richScrapCard);
        View scrapView = ViewFinder.findChildViewById(R.id.fl_scrap_container, view);
        if (scrapView == null) {
            throw missingView(view, R.id.fl_scrap_container);
        }
        CardView scrapCard = (CardView) scrapView;
        ScrapContainerBinding scrapBinding = new ScrapContainerBinding(2, scrapCard, scrapCard);
        FrameLayout flStickerLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_sticker_layout, view);
        if (flStickerLayout == null) {
            throw missingView(view, R.id.fl_sticker_layout);
        }
        DraggableHorizontalScrollView hsvThumbnail = (DraggableHorizontalScrollView) ViewFinder.findChildViewById(R.id.hsv_thumbnail, view);
        if (hsvThumbnail == null) {
            throw missingView(view, R.id.hsv_thumbnail);
        }
        ImageButton ibObjectDelete = (ImageButton) ViewFinder.findChildViewById(R.id.ib_object_delete, view);
        if (ibObjectDelete == null) {
            throw missingView(view, R.id.ib_object_delete);
        }
        ImageButton ibWithTagSuggestionShow = (ImageButton) ViewFinder.findChildViewById(R.id.ib_with_tag_suggestion_show, view);
        if (ibWithTagSuggestionShow == null) {
            throw missingView(view, R.id.ib_with_tag_suggestion_show);
        }
        ImageView ivAddHashtagDot = (ImageView) ViewFinder.findChildViewById(R.id.iv_add_hashtag_dot, view);
        if (ivAddHashtagDot == null) {
            throw missingView(view, R.id.iv_add_hashtag_dot);
        }
        ImageView ivAddLinkDot = (ImageView) ViewFinder.findChildViewById(R.id.iv_add_link_dot, view);
        if (ivAddLinkDot == null) {
            throw missingView(view, R.id.iv_add_link_dot);
        }
        ImageView ivAddMediaDot = (ImageView) ViewFinder.findChildViewById(R.id.iv_add_media_dot, view);
        if (ivAddMediaDot == null) {
            throw missingView(view, R.id.iv_add_media_dot);
        }
        ImageView ivAddStickerDot = (ImageView) ViewFinder.findChildViewById(R.id.iv_add_sticker_dot, view);
        if (ivAddStickerDot == null) {
            throw missingView(view, R.id.iv_add_sticker_dot);
        }
        // These ids are only checked for presence and are not stored in the binding.
        if ((RelativeLayout) ViewFinder.findChildViewById(R.id.ll_article_properties, view) == null) {
            throw missingView(view, R.id.ll_article_properties);
        }
        if ((ListView) ViewFinder.findChildViewById(R.id.ll_mact_content_anchor, view) == null) {
            throw missingView(view, R.id.ll_mact_content_anchor);
        }
        LinearLayout llObjectList = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_object_list, view);
        if (llObjectList == null) {
            throw missingView(view, R.id.ll_object_list);
        }
        if ((LinearLayout) ViewFinder.findChildViewById(R.id.ll_panel_write, view) == null) {
            throw missingView(view, R.id.ll_panel_write);
        }
        if ((LinearLayout) ViewFinder.findChildViewById(R.id.ll_permission, view) == null) {
            throw missingView(view, R.id.ll_permission);
        }
        StoryMultiAutoCompleteTextView mactContent = (StoryMultiAutoCompleteTextView) ViewFinder.findChildViewById(R.id.mact_content, view);
        if (mactContent == null) {
            throw missingView(view, R.id.mact_content);
        }
        StoryLoadingProgress pbObjectLoadingIndicator = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_object_loading_indicator, view);
        if (pbObjectLoadingIndicator == null) {
            throw missingView(view, R.id.pb_object_loading_indicator);
        }
        if ((RelativeLayout) ViewFinder.findChildViewById(R.id.rl_edit_panel, view) == null) {
            throw missingView(view, R.id.rl_edit_panel);
        }
        View musicView = ViewFinder.findChildViewById(R.id.rl_music_container, view);
        if (musicView == null) {
            throw missingView(view, R.id.rl_music_container);
        }
        // The music container is found the same way, but its binding is built from the card alone.
        MusicContainerBinding musicBinding = new MusicContainerBinding((CardView) musicView);
        WithTagSuggestionRecyclerView rvWithTagSuggestion = (WithTagSuggestionRecyclerView) ViewFinder.findChildViewById(R.id.rv_with_tag_suggestion, view);
        if (rvWithTagSuggestion == null) {
            throw missingView(view, R.id.rv_with_tag_suggestion);
        }
        ViewStub stubLocationSuggestion = (ViewStub) ViewFinder.findChildViewById(R.id.stub_location_suggestion, view);
        if (stubLocationSuggestion == null) {
            throw missingView(view, R.id.stub_location_suggestion);
        }
        ViewStub stubLocationSuggestionGuide = (ViewStub) ViewFinder.findChildViewById(R.id.stub_location_suggestion_guide, view);
        if (stubLocationSuggestionGuide == null) {
            throw missingView(view, R.id.stub_location_suggestion_guide);
        }
        ScrollView svScroll = (ScrollView) ViewFinder.findChildViewById(R.id.sv_scroll, view);
        if (svScroll == null) {
            throw missingView(view, R.id.sv_scroll);
        }
        TextView tvWithPlace = (TextView) ViewFinder.findChildViewById(R.id.tv_with_place, view);
        if (tvWithPlace == null) {
            throw missingView(view, R.id.tv_with_place);
        }
        TextView tvWithTags = (TextView) ViewFinder.findChildViewById(R.id.tv_with_tags, view);
        if (tvWithTags == null) {
            throw missingView(view, R.id.tv_with_tags);
        }
        View vDivider = ViewFinder.findChildViewById(R.id.v_divider, view);
        if (vDivider == null) {
            throw missingView(view, R.id.v_divider);
        }
        // The arguments must follow the parameter order of the WriteArticleActivityBinding
        // constructor, because several are of the same view type and a swap would not fail at
        // compile time.
        return new WriteArticleActivityBinding((RelativeLayout) view, btAddLink, btAddMedia, btSticker, btnHashtag, flAddLinkLayout,
                flAddMediaLayout, articleContainerBinding, flObjectContainer, flObjectList, flPlaceTouch, richScrapBinding, scrapBinding,
                flStickerLayout, hsvThumbnail, ibObjectDelete, ibWithTagSuggestionShow, ivAddHashtagDot, ivAddLinkDot, ivAddMediaDot,
                ivAddStickerDot, llObjectList, mactContent, pbObjectLoadingIndicator, musicBinding, rvWithTagSuggestion,
                stubLocationSuggestion, stubLocationSuggestionGuide, svScroll, tvWithPlace, tvWithTags, vDivider);
    }

    /**
     * The message uses the resource name of the missing id, so the failure names the layout entry
     * rather than a bare integer.
     */
    private static NullPointerException missingView(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Removes the model from both the suggestion list and the adapter's contents. When the
     * suggestion list becomes empty, the adapter is cleared completely before the change is
     * announced.
     */
    @Override
    public final void removeSuggestionHashTag(HashTagModel hashTagModel) {
        HashTagSuggestionAdapter adapter = this.hashTagAdapter;
        if (adapter != null) {
            adapter.suggestions.remove(hashTagModel);
            adapter.remove(hashTagModel);
            if (adapter.suggestions.size() == 0) {
                adapter.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the text, ignoring case, with the type strings of HASHTAG, ACTIONTAG and MOVIE in
     * that order. Anything else, including null, selects NORMAL, and every path notifies the
     * adapter.
     */
    public final void updateSuggestionType(String text) {
        if (HashTagSuggestionAdapter.SuggestionType.HASHTAG.type.equalsIgnoreCase(text)) {
            this.hashTagAdapter.suggestionType = HashTagSuggestionAdapter.SuggestionType.HASHTAG;
            this.hashTagAdapter.notifyDataSetChanged();
        } else if (HashTagSuggestionAdapter.SuggestionType.ACTIONTAG.type.equalsIgnoreCase(text)) {
            this.hashTagAdapter.suggestionType = HashTagSuggestionAdapter.SuggestionType.ACTIONTAG;
            this.hashTagAdapter.notifyDataSetChanged();
        } else if (HashTagSuggestionAdapter.SuggestionType.MOVIE.type.equalsIgnoreCase(text)) {
            this.hashTagAdapter.suggestionType = HashTagSuggestionAdapter.SuggestionType.MOVIE;
            this.hashTagAdapter.notifyDataSetChanged();
        } else {
            this.hashTagAdapter.suggestionType = HashTagSuggestionAdapter.SuggestionType.NORMAL;
            this.hashTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the target view and the arrow side from the tooltip type; both permission tooltip
     * types fall into the default branch, which points up at the spinner. A target that has not
     * been measured yet is handed to CoachMarkLayoutListener to wait for layout, and otherwise the
     * mark is shown after a 500 ms delay.
     */
    public final void showTooltip(TooltipType tooltipType, View view) {
        View target;
        CoachPosition coachPosition;
        int gravity;
        switch (tooltipType) {
            case TOOLTIP_PLACE:
                coachPosition = CoachPosition.COACH_LEFT;
                target = this.withPlaceView;
                gravity = 17;
                break;
            case TOOLTIP_IMAGE:
                // The image tooltip needs at least one thumbnail and the reorder tooltip needs at
                // least two; if the thumbnail is missing, nothing is shown.
                target = this.thumbnailScroll.getItemView(0);
                coachPosition = CoachPosition.COACH_DOWN;
                if (target == null) {
                    return;
                }
                gravity = 3;
                break;
            case TOOLTIP_IMAGE_REORDER:
                target = this.thumbnailScroll.getItemView(1);
                coachPosition = CoachPosition.COACH_DOWN;
                if (target == null) {
                    return;
                }
                gravity = 17;
                break;
            default:
                target = this.permissionSpinner;
                coachPosition = CoachPosition.COACH_UP;
                gravity = 17;
                break;
        }
        if (target.getMeasuredWidth() != 0 && target.getMeasuredHeight() != 0) {
            showCoachMark(view, target, gravity, 500, coachPosition, false);
        } else {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new CoachMarkLayoutListener(this, target, view, gravity, coachPosition));
        }
    }

    /**
     * An edit asks for confirmation before discarding the changes, while a new post offers to save
     * a draft or to discard it. isClickSave is passed through to whichever outcome callback runs.
     */
    public final void showCancelDialog(boolean isClickSave) {
        if (this.isEditing) {
            DialogUtils.showConfirmDialog(getContext(), getContext().getString(R.string.text_for_alert_article_update_cancel), new Runnable() {
                @Override
                public final void run() {
                    WriteArticleLayout.this.listener.onExitWarningDialog(isClickSave);
                }
            }, new Runnable() {
                @Override
                public final void run() {
                    WriteArticleLayout.this.listener.onCancelWarningDialog(isClickSave);
                }
            });
        } else {
            DialogUtils.showDialog(getContext(), -1, R.string.text_for_alert_article_cancel, new SaveTemporaryClickListener(this, isClickSave),
                    new DiscardClickListener(this, isClickSave), R.string.save_temporary, R.string.label_for_cancel_write);
        }
    }

    /**
     * Drops queued suggestion queries and makes the adapter ignore results for the next 200 ms;
     * for example, a reset at time T suppresses results until T+200.
     */
    @Override
    public final void onSuggestionTextReset() {
        this.hashTagAdapter.pendingQueries.clear();
        HashTagSuggestionAdapter adapter = this.hashTagAdapter;
        adapter.ignoreUntil = System.currentTimeMillis() + 200L;
    }

    /**
     * Shows a shared article in one of three states. Null, or any state that is neither PREPARING
     * nor PREPARED with an object, hides the container, the progress indicator and the card.
     * PREPARING shows all three with the progress indicator. PREPARED with an object hides the
     * progress indicator and renders the object.
     */
    public final void bindShareArticle(ShareArticleComponent component) {
        StoryLoadingProgress progress = this.progressBar;
        View container = this.objectContainer;
        CardView articleContainer = this.shareArticleContainer;
        if (component == null) {
            container.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            articleContainer.setVisibility(View.GONE);
            return;
        }
        ActivityRefModel object = component.getObject();
        if (component.getState() == EssentialComponent.State.PREPARING) {
            container.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            articleContainer.setVisibility(View.VISIBLE);
        } else if (component.getState() == EssentialComponent.State.PREPARED && object != null) {
            container.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            Context context = getContext();
            EmbeddedObject embeddedObject = object.getObject();
            ArticleObjectView objectView;
            // A music embedded object always gets a music view. Otherwise the mapped index of the
            // media type picks the view class, and a null media type goes to the default generic
            // view.
            if ((embeddedObject != null ? embeddedObject.getObjectType() : null) == EmbeddedObject.ObjectType.MUSIC) {
                objectView = new MusicObjectView(context, articleContainer);
            } else {
                ActivityModel.MediaType mediaType = object.getMediaType();
                switch (mediaType == null ? -1
                        : ObjectViewMapper.$SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[mediaType.ordinal()]) {
                    // Mapped indexes 1 to 3 try a timehop view first, then a collage view, then a
                    // plain photo view.
                    case 1:
                    case 2:
                    case 3:
                        objectView = object.getTimehop() != null ? new TimehopObjectView(context, articleContainer)
                                : object.isCollageType() ? new CollageObjectView(context, articleContainer) : new PhotoObjectView(context, articleContainer);
                        break;
                    // Index 4 decides from the scrap's own flags between a video, cover or plain
                    // scrap view.
                    case 4:
                        objectView = object.getScrap().isSyriNiaScrap() ? new KakaoTvObjectView(context, articleContainer)
                                : object.getScrap().isCoverType() ? new CoverObjectView(context, articleContainer) : new ScrapObjectView(context, articleContainer);
                        break;
                    case 5:
                        objectView = new CoverObjectView(context, articleContainer);
                        break;
                    case 6:
                        objectView = new EtcObjectView(context, articleContainer);
                        break;
                    default:
                        objectView = new ArticleObjectView(context, articleContainer);
                        break;
                }
            }
            this.articleObjectView = objectView;
            articleContainer.setVisibility(View.VISIBLE);
            // Timehop hashtags are added to the body before the object is bound. Each goes through
            // insertHashTagText, which skips tags already present as spans.
            if (object.getTimehop() != null) {
                List<String> hashtagsTextOnly = object.getTimehop().getHashtagsTextOnly();
                if (hashtagsTextOnly != null && hashtagsTextOnly.size() != 0) {
                    for (String hashtag : hashtagsTextOnly) {
                        insertHashTagText(hashtag);
                    }
                }
            }
            this.articleObjectView.bind(object);
        } else {
            container.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            articleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the thumbnail strip from scratch on every call. A null or empty list hides the
     * strip unless an edit of a media post is in progress; in that case the strip stays visible
     * with no thumbnails. The adapter is created on the first call that gets past this check, and
     * its addable and editing flags are fixed from isEditing and postType at that moment.
     */
    public final void showMediaThumbnails(ArrayList<MediaItem> mediaItems) {
        DraggableHorizontalScrollView scroll = this.thumbnailScroll;
        scroll.resetDragging(false);
        ArrayList<View> thumbnailViews = scroll.thumbnailViews;
        thumbnailViews.clear();
        scroll.contentLayout.removeAllViews();
        if (mediaItems == null || mediaItems.isEmpty()) {
            if (!this.isEditing) {
                scroll.setVisibility(View.GONE);
                return;
            }
            if (!isMediaPostType()) {
                scroll.setVisibility(View.GONE);
                return;
            }
        }
        scroll.setVisibility(View.VISIBLE);
        ThumbnailAdapter adapter = this.thumbnailAdapter;
        if (adapter == null) {
            this.thumbnailAdapter = new ThumbnailAdapter(getContext(), mediaItems, this.listener);
            this.thumbnailAdapter.addable = !this.isEditing || isMediaPostType();
            this.thumbnailAdapter.editing = this.isEditing;
        } else {
            adapter.mediaItems = mediaItems;
            adapter.notifyDataSetChanged();
        }
        int count = this.thumbnailAdapter.getCount();
        ArrayList<View> views = new ArrayList<>();
        // Each view is created fresh by passing a null convert view, then added to both the
        // tracking list and the content layout with a long-click listener tied to the scroll view.
        for (int position = 0; position < count; position++) {
            views.add(this.thumbnailAdapter.getView(position, null, scroll.getContainer()));
        }
        scroll.resetDragging(false);
        for (View view : views) {
            thumbnailViews.add(view);
            scroll.contentLayout.addView(view);
            view.setOnLongClickListener(new ThumbnailLongClickListener(scroll));
        }
    }

    /**
     * A null component hides only the music card and leaves the object container as it is.
     * Otherwise it shows the container and the card and binds the music metadata; while editing,
     * tapping the card calls onChangeMediaLink.
     */
    public final void bindMusic(MusicComponent musicComponent) {
        View musicView = this.musicLayout;
        if (musicComponent == null) {
            musicView.setVisibility(View.GONE);
            return;
        }
        this.objectContainer.setVisibility(View.VISIBLE);
        musicView.setVisibility(View.VISIBLE);
        MusicMetaResponse object = musicComponent.getObject();
        object.getPlayer();
        new MusicObjectLayout(getContext(), () -> ((WriteArticleActivityBinding) getBinding()).rlMusicContainer).bind(object);
        if (this.isEditing) {
            musicView.setOnClickListener(view -> this.listener.onChangeMediaLink());
        }
    }

    /**
     * Pushes a permission chosen elsewhere into the spinner. The partial friend selection and its
     * change flag are replaced only when a selection is passed, and the position is worked out
     * with the same ordinal offset as in the constructor.
     */
    public final void updatePermission(ActivityModel.Permission permission, SelectedPartialFriends selectedPartialFriends, boolean partialFriendsChanged) {
        PermissionAdapter adapter = (PermissionAdapter) this.permissionSpinner.getAdapter();
        adapter.permission = permission;
        if (selectedPartialFriends != null) {
            adapter.partialFriends = selectedPartialFriends;
            adapter.partialFriendsChanged = partialFriendsChanged;
        }
        this.permissionPosition = this.permissionAdapter.permission.ordinal() - ((ActivityModel.Permission) this.permissionAdapter.permissions.get(0)).ordinal();
        this.permissionSpinner.setSelection(this.permissionPosition);
        this.permissionSpinner.clearFocus();
        ((PermissionAdapter) this.permissionSpinner.getAdapter()).notifyDataSetChanged();
    }

    /**
     * A ScrapComponent supplies a scrap model and an application response; a StoryLinkComponent
     * supplies the scrap model of the linked story; any other component has no model. PREPARING
     * shows the loading state even without a model. A missing model otherwise hides the scrap
     * views, and a model in some other state leaves the views unchanged.
     */
    public final void bindScrap(EssentialComponent<?> essentialComponent) {
        if (essentialComponent == null) {
            hideScrapViews();
            return;
        }
        ScrapModel scrapModel;
        ApplicationResponse applicationResponse;
        if (essentialComponent instanceof ScrapComponent) {
            scrapModel = (ScrapModel) essentialComponent.getObject();
            applicationResponse = ((ScrapComponent) essentialComponent).applicationResponse;
        } else {
            applicationResponse = null;
            if (essentialComponent instanceof StoryLinkComponent) {
                scrapModel = ((StoryLinkComponent) essentialComponent).getObject().getScrapModel();
            } else {
                scrapModel = null;
            }
        }
        if (essentialComponent.getState() == EssentialComponent.State.PREPARING) {
            this.objectContainer.setVisibility(View.VISIBLE);
            this.objectDeleteButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            // The scroll to the end is posted with a 300 ms delay through ScrollToEndRunnable
            // rather than run at once.
            this.scrollView.postDelayed(new ScrollToEndRunnable(this), 300L);
        } else if (scrapModel == null) {
            hideScrapViews();
        } else if (essentialComponent.getState() == EssentialComponent.State.PREPARED) {
            // Both cards are cleared first, so only one of the two scrap containers ever holds
            // content.
            hideScrapViews();
            CardView cardView;
            // Rich or cover scraps go in the rich container, and plain scraps go in the regular
            // one.
            if (!scrapModel.isRichScrap() && !scrapModel.isCoverType()) {
                cardView = this.scrapContainer;
            } else {
                cardView = this.richscrapContainer;
            }
            cardView.removeAllViews();
            this.objectContainer.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            // Tapping the card opens the link chooser in both branches; only new posts show the
            // delete button.
            if (this.isEditing) {
                this.objectDeleteButton.setVisibility(View.GONE);
                cardView.setOnClickListener(view -> this.listener.onChangeMediaLink());
            } else {
                this.objectDeleteButton.setVisibility(View.VISIBLE);
                cardView.setOnClickListener(view -> this.listener.onChangeMediaLink());
            }
            this.progressBar.setVisibility(View.GONE);
            ScrapObjectLayout scrapLayout = new ScrapObjectLayout(getContext(), scrapModel.getScrapLayout());
            scrapLayout.applicationResponse = applicationResponse;
            scrapLayout.bind(scrapModel);
            View view = scrapLayout.getView();
            ((ArticleImageView) view.findViewById(R.id.iv_scrap_image)).setCropToSquare(true);
            cardView.addView(view);
            // Rich scraps with no header image, and cover scraps with no displayable image, get
            // the fallback scrap background.
            if (scrapModel.isRichScrap() && scrapModel.richscrap.header.image == null
                    || scrapModel.isCoverType() && !scrapModel.isDisplayableImage()) {
                ((ScrapLayoutBinding) scrapLayout.getBinding()).scrapLayout.setBackgroundResource(R.drawable.write_scrap_bg);
            }
            // For new posts, the first scrap URL found in the body is cut out of the text, using
            // the start and end offsets that extractScrapUrl writes into range.
            if (!this.isEditing) {
                ContentTextWatcher contentTextWatcher = this.contentTextWatcher;
                int[] range = new int[2];
                EditText editText = contentTextWatcher.editText;
                if (!TextUtils.isEmpty(ScrapModel.extractScrapUrl(editText.getText().toString(), range))) {
                    editText.getText().delete(range[0], range[1]);
                }
            }
        }
    }

    @Override
    public final void clearHashTagSuggestions() {
        HashTagSuggestionAdapter adapter = this.hashTagAdapter;
        if (adapter != null) {
            adapter.suggestions.clear();
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the action tag home for a result with request code 116 and a click log attached; the
     * tag name is passed as an extra only when it is not empty.
     */
    @Override
    public final void openActionTag(String name) {
        LoggablePage storyPage = getStoryPage();
        ActivityStarter activityStarter = new ActivityStarter(storyPage);
        activityStarter.requestCode = 116;
        activityStarter.setLog(ClickLog.Companion.create(ClickLogAction._WA_A_122), null, null);
        Intent intent = new Intent(activityStarter.context, ActionTagHomeActivity.class);
        if (!StringUtils.isEmpty(name)) {
            intent.putExtra("actiontag_name", name);
        }
        activityStarter.start(intent, true);
    }

    /**
     * The watcher is detached while the text is set again in place, so the re-set is not handled
     * as a user edit; setTextKeepState keeps the selection, and the watcher is attached again
     * afterwards.
     */
    @Override
    public final void refreshText() {
        StoryMultiAutoCompleteTextView editText = this.contentEditText;
        if (editText != null) {
            editText.removeTextChangedListener(this.contentTextWatcher);
            editText.setTextKeepState(editText.getText());
            editText.addTextChangedListener(this.contentTextWatcher);
        }
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * The limit comes from config and defaults to 50; it is put into the message under the
     * "max_count" placeholder.
     */
    @Override
    public final void showMentionLimitToast() {
        BasePreference preference = AppConfigPreference.obtain();
        int maxMentionCount = preference.getInt(ConfigKeys.MENTION_COUNT_MAX, 50);
        StringFormatter formatter = StringFormatter.from(getContext().getResources(), R.string.message_mention_count_max);
        formatter.put(maxMentionCount, "max_count");
        String message = formatter.format().toString();
        CustomToastLayout customToastLayout = new CustomToastLayout(getContext());
        customToastLayout.setIcon(0);
        customToastLayout.setMessageText(message);
        customToastLayout.showToast(0);
    }

    /**
     * Collects the profile of each ProfileSpan in the body that is not also an excluded span, in
     * the order getSpans returns them, and hands the list to the editor. An empty body gives an
     * empty list.
     */
    public final void updateMentionProfiles() {
        StoryMultiAutoCompleteTextView editText = this.contentEditText;
        Editable editableText = editText.getEditableText();
        Object[] spans = editableText.getSpans(0, editableText.length(), Object.class);
        ArrayList<ProfileModel> profiles = new ArrayList<>();
        for (Object span : spans) {
            if (!(span instanceof ExcludedSpan) && !(span instanceof ExcludedMentionSpan) && span instanceof ProfileSpan) {
                profiles.add(((ProfileSpan) span).profile);
            }
        }
        editText.setProfiles(profiles);
    }

    /**
     * Appends the tag on its own line at the end of the body. A non-empty body first gets a
     * newline, then "#tag " is inserted at the end and a span is applied from its start, and the
     * caret goes back to where it was. For example, "hi" with the caret at 1 and tag "cat" becomes
     * "hi\n#cat " with the caret still at 1.
     */
    public final void insertHashTag(HashTagModel hashTagModel) {
        StoryMultiAutoCompleteTextView editText = this.contentEditText;
        int selection = editText != null ? editText.getSelectionStart() : -1;
        if (hashTagModel != null) {
            if (editText.length() != 0) {
                editText.append("\n");
            }
            editText.setSelection(editText.length());
            int selectionStart = editText.getSelectionStart();
            Editable editableText = editText.getEditableText();
            editableText.insert(selectionStart, "#" + hashTagModel.getText() + " ");
            editText.applyHashTagSpan(editableText, hashTagModel, selectionStart);
        }
        editText.setSelection(selection);
    }

    @Override
    public final int getScrollHeight() {
        return this.scrollView.getMeasuredHeight();
    }

    /**
     * Adds the tag on a new line unless the body already has a hashtag span with the same tag,
     * compared without regard to case. A missing "#" is put in front, and pending suggestions are
     * reset through the editor's text listener first.
     */
    public final void insertHashTagText(String hashTag) {
        StoryMultiAutoCompleteTextView editText = this.contentEditText;
        if (!StringUtils.isEmpty(hashTag)) {
            if (!hashTag.startsWith("#")) {
                hashTag = "#".concat(hashTag);
            }
            Editable text = editText.getText();
            StoryMultiAutoCompleteTextView.TextListener textListener = editText.textListener;
            if (textListener != null) {
                textListener.onSuggestionTextReset();
            }
            if (!StringUtils.isEmpty(text)) {
                int selectionStart = editText.getSelectionStart();
                BasePreference preference = AppConfigPreference.obtain();
                int maxLength = preference.getInt(ConfigKeys.HASHTAG_LENGTH_MAX, 100);
                Matcher matcher = TextPatterns.HASHTAG.matcher(text.toString());
                boolean found = false;
                while (matcher.find()) {
                    int start = matcher.start(1);
                    int end = matcher.end(1);
                    // A match longer than maxLength+1 characters is cut to its first maxLength
                    // characters before spans are looked up; for example, with a limit of 100 a
                    // 105-character match is checked over its first 100 characters.
                    if (end - start > maxLength + 1) {
                        end = start + maxLength;
                    }
                    HashTagSpan[] spans = text.getSpans(start, end, HashTagSpan.class);
                    // Only the first span found in the matched range is compared with the tag.
                    if (spans.length > 0 && hashTag.equalsIgnoreCase("#" + spans[0].tag)) {
                        found = true;
                        break;
                    }
                }
                // If the tag is already there, only the caret moves. Otherwise the next-line
                // position is taken before the append, so the caret lands on the position computed
                // from the old text.
                if (found) {
                    editText.setSelection(editText.getNextLinePosition(text, selectionStart));
                } else {
                    int position = editText.getNextLinePosition(text, selectionStart);
                    editText.append("\n" + hashTag);
                    editText.setSelection(position);
                }
            } else {
                // With an empty body, the tag is appended after a newline and the caret is set to
                // 0, so the body starts with a blank line.
                editText.append("\n" + hashTag);
                editText.setSelection(0);
            }
        }
        // The layout is requested even when the tag was empty and nothing was inserted.
        editText.requestLayout();
    }

    /**
     * Cancels the watcher's outstanding suggestion request, if any, and releases the dialog menu
     * manager after the base class has handled destruction.
     */
    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        PendingRequest pendingRequest = this.contentTextWatcher.pendingRequest;
        if (pendingRequest != null && pendingRequest.disposable != null) {
            pendingRequest.disposable.dispose();
        }
        DialogMenuManager manager = this.dialogMenuManager;
        if (manager != null) {
            manager.release();
        }
    }

    @Override
    public final void onActivityPause() {
        // Any open dialog menu is closed when the activity pauses.
        this.dialogMenuManager.hideMenu();
    }

    @Override
    public final void onActivityResume() {
        // On resume the menu is closed again and the sticker button is unselected, so the screen
        // never comes back with the sticker menu open.
        super.onActivityResume();
        hideDialogMenu();
        setStickerVisible(false);
    }

    /**
     * When editing, the post button shows the "complete" label. Its click turns the current body
     * text into decorators and passes them to onPost.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.write_article_activity, menu);
        if (this.isEditing) {
            ((TextView) menu.findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post)).setText(R.string.text_complete);
        }
        menu.findItem(R.id.action_post).getActionView().findViewById(R.id.tv_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WriteArticleLayout layout = WriteArticleLayout.this;
                Editable text = layout.contentEditText.getText();
                layout.listener.onPost(DecoratorModel.makeDecorators(text));
            }
        });
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home/up item is handled; returning false lets the activity deal with any other
        // item.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        this.listener.onHomeUp();
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onSuggestionHashTagInserted(HashTagModel hashTagModel) {
        // Forwarded only when a listener has been assigned.
        WriteArticleListener writeArticleListener = this.listener;
        if (writeArticleListener != null) {
            writeArticleListener.onSuggestionHashTagInserted(hashTagModel);
        }
    }

    @Override
    public final void onTextPaste() {
        WriteArticleListener writeArticleListener = this.listener;
        if (writeArticleListener != null) {
            writeArticleListener.onTextPaste();
        }
    }

    /**
     * Hides and empties only the scrap parts and the shared object container; the music and
     * shared-article cards keep their visibility.
     */
    public final void hideScrapViews() {
        this.objectContainer.setVisibility(View.GONE);
        this.scrapContainer.setVisibility(View.GONE);
        this.richscrapContainer.setVisibility(View.GONE);
        this.objectDeleteButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.scrapContainer.removeAllViews();
        this.richscrapContainer.removeAllViews();
    }

    @Override
    public final int getScrollY() {
        return this.scrollView.getScrollY();
    }

    public final void hideDialogMenu() {
        this.dialogMenuManager.hideMenu();
    }

    /**
     * Any coach mark is dismissed first. Posting is then enabled at most once, for any code n
     * except 1 while editing or 2 for a new post. selectPermission always sends 2, so a spinner
     * pick enables posting during an edit but not for a new post.
     */
    public final void onPermissionChanged(int n) {
        CoachMark mark = this.coachMark;
        if (mark != null) {
            mark.dismiss(mark.dismissType);
            this.coachMark = null;
        }
        if (this.actionPostEnabled) {
            return;
        }
        if (this.isEditing && n != 1 || !this.isEditing && n != 2) {
            WriteArticleListener writeArticleListener = this.listener;
            if (writeArticleListener != null) {
                this.actionPostEnabled = true;
                writeArticleListener.enableActionPost();
            }
        }
    }

    @Override
    public final void registerEventBus() {
    }

    /**
     * Images, GIFs and videos count as media, and so does an unset type.
     */
    public final boolean isMediaPostType() {
        Type type = this.postType;
        return type == null || type == Type.Image || type == Type.Gif || type == Type.Video;
    }

    @Override
    public final void showWaitingDialog() {
        // Any dialog already showing is dismissed and given its content layout again before it is
        // shown with the posting message.
        WaitingDialog waitingDialogHelper = getWaitingDialogHelper();
        waitingDialogHelper.dismiss2();
        waitingDialogHelper.layoutRes = R.layout.waiting_dialog_layout;
        waitingDialogHelper.getDialog().setContentView(waitingDialogHelper.layoutRes);
        WaitingDialog.showWithMessage$default(getWaitingDialogHelper(), R.string.message_for_post_article, 6);
    }

    @Override
    public final void appendSpace() {
        this.contentEditText.append(" ");
    }

    /**
     * n indexes the adapter's permission list, the same index the spinner uses.
     */
    public final void selectPermission(int n) {
        ActivityModel.Permission permission = (ActivityModel.Permission) this.permissionAdapter.permissions.get(n);
        // A PARTIAL pick with a listener present only opens the friend chooser and returns without
        // applying anything; updatePermission later pushes the final choice.
        if (permission == ActivityModel.Permission.PARTIAL) {
            PermissionListener partialListener = this.permissionListener;
            if (partialListener != null) {
                partialListener.onClickPartialFriends();
                return;
            }
        }
        // The permission is applied, copied to the hashtag adapter, and reported to
        // onPermissionChanged; then the options menu is rebuilt and the spinner position is
        // stored.
        this.permissionListener.onPermissionChange(permission);
        this.hashTagAdapter.permission = permission;
        onPermissionChanged(2);
        if (!this.isEditing && !this.permissionChanged) {
            this.permissionChanged = true;
        }
        invalidateOptionsMenu();
        this.permissionPosition = n;
    }

    /**
     * Each handled type sets its button's activated state and shows its dot exactly when
     * activated; VIDEO matches no branch and changes nothing.
     */
    public final void setAttachmentActivated(AttachmentType attachmentType, boolean z) {
        if (attachmentType.equals(AttachmentType.LINK)) {
            this.linkButton.setActivated(z);
            this.linkDot.setVisibility(!z ? View.GONE : View.VISIBLE);
        } else if (attachmentType.equals(AttachmentType.EMOTICON)) {
            this.stickerButton.setActivated(z);
            this.stickerDot.setVisibility(!z ? View.GONE : View.VISIBLE);
        } else if (attachmentType.equals(AttachmentType.HASHTAG)) {
            this.hashTagButton.setActivated(z);
            this.hashTagDot.setVisibility(!z ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Brings thumbnail n fully into view with a small margin. If its left edge is left of the
     * scroll position, it scrolls to that edge minus the margin; if its right edge is past the
     * visible width, it scrolls so that edge plus the margin sits at the right. For example, with
     * width 300, scrollX 0 and right edge 350, it scrolls to 50 plus the margin.
     */
    public final void scrollToThumbnail(int n) {
        if (this.thumbnailAdapter != null) {
            DraggableHorizontalScrollView scroll = this.thumbnailScroll;
            // Nothing happens without an adapter, for index -1, or when the view is already fully
            // visible.
            if (scroll != null && n != -1) {
                View thumbnailView = scroll.getItemView(n);
                if (thumbnailView != null) {
                    if (thumbnailView.getLeft() < scroll.getScrollX()) {
                        scroll.smoothScrollTo(thumbnailView.getLeft() - DimensionUtils.applyDimension(scroll.getContext(), 1, 10.0f), 0);
                    } else if (scroll.getWidth() + scroll.getScrollX() < thumbnailView.getRight()) {
                        int right = thumbnailView.getRight();
                        scroll.smoothScrollTo(DimensionUtils.applyDimension(scroll.getContext(), 1, 10.0f) + right - scroll.getWidth(), 0);
                    }
                }
            }
        }
    }

    /**
     * keepShowing gives a duration of -1 and otherwise 3000. Each position builds its own runnable
     * with its own pixel offsets, and the runnable is posted after delay on a new Handler, which
     * uses the calling thread's looper.
     */
    public final void showCoachMark(View anchor, View target, int gravity, int delay, CoachPosition position, boolean keepShowing) {
        int duration = keepShowing ? -1 : 3000;
        if (position == CoachPosition.COACH_DOWN) {
            CoachDownRunnable coachDownRunnable = new CoachDownRunnable(gravity, DimensionUtils.applyDimension(getContext(), 1, -7.0f),
                    DimensionUtils.applyDimension(getContext(), 1, -28.0f), duration, getContext(), target, anchor);
            new Handler().postDelayed(coachDownRunnable, delay);
        } else if (position == CoachPosition.COACH_LEFT) {
            CoachLeftRunnable coachLeftRunnable = new CoachLeftRunnable(target, anchor, DimensionUtils.applyDimension(getContext(), 1, 10.0f),
                    DimensionUtils.applyDimension(getContext(), 1, 0.0f), getContext(), duration);
            new Handler().postDelayed(coachLeftRunnable, delay);
        } else if (position == CoachPosition.COACH_UP) {
            CoachUpRunnable coachUpRunnable = new CoachUpRunnable(target, anchor, DimensionUtils.applyDimension(getContext(), 1, -10.0f),
                    getContext(), duration);
            new Handler().postDelayed(coachUpRunnable, delay);
        }
    }

    /**
     * Has three paths: a null location hides both the guide and the suggestion list; an account
     * that agreed to location use shows and fills the list; any other account may see the
     * agreement guide.
     */
    public final void updateLocationSuggestion(Location location) {
        if (location == null) {
            View suggestionView = this.locationSuggestionView;
            if (suggestionView != null) {
                suggestionView.setVisibility(View.GONE);
            }
            LocationSuggestionController suggestionLayout = this.locationSuggestionLayout;
            if (suggestionLayout != null) {
                View view = suggestionLayout.view;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            return;
        }
        if (AccountManager.Companion.getInstance().getAccount().isLocationAgreed()) {
            View suggestionView = this.locationSuggestionView;
            if (suggestionView != null) {
                suggestionView.setVisibility(View.GONE);
            }
            // The controller is created once, with a LocationSelectListener given the location
            // passed at that time; later calls reuse it.
            if (this.locationSuggestionLayout == null) {
                this.locationSuggestionLayout = new LocationSuggestionController(getContext(), this.locationGuideStub);
                this.locationSuggestionLayout.listener = new LocationSelectListener(this, location);
            }
            LocationSuggestionController suggestionLayout = this.locationSuggestionLayout;
            View view = suggestionLayout.view;
            if (view == null) {
                Context context = suggestionLayout.context;
                ViewStub stub = suggestionLayout.stub;
                // A ViewStub removes itself from its parent when inflated, so a stub with no
                // parent has already been used, and a standalone layout is inflated instead.
                if (stub != null && stub.getParent() != null) {
                    suggestionLayout.view = stub.inflate();
                } else {
                    suggestionLayout.view = LayoutInflater.from(context).inflate(R.layout.view_location_suggestion_horizontal, null, false);
                }
                // The list's recycler view, adapter, layout manager, spacing and animator are set
                // up only on this first build; later calls just make the view visible again.
                suggestionLayout.recyclerView = (RecyclerView) suggestionLayout.view.findViewById(R.id.lv_list);
                suggestionLayout.adapter = suggestionLayout.new LocationAdapter();
                SafeLinearLayoutManager layoutManager = suggestionLayout.layoutManager = new SafeLinearLayoutManager(context, 0, false);
                suggestionLayout.recyclerView.setLayoutManager(layoutManager);
                int spacing = DimensionUtils.applyDimension(context, 1, 2.0f);
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacing, 0, spacing, 0);
                itemDecoration.firstOffset = context.getResources().getDimensionPixelSize(R.dimen.write_article_padding_left);
                itemDecoration.lastOffset = DimensionUtils.applyDimension(context, 1, 14.0f);
                suggestionLayout.recyclerView.addItemDecoration(itemDecoration);
                suggestionLayout.recyclerView.setItemAnimator(new DefaultItemAnimator());
                suggestionLayout.recyclerView.setAdapter(suggestionLayout.adapter);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The suggestion request is skipped when the location history cache already has these
            // coordinates; LocationSuggestionCallback fills the controller with the response.
            if (!LocationHistoryService.Companion.isCached(latitude, longitude)) {
                StoryApi.apiRetrofit.create(LocationApi.class)
                        .getLocationSuggestions(NetworkConnectivityReceiver.networkType, Hardware.INSTANCE.getLanguage(), null, null, null, latitude,
                                longitude, null).enqueue(new LocationSuggestionCallback(suggestionLayout));
            }
        } else {
            // The agreement guide is offered at most five times, counted by a stored preference.
            // The count is read, incremented and saved on each offer; for example, a count of 4
            // becomes 5 and the guide shows, and the next call sees 5 and skips it.
            if (Preferences.getInstance().getInt("location_agreement_show_count", 0) < 5) {
                BasePreference preference = Preferences.getInstance();
                preference.putInt("location_agreement_show_count", preference.getInt("location_agreement_show_count", 0) + 1);
                View suggestionView = this.locationSuggestionView;
                if (suggestionView == null) {
                    ViewStub stub = this.locationStubView;
                    // The stub is inflated only while it is still attached, and its click handler,
                    // label and arrow are set once at that point.
                    if (stub != null && stub.getParent() != null) {
                        this.locationSuggestionView = stub.inflate();
                        this.locationSuggestionView.setOnClickListener(new LocationGuideClickListener(this));
                        ((TextView) this.locationSuggestionView.findViewById(R.id.tv_location)).setText(R.string.label_for_location_suggestion_from_media);
                        this.locationSuggestionView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
                    }
                } else {
                    suggestionView.setVisibility(View.VISIBLE);
                }
            }
            // The list of suggested places stays hidden while agreement is missing.
            LocationSuggestionController suggestionLayout = this.locationSuggestionLayout;
            if (suggestionLayout != null) {
                View view = suggestionLayout.view;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reuses the constructor's toast view, replacing its message with the given string resource.
     */
    public final void showToast(int n) {
        CustomToastLayout customToastLayout = this.toastLayout;
        customToastLayout.setIcon(0);
        customToastLayout.setMessageRes(n);
        customToastLayout.showToast(0);
    }

    /**
     * Also marks the sticker button selected exactly when the menu is requested open.
     */
    public final void setStickerVisible(boolean visible) {
        if (visible) {
            this.dialogMenuManager.showMenu(DialogType.STICKER);
        } else {
            this.dialogMenuManager.hideMenu();
        }
        this.stickerButton.setSelected(visible);
    }

    /**
     * Side of the target the coach mark appears on; showCoachMark builds a separate runnable for
     * each value.
     */
    public enum CoachPosition {
        COACH_UP,
        COACH_LEFT,
        COACH_DOWN
    }

    /**
     * Callbacks the owner implements for this screen. It also extends the thumbnail item and
     * reorder listeners because the same object is handed to the thumbnail adapter.
     */
    public interface WriteArticleListener extends WriteArticleThumbnailItemLayout.Listener, MediaReorderLayout.OnOrderChangedListener {
        void enableActionPost();

        void onCancelWarningDialog(boolean isClickSave);

        void onChangeMediaLink();

        void onChangeMediaPhoto();

        void onClickLocationSuggestionGuide();

        void onClickSelectedWithFriends();

        void onClickUploadCancel();

        void onExitWarningDialog(boolean isClickSave);

        void onGoToPostLocation();

        void onHashTagClick();

        void onHashTagMediaInserted(String text, HashTagModel.HashTagType hashTagType);

        void onHomeUp();

        void onMediaOrderChanged(int from, int to);

        void onPost(List<DecoratorModel> decorators);

        void onRemoveScrapObject();

        boolean onRequestScrap(String url);

        void onSaveTemporaryWarningDialog(boolean isClickSave, List<DecoratorModel> decorators);

        void onSelectAddImageButton();

        void onStickerClick();

        void onSuggestionHashTagInserted(HashTagModel hashTagModel);

        void onTextPaste();
    }

    /**
     * Callbacks for the permission spinner; a PARTIAL pick is sent to onClickPartialFriends
     * instead of onPermissionChange.
     */
    public interface PermissionListener {
        void onClickPartialFriends();

        boolean onPermissionChange(ActivityModel.Permission permission);

        void onSelectPermission(int position);
    }

    /**
     * TOOLTIP_PERMISSION and TOOLTIP_PERMISSION_PARTIAL both fall into showTooltip's default
     * branch aimed at the spinner.
     */
    public enum TooltipType {
        TOOLTIP_PLACE,
        TOOLTIP_IMAGE,
        TOOLTIP_IMAGE_REORDER,
        TOOLTIP_PERMISSION,
        TOOLTIP_PERMISSION_PARTIAL
    }

    /**
     * Attachment buttons whose activated state setAttachmentActivated can set; VIDEO has no branch
     * there.
     */
    public enum AttachmentType {
        VIDEO,
        LINK,
        EMOTICON,
        HASHTAG
    }
}
