/*
 * Shows a profile detail screen as a RecyclerView: one header (name, profile image, background
 * image and an optional profile video) followed by rows built from ProfileInfo.items.
 * ProfilePresenter, made in createPresenter, drives the screen through the ProfileView methods,
 * which open menus, confirm dialogs and other activities. onCreate sets up the list and the action
 * bar, then calls the presenter's setProfile with the profile id and an optional DetailType.
 * ProfileAdapter keeps the current ProfileInfo, its item list and the header video state; the
 * activity, ProfileItemDecoration and ImageLoadListener all read that state. The event bus
 * registration made in onCreate is removed in onDestroy.
 */
package com.kakao.story.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.DialogActionHandler;
import androidx.appcompat.widget.NavigatorLogHelper;
import kotlin.LazyKt;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.activity.MenuItemClickListener3;
import app.feed.activity.ItemClickListener;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.DefaultProfileMenuCustomizer;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.StoryAlbumActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ViewUtils;

import app.click.DispatchClickListener;

import app.ui.binding.RecyclerViewLayoutBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestOptions;

import bitmap.VideoPlayable;

import event.ProfileChangedEvent;
import event.AccountChangedEvent;
import event.SettingChangedEvent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import feed.popular.MenuItemClickListener;

import app.feed.ui.OpenProfileVideoAction;

/**
 * Through VideoPlayable, outside callers start the header video with play(), which goes back to
 * the adapter's playVideo.
 */
@PageCodeTag(com.kakao.story.ui.log.LogPageType.Profile)
public final class ProfileDetailActivity extends CommonRecyclerActivity implements VideoPlayable, ProfileView {
    public static final int defaultValue;
    /**
     * Created on the first createAdapter call and reused after that. Until then it is null, so
     * every method here that reads it checks for null first.
     */
    public ProfileDetailActivity.ProfileAdapter adapter;
    /**
     * Holds a lazy RecyclerViewLayoutBinding. Inflation is deferred until getBinding first reads
     * the value, and it uses this activity's layout inflater.
     */
    public final kotlin.Lazy binding;

    static {
        defaultValue = 0;
    }

    /**
     * Each of the three bus handlers differs only in the event type; each one asks the presenter
     * to refresh through onPrivacyChanged(true).
     */
    public final void onEventMainThread(AccountChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ((ProfileView.ProfileViewListener) getViewListener()).onPrivacyChanged(true);
    }

    public final void onEventMainThread(ProfileChangedEvent profileChangedEvent) {
        Intrinsics.checkNotNullParameter(profileChangedEvent, "profileChangedEvent");
        ((ProfileView.ProfileViewListener) getViewListener()).onPrivacyChanged(true);
    }

    public final void onEventMainThread(SettingChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ((ProfileView.ProfileViewListener) getViewListener()).onPrivacyChanged(true);
    }

    /**
     * The constructor only wires up the lazy binding. No view work happens until getBinding is
     * called.
     */
    public ProfileDetailActivity() {
        final class BindingInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public BindingInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return RecyclerViewLayoutBinding.inflate(ProfileDetailActivity.this.getLayoutInflater());
            }
        }
        binding = LazyKt.lazy(new BindingInitializer());
    }

    /**
     * Maps a row type to its hint string. The adapter uses the result as the hint of an empty row,
     * as the label of the logout row and as the start of each row's content description. Types
     * that are not listed, MUSIC included, fall to the place hint. For example, BIRTH gives
     * hint_for_profile_birthday and MUSIC gives hint_for_profile_place.
     */
    public static final int getHintResId(ProfileDetailActivity activity, ProfileCommonType.DetailType type) {
        activity.getClass();
        int resId;
        switch (type) {
            case KAKAO_ID:
                resId = com.kakao.story.R.string.ko_hint_for_profile_kakaoid;
                break;
            case STORY_ID:
                resId = com.kakao.story.R.string.hint_for_profile_storyid;
                break;
            case NOTE:
                resId = com.kakao.story.R.string.hint_for_profile_status_note;
                break;
            case BIRTH:
                resId = com.kakao.story.R.string.hint_for_profile_birthday;
                break;
            case GENDER:
                resId = com.kakao.story.R.string.hint_for_profile_gender;
                break;
            case LOGOUT:
                resId = com.kakao.story.R.string.title_logout;
                break;
            default:
                resId = com.kakao.story.R.string.hint_for_profile_place;
                break;
        }
        return resId;
    }

    /**
     * The device language is appended as the lang query value, so the notice page opens in that
     * language. The system property story.site.base_url points the page's host at another server.
     */
    public static final void openMyInfoNotice(ProfileDetailActivity activity) {
        String url = System.getProperty("story.site.base_url", "https://story.example/") + "p/myinfo_notice.html?lang=" + Hardware.INSTANCE.getLanguage();
        new app.ui.navigation.Navigator(activity).openBrowser(url);
    }

    @Override
    public final void showSettingList(int type, ArrayList profileMusicInfo) {
        // Collects the menu ids that may stay visible. Only MUSIC_LISTEN and MUSIC_DELETE are
        // mapped; any other action adds nothing. The cast expects a list of MusicAction values,
        // and other element types fail here.
        ArrayList itemIds = new ArrayList<>();
        for (ProfilePresenter.MusicAction action : (ArrayList<ProfilePresenter.MusicAction>) profileMusicInfo) {
            switch (action) {
                case MUSIC_LISTEN:
                    {
                        itemIds.add(Integer.valueOf(com.kakao.story.R.id.MUSIC_LISTEN));
                        continue;
                    }
                case MUSIC_DELETE:
                    {
                        itemIds.add(Integer.valueOf(com.kakao.story.R.id.MUSIC_DELETE));
                        continue;
                    }
                default:
                    continue;
            }
        }
        // Inflates the full profile_detail_option menu and then prunes it to the collected ids.
        // For example, an input of just MUSIC_LISTEN leaves a single item. An empty input removes
        // every item, and the menu is still shown.
        app.ui.handlers.SimpleOptionsMenu optionsMenu = new app.ui.handlers.SimpleOptionsMenu(this, com.kakao.story.R.menu.profile_detail_option);
        Menu menu = optionsMenu.getAdapter().menu;
        // Walks from the last index down, so removing an item never shifts the indices still to be
        // visited.
        for (int index = menu.size() - 1; index >= 0; index--) {
            int itemId = menu.getItem(index).getItemId();
            // itemIds holds Integer objects; the int id is autoboxed here, so contains compares
            // values with equals. Duplicate actions in the input do no harm.
            if (!itemIds.contains(itemId)) {
                menu.removeItem(itemId);
            }
        }
        // The click listener receives the original action list and type, not the pruned menu ids.
        optionsMenu.setOnItemClickListener(new app.ui.handlers.ProfileOptionClickListener(this, profileMusicInfo, type, optionsMenu));
        optionsMenu.show();
    }

    @Override
    public final void onGenderClicked(com.kakao.story.ui.log.ClickLogAction code, boolean editable, boolean unusedFlag) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Forwards to editGender, which decides between the edit screen and the confirm dialog
        // from the editable flag.
        editGender(code, editable);
    }

    @Override
    public final void onBirthClicked(com.kakao.story.ui.log.ClickLogAction code, boolean editable, boolean unusedFlag) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Forwards to editBirth in the same way.
        editBirth(code, editable);
    }

    @Override
    public final void hideProgress() {
        // Scrolls back to the top only when no profile data has been set yet or its itemCount is
        // negative. A positive itemCount is treated as a scroll target in setData instead, and
        // zero scrolls nowhere.
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        if (profileAdapter != null) {
            ProfileInfo profileInfo = profileAdapter.profileInfo;
            if (profileInfo == null || profileInfo.itemCount < 0) {
                getListView().scrollToPosition(0);
            }
        }
    }

    @Override
    public final void showBiography(ProfileBiography biography) {
        // Shows the profile image setting menu for the given biography; MenuItemClickListener
        // handles the clicks.
        com.kakao.story.ui.BaseFeedMenuDialog dialog = new DefaultProfileMenuCustomizer(this,
                com.kakao.story.R.menu.my_story_home_profile_image_setting_menu, biography);
        dialog.setOnItemClickListener(new app.feed.activity.MenuItemClickListener(dialog, 3, this)).show();
    }

    @Override
    public final void editGender(com.kakao.story.ui.log.ClickLogAction code, boolean editable) {
        Intrinsics.checkNotNullParameter(code, "code");
        // When editable, the click is logged on a Navigator, and the edit activity opens with
        // EDIT_GENDER under request code 2. Otherwise the click is logged as a page click, and a
        // confirm dialog shows dialog_message_confirm_my_info; its actions are DialogActionHandler
        // and ActionRunnable. editBirth follows the same path and differs only in the view type
        // and the handler argument.
        if (editable) {
            app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
            NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, code, navigator, null, null);
            navigator.requestCode = 2;
            KakaoAccountManageActivity.MyInfoViewType type = KakaoAccountManageActivity.MyInfoViewType.EDIT_GENDER;
            navigator.startIntent(KakaoAccountManageActivity.Companion.getIntent(navigator.context, type), true);
        } else {
            LogCodeResolver.ActionCode.Companion.getClass();
            com.kakao.story.ui.log.PageLogger.logPageClickDefaults(this, LogCodeResolver.ActionCode.Companion.create(code), null, 12);
            DialogUtilsKt.showConfirmDialog(this, 0, com.kakao.story.R.string.dialog_message_confirm_my_info, new DialogActionHandler(26, this),
                    new app.locationsearch.ActionRunnable(1, this), 0, 0, 224);
        }
    }

    @Override
    public final void showBackgroundSubMenu(ProfileBiography biography) {
        // Shows the background sub menu for the given biography; ItemClickListener handles the
        // clicks.
        com.kakao.story.ui.BaseFeedMenuDialog dialog = new com.kakao.story.ui.ProfileBackgroundMenuCustomizer(this,
                com.kakao.story.R.menu.my_story_home_background_selected_sub_menu, biography);
        dialog.setOnItemClickListener(new ItemClickListener(dialog, 3, this)).show();
    }

    @Override
    public final void play() {
        // The adapter can be null here if play is requested before createAdapter has run; the call
        // is then skipped.
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        if (profileAdapter != null) {
            profileAdapter.playVideo();
        }
    }

    @Override
    public final void openStatusTextSetting() {
        // Opens ProfileSettingsActivity for the status text in modify mode, marked as coming from
        // the biography. Every ProfileSettingsActivity launch here uses request code 1.
        // onActivityResult reacts only to request code 100, so these results go no further than
        // super.
        ProfileSettingFromType biography = ProfileSettingFromType.biography;
        Intrinsics.checkNotNullParameter(biography, "profileSettingFromType");
        Intent intent = new Intent(this, ProfileSettingsActivity.class);
        intent.putExtra("type", ProfileCommonType.Setting.status_text);
        intent.putExtra("is_modify_mode", true);
        intent.putExtra("from", biography);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void showGenderMenu(int selectedItem) {
        // Logs the _PR_A_97 click before the dialog appears. selectedItem is passed to
        // GenderOptionMenu as its default item.
        LogCodeResolver.ActionCode.ActionCodeFactory companion = LogCodeResolver.ActionCode.Companion;
        com.kakao.story.ui.log.ClickLogAction action = com.kakao.story.ui.log.ClickLogAction._PR_A_97;
        companion.getClass();
        com.kakao.story.ui.log.PageLogger.logPageClickDefaults(this, LogCodeResolver.ActionCode.Companion.create(action), null, 12);
        com.kakao.story.ui.BaseFeedMenuDialog dialog = new GenderOptionMenu(this, com.kakao.story.R.menu.my_info_gender, selectedItem);
        dialog.setOnItemClickListener(new app.ui.handlers.MenuItemClickListener(dialog, this, 0));
        dialog.show();
    }

    @Override
    public final void openNameSetting(String name) {
        // Same launch as openStatusTextSetting, but with the name setting, and the current name is
        // passed in as the name extra.
        ProfileSettingFromType biography = ProfileSettingFromType.biography;
        Intrinsics.checkNotNullParameter(biography, "profileSettingFromType");
        Intent intent = new Intent(this, ProfileSettingsActivity.class);
        intent.putExtra("type", ProfileCommonType.Setting.name);
        intent.putExtra("name", name);
        intent.putExtra("is_modify_mode", true);
        intent.putExtra("from", biography);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void updateBiography(ProfileBiography biography) {
        // Shows the profile image setting sub menu. The click listener also receives the
        // biography.
        com.kakao.story.ui.BaseFeedMenuDialog dialog = new DefaultProfileMenuCustomizer(this,
                com.kakao.story.R.menu.my_story_home_profile_image_setting_sub_menu, biography);
        dialog.setOnItemClickListener(new MenuItemClickListener(dialog, this, biography, 1)).show();
    }

    @Override
    public final void openGenderListSetting() {
        // Logs _PR_A_94 on the Navigator and then opens the gender list screen from
        // FriendsFollowsOpenSettingActivity under request code 1.
        app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
        NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, com.kakao.story.ui.log.ClickLogAction._PR_A_94, navigator, null, null);
        navigator.requestCode = 1;
        navigator.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForGenderList(navigator.context), true);
    }

    @Override
    public final void updateActionBar(boolean isTransparent) {
        // Without an action bar nothing changes, not even the status bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            return;
        }
        // A transparent bar gets the white up indicator; otherwise the regular one is used.
        if (isTransparent) {
            supportActionBar.setHomeAsUpIndicator(com.kakao.story.R.drawable.actionbar_btn_upindicator_white);
        } else {
            supportActionBar.setHomeAsUpIndicator(com.kakao.story.R.drawable.actionbar_btn_upindicator);
        }
        CharSequence title = supportActionBar.getTitle();
        // A null or empty title falls back to title_for_profile_detail. Because a span is set back
        // as the title below, later calls find a non-empty title and keep reusing it.
        if (title == null || title.length() == 0) {
            title = getResources().getString(com.kakao.story.R.string.title_for_profile_detail);
        }
        // The title color and the status bar change only when isCheckColor(isTransparent) returns
        // true. Otherwise only the up indicator has changed.
        if (isCheckColor(isTransparent)) {
            String text = title.toString();
            // In ARGB, 0 is fully transparent, so a transparent bar hides its title. -16777216 is
            // 0xFF000000, which is opaque black.
            int color = isTransparent ? 0 : -16777216;
            SpannableString spannable = new SpannableString(text);
            // The span covers the whole title, from 0 to its length, and is inclusive at both
            // ends.
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            supportActionBar.setTitle(spannable);
            toggleStatusBarWithoutTranslucent(isTransparent);
        }
    }

    @Override
    public final void showBirthdayMenu(int selectedItem) {
        // Logs the _PR_A_93 click, then shows BirthdayOptionMenu with selectedItem as its default
        // item. MenuItemClickListener2 handles the clicks.
        LogCodeResolver.ActionCode.ActionCodeFactory companion = LogCodeResolver.ActionCode.Companion;
        com.kakao.story.ui.log.ClickLogAction action = com.kakao.story.ui.log.ClickLogAction._PR_A_93;
        companion.getClass();
        com.kakao.story.ui.log.PageLogger.logPageClickDefaults(this, LogCodeResolver.ActionCode.Companion.create(action), null, 12);
        com.kakao.story.ui.BaseFeedMenuDialog dialog = new BirthdayOptionMenu(this, com.kakao.story.R.menu.my_info_birthday, selectedItem);
        dialog.setOnItemClickListener(new app.feed.activity.MenuItemClickListener2(dialog, 2, this));
        dialog.show();
    }

    @Override
    public final void openStoryIdSetting() {
        // Unlike the name and status text launches, the story id setting opens with is_modify_mode
        // set to false.
        ProfileSettingFromType biography = ProfileSettingFromType.biography;
        Intrinsics.checkNotNullParameter(biography, "profileSettingFromType");
        Intent intent = new Intent(this, ProfileSettingsActivity.class);
        intent.putExtra("type", ProfileCommonType.Setting.story_id);
        intent.putExtra("is_modify_mode", false);
        intent.putExtra("from", biography);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void showMusic(MusicMetaResponse response) {
        // A null response is ignored. Otherwise the ApplicationUrlInfo is built from the response
        // and its player, and it is handed to the music launch confirm dialog.
        if (response != null) {
            ApplicationUrlInfo applicationUrlInfo = MusicMetaResponse.Companion.getApplicationUrlInfo(response,
                    response.getPlayer());
            app.settings.LaunchConfirmDialog.createForMusic(this).launchApplication(this, applicationUrlInfo);
        }
    }

    @Override
    public final void showProfileImage(String fullImageUrl, String thumbnailImageUrl, boolean isMine) {
        // The adapter's profileImageView, or null if there is no adapter, is passed as the shared
        // view for the full-view transition. isMine chooses between MY_PROFILE_IMAGE and
        // PROFILE_IMAGE.
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        ImageView view = profileAdapter != null ? profileAdapter.profileImageView : null;
        ImageViewerActivity.ImageType type = isMine ? ImageViewerActivity.ImageType.MY_PROFILE_IMAGE
                : ImageViewerActivity.ImageType.PROFILE_IMAGE;
        app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
        navigator.startWithFullViewShare(ImageViewerActivity.getIntent(navigator.context, fullImageUrl, thumbnailImageUrl, type), 0, view, true);
    }

    @Override
    public final app.widget.adapter.FooterAdapter createAdapter() {
        // Keeps a single adapter for the life of the activity. The header views and video
        // container cached in it stay reachable from the activity's other methods.
        if (adapter == null) {
            adapter = new ProfileDetailActivity.ProfileAdapter(this);
        }
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        Intrinsics.checkNotNull(profileAdapter);
        return profileAdapter;
    }

    @Override
    public final ProfileView.ProfileViewListener createPresenter() {
        // Each call builds a fresh presenter on a new BiographyModel.
        return new ProfilePresenter(this, new app.ui.handlers.BiographyModel());
    }

    @Override
    public final int getPositionY() {
        // Gives the on-screen Y of the profile image only when the adapter has video info with a
        // usable URL. Otherwise it gives -1, or 0 when no adapter exists yet.
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        int positionY;
        if (profileAdapter != null) {
            bitmap.ProfileVideoInfo videoInfo = profileAdapter.videoInfo;
            positionY = videoInfo != null && videoInfo.hasUsableUrl ? ViewUtils.getYOnScreen(profileAdapter.profileImageView) : -1;
        } else {
            positionY = 0;
        }
        return positionY;
    }

    @Override
    public final void showLinkDialog(String fullImageUrl, boolean isMine) {
        // Like showProfileImage, but for the background image: it uses backgroundImageView as the
        // shared view and passes no thumbnail URL.
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        ImageView view = profileAdapter != null ? profileAdapter.backgroundImageView : null;
        ImageViewerActivity.ImageType type = isMine ? ImageViewerActivity.ImageType.MY_PROFILE_BACKGROUND
                : ImageViewerActivity.ImageType.PROFILE_BACKGROUND;
        app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
        navigator.startWithFullViewShare(ImageViewerActivity.getIntent(navigator.context, fullImageUrl, null, type), 0, view, true);
    }

    @Override
    public final void openBirthListSetting() {
        // Logs _PR_A_346, then opens the birth list screen from FriendsFollowsOpenSettingActivity
        // under request code 1.
        app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
        NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, com.kakao.story.ui.log.ClickLogAction._PR_A_346, navigator, null, null);
        navigator.requestCode = 1;
        navigator.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForBirthList(navigator.context), true);
    }

    @Override
    public final androidx.viewbinding.ViewBinding getBinding() {
        // Reading the lazy value inflates the binding on first access; later calls return the same
        // instance.
        return (RecyclerViewLayoutBinding) binding.getValue();
    }

    @Override
    public final void openProfileImageChange(MediaTargetType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Opens the profile media change screen in IMAGE_ONLY mode with the PROFILE entry point.
        startActivity(ProfileMediaChangeActivity.createIntent(this, com.kakao.story.ui.profilemedia.ProfileMediaView.ProfileMediaType.IMAGE_ONLY,
                com.kakao.story.ui.profilemedia.ProfileMediaView.ProfileMediaEntryPoint.PROFILE));
    }

    @Override
    public final void showProfileVideo(String fullImageUrl, String thumbnailImageUrl, boolean isMine) {
        // Throws if getStoryPage returns null, before any video action is built.
        com.kakao.story.ui.log.LoggablePage storyPage = getStoryPage();
        Intrinsics.checkNotNullParameter(storyPage, "storyPage");
        // Wraps the video URLs and the story page in an OpenProfileVideoAction and lets
        // VideoMediaPlayer.checkMobilePlayAndRun decide when to run it.
        com.kakao.story.media.VideoMediaPlayer.checkMobilePlayAndRun(this, new OpenProfileVideoAction(this, fullImageUrl, thumbnailImageUrl, true, storyPage));
    }

    @Override
    public final void openStoryMedia(MediaTargetType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The PROFILE target opens the media change screen in STORY_MEDIA mode. Any other target
        // opens the story album for that target type.
        if (type == MediaTargetType.PROFILE) {
            startActivity(ProfileMediaChangeActivity.createIntent(this, com.kakao.story.ui.profilemedia.ProfileMediaView.ProfileMediaType.STORY_MEDIA,
                    com.kakao.story.ui.profilemedia.ProfileMediaView.ProfileMediaEntryPoint.PROFILE));
        } else {
            startActivity(StoryAlbumActivity.getIntent(this, type));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 is handled, whatever the result code. It posts a
        // SettingChangedEvent carrying status_music. While this activity is registered, its own
        // SettingChangedEvent handler receives that event as well and asks the presenter to
        // refresh.
        if (requestCode == 100) {
            de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
            ProfileCommonType.Setting statusMusic = ProfileCommonType.Setting.status_music;
            Intrinsics.checkNotNullParameter(statusMusic, "type");
            bus.BusEvent event = new SettingChangedEvent();
            event.data = statusMusic;
            eventBus.post(event);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers on the default bus before anything else. onDestroy unregisters, so each
        // created activity is subscribed exactly once.
        de.greenrobot.event.EventBus.getDefault().register(this);
        Intent intent = getIntent();
        int missingId = -1;
        // A missing profile_id reads as -1 and is replaced by the account's id further down.
        int profileId = intent.getIntExtra("profile_id", -1);
        getIntent().getLongExtra("group_id", -1L);
        Serializable serializableExtra;
        ProfileCommonType.DetailType type;
        // The type extra is used only when it is a DetailType; if it is absent or of another
        // class, the presenter receives null.
        if (getIntent().hasExtra("type") && (serializableExtra = getIntent().getSerializableExtra("type")) instanceof ProfileCommonType.DetailType) {
            type = (ProfileCommonType.DetailType) serializableExtra;
        } else {
            type = null;
        }
        int bottomPadding = util.DensityUtil.toPx(20.0F);
        // The bottom padding, together with clipToPadding off, lets the last rows scroll into the
        // padded area instead of being clipped. The same padding value is given to the insets
        // listener.
        getListView().setPadding(0, 0, 0, bottomPadding);
        getListView().setClipToPadding(false);
        RecyclerView listView = getListView();
        f9.BottomInsetListener insetListener = new f9.BottomInsetListener(bottomPadding);
        ViewCompat.setOnApplyWindowInsetsListener(listView, insetListener);
        // With no item animator, rebinding after setData swaps rows without change animations.
        getListView().setItemAnimator(null);
        getListView().setBackgroundResource(com.kakao.story.R.color.light_gray);
        getListView().addItemDecoration(new ProfileDetailActivity.ProfileItemDecoration());
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, com.kakao.story.R.drawable.actionbar_background_line);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so setting alpha to 0 does not change
            // other uses of the same resource. The line starts invisible, and the scroll listener
            // below controls it.
            drawable.mutate().setAlpha(0);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(drawable);
        }
        // The scroll listener controls the action bar line drawable and view over
        // AppConfig.actionBarFadeHeight of scrolling, and reports visibility changes to
        // ProfileToggleListener.
        app.scroll.ScrollShadowListener scrollShadowListener = new app.scroll.ScrollShadowListener(app.common.AppConfig.actionBarFadeHeight);
        View actionBarView = getActionBarView();
        scrollShadowListener.shadowDrawable = drawable;
        scrollShadowListener.shadowView = actionBarView;
        scrollShadowListener.visibilityListener = new app.ui.handlers.ProfileToggleListener(this);
        getListView().addOnScrollListener(scrollShadowListener);
        // A second scroll listener is added for the profile video.
        getListView().addOnScrollListener(new bitmap.ProfileVideoScrollListener());
        // Without an explicit profile id, the stored account's id is used. With no stored account,
        // -1 is passed to the presenter.
        if (profileId == -1) {
            int stableFlag = app.prefs.AccountPreference.VERSION;
            AccountModel model = app.prefs.AccountPreference.Companion.getInstance().getAccount();
            profileId = model != null ? model.getId() : missingId;
        }
        ((ProfileView.ProfileViewListener) getViewListener()).setProfile(profileId, type);
    }

    @Override
    public final void onDestroy() {
        // Releases the header video before dropping the bus subscription made in onCreate.
        super.onDestroy();
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        if (profileAdapter != null) {
            ProfileVideoContainerLayout videoContainer = profileAdapter.videoContainer;
            if (videoContainer != null) {
                videoContainer.releaseMedia();
            }
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onPause() {
        // Releases the header video whenever the activity leaves the foreground; onResume tries to
        // play it again.
        super.onPause();
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        if (profileAdapter != null) {
            ProfileVideoContainerLayout videoContainer = profileAdapter.videoContainer;
            if (videoContainer != null) {
                videoContainer.releaseMedia();
            }
        }
    }

    @Override
    public final void onResume() {
        // playVideo checks every playback condition itself, so calling it on each resume is
        // enough.
        super.onResume();
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        if (profileAdapter != null) {
            profileAdapter.playVideo();
        }
    }

    @Override
    public final ProfileInfo getProfileInfo() {
        // Null before the adapter exists or before setData has received a ProfileInfo.
        ProfileDetailActivity.ProfileAdapter profileAdapter = adapter;
        return profileAdapter != null ? profileAdapter.profileInfo : null;
    }

    @Override
    public final void showLogoutDialog() {
        // The logout confirm dialog runs ActionRunnable on confirmation, and the button text comes
        // from dialog_logout.
        DialogUtilsKt.showTaskDialog(this, com.kakao.story.R.string.message_confirm_logout, new app.locationsearch.ActionRunnable(2, this), null,
                getString(com.kakao.story.R.string.dialog_logout), null, null);
    }

    @Override
    public final void showSetting(int profileId, ProfileCommonType.Setting setting) {
        // The setting launch that also passes profile_id and asks the setting screen to fetch with
        // need_fetch set to true; it is not in modify mode.
        Intrinsics.checkNotNullParameter(setting, "type");
        ProfileSettingFromType biography = ProfileSettingFromType.biography;
        Intrinsics.checkNotNullParameter(biography, "profileSettingFromType");
        Intent intent = new Intent(this, ProfileSettingsActivity.class);
        intent.putExtra("type", setting);
        intent.putExtra("profile_id", profileId);
        intent.putExtra("is_modify_mode", false);
        intent.putExtra("need_fetch", true);
        intent.putExtra("from", biography);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void openGifVideoChange(MediaTargetType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Opens the profile media change screen in GIF_VIDEO mode with the PROFILE entry point.
        startActivity(ProfileMediaChangeActivity.createIntent(this, com.kakao.story.ui.profilemedia.ProfileMediaView.ProfileMediaType.GIF_VIDEO,
                com.kakao.story.ui.profilemedia.ProfileMediaView.ProfileMediaEntryPoint.PROFILE));
    }

    @Override
    public final boolean useOverlayStatusbar() {
        return true;
    }

    @Override
    public final void showBiographyDialog(ProfileBiography biography) {
        // Shows the background selected menu for the given biography; MenuItemClickListener3
        // handles the clicks.
        com.kakao.story.ui.BaseFeedMenuDialog dialog = new com.kakao.story.ui.ProfileBackgroundMenuCustomizer(this,
                com.kakao.story.R.menu.my_story_home_background_selected_menu, biography);
        dialog.setOnItemClickListener(new MenuItemClickListener3(dialog, this, 2)).show();
    }

    @Override
    public final void editBirth(com.kakao.story.ui.log.ClickLogAction code, boolean editable) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Same flow as editGender, with EDIT_BIRTH as the view type and a different
        // DialogActionHandler argument for the confirm dialog.
        if (editable) {
            app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
            NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, code, navigator, null, null);
            navigator.requestCode = 2;
            KakaoAccountManageActivity.MyInfoViewType type = KakaoAccountManageActivity.MyInfoViewType.EDIT_BIRTH;
            navigator.startIntent(KakaoAccountManageActivity.Companion.getIntent(navigator.context, type), true);
        } else {
            LogCodeResolver.ActionCode.Companion.getClass();
            com.kakao.story.ui.log.PageLogger.logPageClickDefaults(this, LogCodeResolver.ActionCode.Companion.create(code), null, 12);
            DialogUtilsKt.showConfirmDialog(this, 0, com.kakao.story.R.string.dialog_message_confirm_my_info, new DialogActionHandler(29, this),
                    new app.locationsearch.ActionRunnable(1, this), 0, 0, 224);
        }
    }

    @Override
    public final void openBackgroundPicker(MediaTargetType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The picker always targets BACKGROUND, whatever type is passed, and it filters by PNG,
        // JPEG and WebP MIME types.
        app.ui.navigation.Navigator navigator = new app.ui.navigation.Navigator(this);
        MediaTargetType background = MediaTargetType.BACKGROUND;
        navigator.startIntent(MediaPickerActivity.getIntent(navigator.context, "image/png,image/jpeg,image/webp", 1, background), true);
    }

    public static final class IntentFactory {
        public static Intent newIntent(Context context) {
            // Builds an intent without extras, so onCreate falls back to the stored account's id
            // and passes a null type.
            return new Intent(context, ProfileDetailActivity.class);
        }
    }

    /**
     * Adapter for the header and the content rows. Its fields are the profile state shared with
     * the activity: data from setData, the header views cached when the header holder is created,
     * and the attach flag that gates video playback.
     */
    public final class ProfileAdapter extends app.widget.adapter.PagingBaseAdapter<RecyclerView.ViewHolder> {
        public ProfileInfo profileInfo;
        /**
         * Rebuilt on every setData from the profile's video URLs; it is null while there is no
         * ProfileInfo.
         */
        public bitmap.ProfileVideoInfo videoInfo;
        /**
         * The header views set in onCreateHeaderViewHolder. Each new header holder overwrites
         * them, so they always point at the latest header.
         */
        public ProfileVideoContainerLayout videoContainer;
        /**
         * The same list as profileInfo.items, kept so binding and ProfileItemDecoration can index
         * rows directly.
         */
        public ArrayList items;
        /**
         * Set true and false by the header's attach listener, so playVideo never starts while the
         * header is off the window.
         */
        public boolean attached;
        public ImageView backgroundImageView;
        public ImageView profileImageView;
        public final ProfileDetailActivity hostActivity;

        public ProfileAdapter(ProfileDetailActivity activity) {
            super(activity, true, false, false, 8, null);
            Intrinsics.checkNotNullParameter(activity, "activity");
            hostActivity = activity;
        }

        @Override
        public final int getContentItemCount() {
            // A missing ProfileInfo or a null item list both count as zero content rows.
            ProfileInfo info = profileInfo;
            if (info != null) {
                ArrayList infoItems = info.items;
                if (infoItems != null) {
                    return infoItems.size();
                }
            }
            return 0;
        }

        @Override
        public final int getContentItemViewType(int position) {
            // Every content row uses one view type. Group titles and normal rows share
            // ContentViewHolder and switch between their two layouts by visibility.
            return 1;
        }

        public final void playVideo() {
            bitmap.ProfileVideoInfo info = videoInfo;
            // Playback needs all of the following, checked in order: video info with a usable URL,
            // auto-play allowed, the header attached, and the profile image visible for play
            // inside the list. If any check fails, the method returns without a call to the
            // container. It is called from play, onResume, header binding and header attach.
            if (info != null && info.hasUsableUrl) {
                if (!ProfileVideoContainerLayout.isAutoPlayAllowed()) {
                    return;
                }
                if (attached && ProfileVideoContainerLayout.isViewVisibleForPlay(profileImageView, ProfileDetailActivity.this.getListView(), false)) {
                    ProfileVideoContainerLayout container = videoContainer;
                    if (container != null) {
                        container.playItem(videoInfo, ProfileVideoContainerLayout.ProfileVideoEntryPoint.PROFILE_DETAIL_MAIN);
                    }
                }
            }
        }

        @Override
        public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int dataType) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // With no data the holder is left as it was bound before.
            if (profileInfo == null) {
                return;
            }
            ProfileDetailActivity.ProfileAdapter.ContentViewHolder viewHolder = (ProfileDetailActivity.ProfileAdapter.ContentViewHolder) holder;
            List itemList = items;
            ProfileInfo.ProfileDetailItem item;
            if (itemList != null) {
                // position indexes the content items; a null list gives a null item, and that row
                // is bound as a normal row of type NOTE.
                item = (ProfileInfo.ProfileDetailItem) itemList.get(position);
            } else {
                item = null;
            }
            ProfileCommonType.DetailType detailType = item != null ? item.detailType : null;
            ProfileCommonType.DetailType groupTitle = ProfileCommonType.DetailType.GROUP_TITLE;
            View titleLayout = viewHolder.titleLayout;
            View normalLayout = viewHolder.normalLayout;
            ProfileDetailActivity activity = ProfileDetailActivity.this;
            int visible = 0;
            // A GROUP_TITLE row shows only the title layout. Its order field is used as the string
            // resource id of the title text.
            if (detailType == groupTitle) {
                normalLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                int titleResId = item.order;
                CharSequence title = text.StringFormatter.from(hostActivity, titleResId).build();
                TextView groupTitleView = viewHolder.groupTitleView;
                groupTitleView.setText(title);
                // Only an editable title gets a click listener; a non-editable one clears any
                // listener left from a recycled binding.
                if (item.editable) {
                    groupTitleView.setOnClickListener(new app.click.ClickDispatcher(2, activity));
                } else {
                    groupTitleView.setOnClickListener(null);
                }
                // Visibility 8 is View.GONE, so the info icon shows only for editable titles,
                // while its click listener is always set.
                int infoVisibility = !item.editable ? 8 : visible;
                ImageView infoView = viewHolder.infoView;
                infoView.setVisibility(infoVisibility);
                infoView.setOnClickListener(new app.setting.privacy.SettingClickListener(3, activity));
                viewHolder.itemView.setOnClickListener(null);
            } else {
                normalLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                ProfileCommonType.DetailType type;
                // A null item or a null detailType is treated as NOTE, so the row gets the note
                // icon and the status note hint.
                if (item == null || (type = item.detailType) == null) {
                    type = ProfileCommonType.DetailType.NOTE;
                }
                int stableValue = ProfileDetailActivity.defaultValue;
                activity.getClass();
                int iconResId;
                // Maps the row type to its icon; any type not listed, including NOTE, uses
                // ico_profile_note.
                switch (type) {
                    case KAKAO_ID:
                        iconResId = com.kakao.story.R.drawable.ico_profile_kakaoid;
                        break;
                    case STORY_ID:
                        iconResId = com.kakao.story.R.drawable.ico_profile_storyid;
                        break;
                    case MUSIC:
                        iconResId = com.kakao.story.R.drawable.ico_profile_music;
                        break;
                    case BIRTH:
                        iconResId = com.kakao.story.R.drawable.ico_profile_birth;
                        break;
                    case GENDER:
                        iconResId = com.kakao.story.R.drawable.ico_profile_gender;
                        break;
                    case LOGOUT:
                        iconResId = com.kakao.story.R.drawable.ico_logout;
                        break;
                    default:
                        iconResId = com.kakao.story.R.drawable.ico_profile_note;
                        break;
                }
                ImageView iconView = viewHolder.iconView;
                iconView.setImageResource(iconResId);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                TextView titleView = viewHolder.titleView;
                // Bold is set first on every bind because holders are recycled. Only the
                // empty-value branch below switches back to the regular typeface.
                titleView.setTypeface(typeface);
                // The content description joins the row's hint text and the talkback button
                // suffix, for example the birthday hint followed by the button text.
                titleView.setContentDescription(activity.getString(ProfileDetailActivity.getHintResId(activity, type))
                        + activity.getString(com.kakao.story.R.string.ko_talkback_description_button));
                String value;
                if (item != null) {
                    value = item.detailValue;
                } else {
                    value = null;
                }
                if (value != null && value.length() != 0) {
                    // For GENDER, only "Male" and "Female" are mapped to localized strings; any
                    // other value sets no text.
                    if (type == ProfileCommonType.DetailType.GENDER) {
                        if ((item != null ? item.detailValue : null) != null) {
                            if (Intrinsics.areEqual(item.detailValue, "Male")) {
                                titleView.setText(com.kakao.story.R.string.male);
                            } else if (Intrinsics.areEqual(item.detailValue, "Female")) {
                                titleView.setText(com.kakao.story.R.string.female);
                            }
                        }
                    } else {
                        titleView.setText(item != null ? item.detailValue : null);
                    }
                } else if (type == ProfileCommonType.DetailType.LOGOUT) {
                    titleView.setText(ProfileDetailActivity.getHintResId(activity, type));
                    titleView.setHint("");
                } else {
                    titleView.setText("");
                    titleView.setHint(ProfileDetailActivity.getHintResId(activity, type));
                    titleView.setTypeface(Typeface.DEFAULT);
                }
                viewHolder.profileImageView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                TextView descView = viewHolder.descView;
                // selected shows the verify-email message in purple under the title; otherwise the
                // description is hidden.
                if (item != null && item.selected) {
                    descView.setText(com.kakao.story.R.string.title_profile_need_verify_email);
                    descView.setTextColor(activity.getResources().getColor(com.kakao.story.R.color.purple));
                    descView.setVisibility(View.VISIBLE);
                } else {
                    descView.setVisibility(View.GONE);
                }
                View newView = viewHolder.newView;
                if (item != null && item.visible) {
                    newView.setVisibility(View.VISIBLE);
                } else {
                    newView.setVisibility(View.GONE);
                }
                View endDivider = viewHolder.endDivider;
                View middleDivider = viewHolder.middleDivider;
                // A changed item swaps the middle divider for the end divider;
                // ProfileItemDecoration also adds bottom spacing under the same rows.
                if (item != null && item.changed) {
                    middleDivider.setVisibility(View.GONE);
                    endDivider.setVisibility(View.VISIBLE);
                } else {
                    middleDivider.setVisibility(View.VISIBLE);
                    endDivider.setVisibility(View.GONE);
                }
                viewHolder.newCountView.setVisibility(View.GONE);
                ImageView goView = viewHolder.goView;
                if (item != null && item.required) {
                    goView.setVisibility(View.VISIBLE);
                } else {
                    goView.setVisibility(View.GONE);
                }
                // Only editable rows are clickable, and ClickRouter receives the bound item.
                // Non-editable rows clear the listener from any earlier binding.
                if (item != null && item.editable) {
                    viewHolder.itemView.setOnClickListener(new app.clicks2.ClickRouter(item, 17, activity));
                } else {
                    viewHolder.itemView.setOnClickListener(null);
                }
            }
        }

        @Override
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            ProfileInfo info = profileInfo;
            // Nothing is bound until setData has supplied a ProfileInfo.
            if (info == null) {
                return;
            }
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            String nickname = info.nickname;
            List<String> tags = info.tags;
            boolean hasMusic = info.hasMusic;
            viewHolder.nameView.bindName(nickname, tags, hasMusic);
            app.glide.transform.ImageLoader imageLoader = app.glide.transform.ImageLoader.INSTANCE;
            String profileImageUrl = info.profileImageUrl;
            RequestOptions profileOptions = app.glide.transform.ImageOptions.profileOptions;
            ImageView profileImage = viewHolder.profileImageView;
            app.glide.transform.ImageLoader.loadImageDefaults(imageLoader, ProfileDetailActivity.this, profileImageUrl, profileImage, profileOptions, null, 112);
            String backgroundUrl = info.backgroundImageUrl;
            // A non-empty backgroundImageUrl means backgroundDisplayUrl is loaded. A null or empty
            // one is passed through as is, so "" stays "".
            String imageUrl = backgroundUrl != null && backgroundUrl.length() != 0 ? info.backgroundDisplayUrl : info.backgroundImageUrl;
            RequestOptions argbOptions = app.glide.transform.ImageOptions.argbDataOptions;
            ImageLoadListener loadListener = new ImageLoadListener(viewHolder, this);
            ProfileDetailActivity activity = ProfileDetailActivity.this;
            // The bitmap arrives in ImageLoadListener, which fills backgroundImageView and may set
            // the video mask once loading finishes.
            app.glide.transform.ImageLoader.downloadBitmapSafe(activity, imageUrl, argbOptions, loadListener);
            app.feed.activity.ActivityClickListener backgroundClickListener = new app.feed.activity.ActivityClickListener(5, activity);
            viewHolder.backgroundImageView.setOnClickListener(backgroundClickListener);
            app.ui.handlers.MultiActionClickListener profileClickListener = new app.ui.handlers.MultiActionClickListener(0, activity);
            viewHolder.profileImageView.setOnClickListener(profileClickListener);
            boolean isPublic = info.isPublic;
            ImageView goView = viewHolder.goView;
            View endDivider = viewHolder.endDivider;
            View thinDivider = viewHolder.thinDivider;
            // A public profile makes the name area clickable and shows the thin divider and the go
            // arrow. A non-public one shows the end divider, and ProfileItemDecoration adds space
            // under the header.
            if (isPublic) {
                DispatchClickListener nameClickListener = new DispatchClickListener(4, activity);
                viewHolder.nameContainer.setOnClickListener(nameClickListener);
                thinDivider.setVisibility(View.VISIBLE);
                endDivider.setVisibility(View.GONE);
                goView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameContainer.setOnClickListener(null);
                thinDivider.setVisibility(View.GONE);
                endDivider.setVisibility(View.VISIBLE);
                goView.setVisibility(View.GONE);
            }
            bitmap.ProfileVideoInfo currentVideoInfo = videoInfo;
            // With a usable video URL, the mask source is set and playback is attempted right
            // away. Otherwise any media still held by the container is released.
            if (currentVideoInfo != null && currentVideoInfo.hasUsableUrl) {
                viewHolder.videoContainer.setProfileVideoMaskSourceView(viewHolder.backgroundContainer);
                playVideo();
            } else {
                ProfileVideoContainerLayout container = videoContainer;
                if (container != null) {
                    container.releaseMedia();
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            // attachToRoot is false; RecyclerView adds the row view itself.
            View view = LayoutInflater.from(hostActivity)
                    .inflate(com.kakao.story.R.layout.profile_detail_content_layout, viewGroup, false);
            Intrinsics.checkNotNull(view);
            return new ProfileDetailActivity.ProfileAdapter.ContentViewHolder(view);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            View view = LayoutInflater.from(hostActivity)
                    .inflate(com.kakao.story.R.layout.profile_detail_header_layout, viewGroup, false);
            Intrinsics.checkNotNull(view);
            HeaderViewHolder viewHolder = new HeaderViewHolder(view);
            // Caches the header views in the adapter so that the activity's image viewers,
            // getPositionY and the lifecycle methods can reach them.
            backgroundImageView = viewHolder.backgroundImageView;
            profileImageView = viewHolder.profileImageView;
            videoContainer = viewHolder.videoContainer;
            // Attaching marks the header as attached and tries to play; detaching clears the flag
            // and releases the media. Playback therefore follows the header on and off the window.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public final void onViewAttachedToWindow(View v) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    ProfileDetailActivity.ProfileAdapter profileAdapter = ProfileDetailActivity.ProfileAdapter.this;
                    profileAdapter.attached = true;
                    profileAdapter.playVideo();
                }

                @Override
                public final void onViewDetachedFromWindow(View v) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    ProfileDetailActivity.ProfileAdapter profileAdapter = ProfileDetailActivity.ProfileAdapter.this;
                    profileAdapter.attached = false;
                    ProfileVideoContainerLayout container = profileAdapter.videoContainer;
                    if (container != null) {
                        container.releaseMedia();
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public final void setData(app.widget.adapter.ContentList data) {
            ProfileInfo info;
            // Data that is not a ProfileInfo clears the profile, the items and the video info,
            // leaving zero content rows.
            if (data instanceof ProfileInfo) {
                info = (ProfileInfo) data;
            } else {
                info = null;
            }
            profileInfo = info;
            items = info != null ? info.items : null;
            videoInfo = null;
            if (info != null) {
                // itemCount is used as an adapter position to scroll to. For example, 3 scrolls to
                // position 3 with AppConfig.profileScrollOffset. Zero or a negative value does not
                // scroll here.
                int scrollPosition = info.itemCount;
                int stableValue = ProfileDetailActivity.defaultValue;
                CommonRecyclerActivity activity = ProfileDetailActivity.this;
                if (scrollPosition > 0) {
                    activity.getLayoutManager().scrollToPositionWithOffset(scrollPosition, app.common.AppConfig.profileScrollOffset);
                } else {
                    activity.getClass();
                }
                // The video info is rebuilt for every non-null profile with the USE_SMALL URL
                // policy; its hasUsableUrl later decides playback and masking.
                videoInfo = new bitmap.ProfileVideoInfo(info.videoUrl, info.videoThumbnailUrl, null, bitmap.ProfileVideoInfo.UrlPolicy.USE_SMALL);
            }
        }

        /**
         * Looks up each row view once. A missing id fails the null check, and a view of another
         * class fails the cast.
         */
        public final class ContentViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout titleLayout;
            public final RelativeLayout normalLayout;
            public final ImageView iconView;
            public final ImageView profileImageView;
            public final ImageView infoView;
            public final TextView titleView;
            public final TextView descView;
            public final TextView groupTitleView;
            public final View newView;
            public final TextView newCountView;
            public final ImageView goView;
            public final View middleDivider;
            public final View endDivider;

            public ContentViewHolder(View view) {
                super(view);
                View titleLayoutView = view.findViewById(com.kakao.story.R.id.ll_type_title);
                Intrinsics.checkNotNullExpressionValue(titleLayoutView, "findViewById(...)");
                titleLayout = (LinearLayout) titleLayoutView;
                View normalLayoutView = view.findViewById(com.kakao.story.R.id.rl_type_normal);
                Intrinsics.checkNotNullExpressionValue(normalLayoutView, "findViewById(...)");
                normalLayout = (RelativeLayout) normalLayoutView;
                View icon = view.findViewById(com.kakao.story.R.id.iv_icon);
                Intrinsics.checkNotNullExpressionValue(icon, "findViewById(...)");
                iconView = (ImageView) icon;
                View profileImage = view.findViewById(com.kakao.story.R.id.iv_profile_image);
                Intrinsics.checkNotNullExpressionValue(profileImage, "findViewById(...)");
                profileImageView = (ImageView) profileImage;
                View info = view.findViewById(com.kakao.story.R.id.iv_info);
                Intrinsics.checkNotNullExpressionValue(info, "findViewById(...)");
                infoView = (ImageView) info;
                View title = view.findViewById(com.kakao.story.R.id.tv_title);
                Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
                titleView = (TextView) title;
                View desc = view.findViewById(com.kakao.story.R.id.tv_desc);
                Intrinsics.checkNotNullExpressionValue(desc, "findViewById(...)");
                descView = (TextView) desc;
                View groupTitle = view.findViewById(com.kakao.story.R.id.tv_group_title);
                Intrinsics.checkNotNullExpressionValue(groupTitle, "findViewById(...)");
                groupTitleView = (TextView) groupTitle;
                View newBadge = view.findViewById(com.kakao.story.R.id.v_new);
                Intrinsics.checkNotNullExpressionValue(newBadge, "findViewById(...)");
                newView = newBadge;
                View newCount = view.findViewById(com.kakao.story.R.id.tv_new_count);
                Intrinsics.checkNotNullExpressionValue(newCount, "findViewById(...)");
                newCountView = (TextView) newCount;
                View go = view.findViewById(com.kakao.story.R.id.iv_go);
                Intrinsics.checkNotNullExpressionValue(go, "findViewById(...)");
                goView = (ImageView) go;
                View middle = view.findViewById(com.kakao.story.R.id.middle_divider);
                Intrinsics.checkNotNullExpressionValue(middle, "findViewById(...)");
                middleDivider = middle;
                View end = view.findViewById(com.kakao.story.R.id.end_divider);
                Intrinsics.checkNotNullExpressionValue(end, "findViewById(...)");
                endDivider = end;
            }
        }

        /**
         * Holds the header views, looked up once. As a VideoHolder, it returns the host activity
         * as its player, whose play() goes back to this adapter's playVideo.
         */
        public final class HeaderViewHolder extends RecyclerView.ViewHolder implements bitmap.VideoHolder {
            public final RelativeLayout nameContainer;
            public final ProfileNameTextView nameView;
            public final ImageView profileImageView;
            public final ProfileVideoContainerLayout videoContainer;
            public final LinearLayout backgroundContainer;
            public final ImageView backgroundImageView;
            public final View thinDivider;
            public final View endDivider;
            public final ImageView goView;

            public HeaderViewHolder(View view) {
                super(view);
                View nameContainerView = view.findViewById(com.kakao.story.R.id.rl_name_container);
                Intrinsics.checkNotNullExpressionValue(nameContainerView, "findViewById(...)");
                nameContainer = (RelativeLayout) nameContainerView;
                View name = view.findViewById(com.kakao.story.R.id.tv_profile_name);
                Intrinsics.checkNotNullExpressionValue(name, "findViewById(...)");
                nameView = (ProfileNameTextView) name;
                View profileImage = view.findViewById(com.kakao.story.R.id.iv_profile_image);
                Intrinsics.checkNotNullExpressionValue(profileImage, "findViewById(...)");
                profileImageView = (ImageView) profileImage;
                View video = view.findViewById(com.kakao.story.R.id.rl_profile_video_container);
                Intrinsics.checkNotNullExpressionValue(video, "findViewById(...)");
                videoContainer = (ProfileVideoContainerLayout) video;
                View backgroundContainerView = view.findViewById(com.kakao.story.R.id.ll_profile_backgroud_container);
                Intrinsics.checkNotNullExpressionValue(backgroundContainerView, "findViewById(...)");
                backgroundContainer = (LinearLayout) backgroundContainerView;
                View background = view.findViewById(com.kakao.story.R.id.iv_profile_background);
                Intrinsics.checkNotNullExpressionValue(background, "findViewById(...)");
                backgroundImageView = (ImageView) background;
                View thin = view.findViewById(com.kakao.story.R.id.thin_divider);
                Intrinsics.checkNotNullExpressionValue(thin, "findViewById(...)");
                thinDivider = thin;
                View end = view.findViewById(com.kakao.story.R.id.end_divider);
                Intrinsics.checkNotNullExpressionValue(end, "findViewById(...)");
                endDivider = end;
                View go = view.findViewById(com.kakao.story.R.id.iv_go);
                Intrinsics.checkNotNullExpressionValue(go, "findViewById(...)");
                goView = (ImageView) go;
            }

            @Override
            public final VideoPlayable getPlayer() {
                return ProfileDetailActivity.ProfileAdapter.this.hostActivity;
            }
        }
    }

    /**
     * Adds toPx(10.0F) of bottom space under the header when the profile is not public, and under
     * each changed content row. When there are no content rows, no view gets an offset, the header
     * included.
     */
    public final class ProfileItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            super.getItemOffsets(outRect, view, parent, state);
            ProfileDetailActivity activity = ProfileDetailActivity.this;
            ProfileDetailActivity.ProfileAdapter profileAdapter = activity.adapter;
            if (profileAdapter != null && profileAdapter.getContentItemCount() > 0) {
                // A view being removed has no adapter position (-1). It becomes -2 below,
                // getOrNull returns null, and no offset is added.
                int position = parent.getChildAdapterPosition(view);
                // position 0 is the header; content items start at 1
                if (position == 0) {
                    ProfileDetailActivity.ProfileAdapter headerAdapter = activity.adapter;
                    if (headerAdapter != null) {
                        ProfileInfo profileInfo = headerAdapter.profileInfo;
                        if (profileInfo != null && !profileInfo.isPublic) {
                            outRect.bottom = util.DensityUtil.toPx(10.0F);
                        }
                    }
                    return;
                }
                // Converts the adapter position into an index into items; for example, adapter
                // position 3 reads items[2].
                position--;
                ProfileDetailActivity.ProfileAdapter contentAdapter = activity.adapter;
                if (contentAdapter != null) {
                    ArrayList contentItems = contentAdapter.items;
                    if (contentItems != null) {
                        ProfileInfo.ProfileDetailItem item = (ProfileInfo.ProfileDetailItem) CollectionsKt.getOrNull(contentItems, position);
                        if (item != null && item.changed) {
                            outRect.bottom = util.DensityUtil.toPx(10.0F);
                        }
                    }
                }
            }
        }
    }
}
