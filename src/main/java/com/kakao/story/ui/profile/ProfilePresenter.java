/*
 * Acts as the presenter for a profile detail screen, turning view callbacks into view calls,
 * activity launches or profile API requests, and turning the model's biography into a ProfileInfo
 * list of detail items. setProfile records the profile id, whether it is the signed-in account's
 * own profile, and which detail to focus. It then goes through onPrivacyChanged to onRefresh,
 * which calls model.fetch. Model updates come back through onModelUpdated, and convert builds the
 * rows from model.biography. Nearly every handler branches on model.isMine, and most treat a null
 * biography as "show nothing" or pass nulls along.
 */
package com.kakao.story.ui.profile;

import android.content.Intent;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.GenderType;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileCommonType.DetailType;
import com.kakao.story.data.response.TextMetaResponse;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.profilemedia.ProfileBackgroundDefaultImageActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaView;
import com.kakao.story.util.DateFormatter;
import com.kakao.story.util.DateTextUtils;
import com.kakao.story.util.StringUtils;

import app.prefs.AccountPreference;
import app.adapter.ActivityMenuAdapter;
import app.api3.ProfileApi;
import app.api3.ProfileSettingService;
import app.ui.handlers.BiographyModel;
import app.ui.handlers.BirthdaySettingCallback;
import app.ui.handlers.GenderSettingCallback;
import app.ui.handlers.AccountSuccessCallback;
import app.widget.adapter.ContentList;
import app.ui.navigation.Navigator;
import app.api2.StoryApi;
import text.StringFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Keeps no state of its own. Everything it reads and writes lives in the inherited view and model.
 * setProfile sets model.isMine, model.profileId and model.focusDetailType, and model.biography is
 * what convert and the click handlers read once a fetch has filled it.
 */
public final class ProfilePresenter extends RecyclerPresenter<ProfileView, BiographyModel> implements ProfileView.ProfileViewListener {

    /**
     * Options offered for the music item of one's own profile.
     */
    public enum MusicAction {
        /**
         * Shows the biography's music meta through view.showMusic. The value may be null when
         * there is no biography or no status objects.
         */
        MUSIC_LISTEN,
        /**
         * Sends deleteStatusMusic with the current track id, and does nothing if the biography has
         * no music meta.
         */
        MUSIC_DELETE;
    }

    /**
     * Within this class, loading is started by setProfile or onRefresh. setProfile fills
     * profileId, isMine and focusDetailType before it triggers the first refresh.
     */
    public ProfilePresenter(final ProfileView view, BiographyModel model) {
        super(view, model);
    }

    /* Lifecycle */

    @Override
    public void onModelUpdated(final int action_code, Object... objects) {
        // Only the action code is passed up. Any extra objects from the model are not forwarded to
        // the superclass.
        super.onModelUpdated(action_code);
        // The progress indicator is hidden only when the action code is 0 and a biography has
        // arrived. Other codes, or an update with no biography, leave it showing.
        if (model.biography != null && action_code == 0) {
            view.hideProgress();
        }
    }

    /**
     * Status 2 is handled here by only dismissing the waiting dialog that the reset and privacy
     * handlers show. Every other status goes to the superclass handling unchanged.
     */
    @Override
    public void onModelApiNotSucceed(final int status) {
        if (status == 2) {
            view.hideWaitingDialog();
        } else {
            super.onModelApiNotSucceed(status);
        }
    }

    /* ProfileView.ProfileViewListener */

    @Override
    public void onGenderPermissionClick() {
        if (model.biography != null) {
            model.biography.getGenderPermission();
        }
        // The gender list setting opens even when the biography has not loaded yet.
        view.openGenderListSetting();
    }

    /**
     * On one's own profile this opens the biography dialog. On someone else's, it opens a
     * non-editable link dialog for the display background URL, but only when that URL is non-empty
     * and getDefaultBgId() is negative. With a default background id of 3, for example, nothing is
     * shown.
     */
    @Override
    public void onBackgroundImageClick(final ActivityMenuAdapter adapter) {
        if (model.isMine) {
            if (model.biography != null) {
                view.showBiographyDialog(model.biography);
            }
        } else {
            final String bgImageUrl2 = model.biography == null ? null : model.biography.getBgImageUrl2();
            if (bgImageUrl2 != null && bgImageUrl2.length() > 0) {
                if (model.biography == null || model.biography.getDefaultBgId() < 0) {
                    view.showLinkDialog(bgImageUrl2, false);
                }
            }
        }
    }

    @Override
    public void onBirthdayModifyClick() {
        // The agreement flag defaults to false while no biography is loaded. It goes to editBirth
        // together with the _PR_A_92 log code.
        final boolean agreed = model.biography != null && model.biography.getAccountUseAgreement();
        if (model.biography != null) {
            model.biography.getAccountBiographyAgreement();
        }
        view.editBirth(ClickLogAction._PR_A_92, agreed);
    }

    @Override
    public void onBirthPermissionClick() {
        if (model.biography != null) {
            model.biography.getBirthPermission();
        }
        view.openBirthListSetting();
    }

    @Override
    public void onPrivacyChanged(final boolean is_updated) {
        // The waiting dialog appears only for a real privacy update. setProfile passes false, so
        // the first load shows only the refresh indicator.
        if (is_updated) {
            view.showWaitingDialog();
        }
        onRefresh();
    }

    @Override
    public void onToggleChanged(final boolean refresh) {
        // The view reports through this flag whether pull-to-refresh should stay enabled.
        view.setSwipeRefreshEnabled(refresh);
    }

    @Override
    public void onBackgroundViewClick() {
        // The link dialog receives the display background URL, possibly null, and isMine, so the
        // owner and visitors get different dialog variants.
        view.showLinkDialog(model.biography == null ? null : model.biography.getBgImageUrl2(),
                                model.isMine);
    }

    @Override
    public void onBackgroundResetClick() {
        // The waiting dialog is shown before the asynchronous request. The result reaches the
        // model through AccountSuccessCallback, and onModelApiNotSucceed hides the dialog for
        // status 2.
        view.showWaitingDialog();
        StoryApi.apiRetrofit.create(ProfileApi.class).deleteBackgroundImage("-1").enqueue(new AccountSuccessCallback(model));
    }

    @Override
    public void onProfileImageResetClick() {
        view.showWaitingDialog();
        // Works the same way as the background reset: waiting dialog first, then a delete request
        // whose callback holds the model.
        StoryApi.apiRetrofit.create(ProfileApi.class).deleteProfileImage(null).enqueue(new AccountSuccessCallback(model));
    }

    @Override
    public void onBackgroundMediaViewerClick() {
        view.openStoryMedia(MediaTargetType.BACKGROUND);
    }

    @Override
    public void onBiographyEditClick() {
        if (model.biography != null) {
            view.updateBiography(model.biography);
        }
    }

    @Override
    public void setProfile(final int profileId, DetailType focusDetailType) {
        // isMine is derived by comparing profileId with the stored account id. These three fields
        // are set before the refresh because fetch and the later convert call read them.
        model.isMine = AccountPreference.Companion.isAccountId(profileId);
        model.profileId = profileId;
        model.focusDetailType = focusDetailType;
        view.setSwipeRefreshEnabled(true);
        // Passing false skips the waiting dialog and goes straight to onRefresh.
        onPrivacyChanged(false);
    }

    @Override
    public void onMusicActionSelected(final MusicAction type) {
        // A null selection is ignored, so neither showMusic nor the delete request runs.
        if (type == null) {
            return;
        }
        switch (type) {
            case MUSIC_LISTEN:
                MusicMetaResponse musicMeta = model.biography == null || model.biography.getStatusObjects() == null ? null : model.biography.getStatusObjects().findMusicMetaModel();
                view.showMusic(musicMeta);
                break;
            case MUSIC_DELETE:
                MusicMetaResponse deleteMusicMeta = model.biography == null || model.biography.getStatusObjects() == null ? null : model.biography.getStatusObjects().findMusicMetaModel();
                // The delete request is sent only when a music meta exists, since its track id
                // identifies what to remove.
                if (deleteMusicMeta != null) {
                    StoryApi.apiRetrofit.create(ProfileSettingService.class).deleteStatusMusic(deleteMusicMeta.getTrackId()).enqueue(new AccountSuccessCallback(model));
                }
                break;
        }
    }

    @Override
    public void onProfileMediaDetailClick() {
        view.openStoryMedia(MediaTargetType.PROFILE);
    }

    @Override
    public void onBirthdayDeleteClick() {
        // The click is logged with _PR_A_91 before the request is sent. The update result is
        // delivered to the model through BirthdaySettingCallback.
        PageLogger.logPageClickDefaults(view, LogCodeResolver.ActionCode.create(ClickLogAction._PR_A_91), null, 12);
        StoryApi.apiRetrofit.create(ProfileSettingService.class).updateBirthday("").enqueue(new BirthdaySettingCallback(model));
    }

    @Override
    public void onGenderModifyClick() {
        final boolean agreed = model.biography != null && model.biography.getAccountUseAgreement();
        if (model.biography != null) {
            model.biography.getAccountBiographyAgreement();
        }
        view.editGender(ClickLogAction._PR_A_96, agreed);
    }

    @Override
    public void onBackgroundChangeClick() {
        final ProfileBiography biography = model.biography;
        if (biography != null) {
            view.showBackgroundSubMenu(biography);
        }
    }

    @Override
    public void onGenderDeleteClick() {
        PageLogger.logPageClickDefaults(view, LogCodeResolver.ActionCode.create(ClickLogAction._PR_A_95), null, 12);
        // Clearing the gender sends the token of GenderType.None. GenderSettingCallback passes the
        // outcome to the model.
        StoryApi.apiRetrofit.create(ProfileSettingService.class).updateGender(GenderType.None.getToken()).enqueue(new GenderSettingCallback(model));
    }

    @Override
    public void onProfileMediaTargetClick() {
        view.openProfileImageChange(MediaTargetType.PROFILE);
    }

    @Override
    public void onDefaultBackgroundClick() {
        // The Navigator is built from the view and provides the context for the intent. The target
        // activity receives BACKGROUND under "extra_media_target".
        Navigator navigator = new Navigator(view);
        Intent intent = new Intent(navigator.navigatorContext, ProfileBackgroundDefaultImageActivity.class);
        intent.putExtra("extra_media_target", MediaTargetType.BACKGROUND);
        navigator.startIntent(intent, true);
    }

    @Override
    public void onBackgroundMediaTargetClick() {
        view.openBackgroundPicker(MediaTargetType.BACKGROUND);
    }

    @Override
    public void onProfileMediaActivityClick() {
        view.openGifVideoChange(MediaTargetType.PROFILE);
    }

    @Override
    public void onOpenProfileClick() {
        // The owner gets the biography view. A visitor gets the profile video when a square video
        // URL exists; otherwise the image is shown only if its URL is non-empty and
        // isDefaultProfileImage() is false. A visitor to a profile with the default image
        // therefore sees nothing.
        if (model.isMine) {
            if (model.biography != null) {
                view.showBiography(model.biography);
            }
        } else {
            String profileVideo = null;
            if (model.biography != null) {
                profileVideo = model.biography.getProfileVideoUrlSquare();
            }
            if (profileVideo != null && profileVideo.length() != 0) {
                view.showProfileVideo(model.biography == null ? null : model.biography.getProfileVideoUrlHq(), model.biography == null ? null : model.biography.getProfileVideoUrlLq(),
                                true);
            } else {
                final String profileImageUrl1 = model.biography == null ? null : model.biography.getProfileImageUrl();
                final String profileImageUrl2 = model.biography == null ? null : model.biography.getProfileImageUrl2();
                if (profileImageUrl1 != null && profileImageUrl1.length() > 0) {
                    if (model.biography != null && !model.biography.isDefaultProfileImage()) {
                        view.showProfileImage(profileImageUrl1, profileImageUrl2, false);
                    }
                }
            }
        }
    }

    @Override
    public void onProfileImageViewClick() {
        // Unlike onOpenProfileClick, this always shows something. The video wins when a square
        // video URL exists; otherwise showProfileImage gets both URLs, possibly null, and isMine.
        final String profileVideo = model.biography == null ? null : model.biography.getProfileVideoUrlSquare();
        if (profileVideo != null && profileVideo.length() != 0) {
            view.showProfileVideo(model.biography == null ? null : model.biography.getProfileVideoUrlHq(), model.biography == null ? null : model.biography.getProfileVideoUrlLq(),
                            true);
        } else {
            view.showProfileImage(model.biography == null ? null : model.biography.getProfileImageUrl(), model.biography == null ? null : model.biography.getProfileImageUrl2(),
                            model.isMine);
        }
    }

    @Override
    public void onProfileMediaChangeClick() {
        Navigator navigator = new Navigator(view);
        // The STILL transition must be assigned before startIntent so that the launch uses it.
        navigator.transition = Navigator.TransitionStyle.STILL;
        navigator.startIntent(ProfileMediaChangeActivity.createIntent(navigator.navigatorContext, ProfileMediaView.ProfileMediaType.DEFAULT, ProfileMediaView.ProfileMediaEntryPoint.PROFILE), true);
    }

    @Override
    public void onRefresh() {
        // Shows the refresh indicator and resets model.page to 0 before fetching, so paging
        // restarts from the first page.
        view.setSwipeRefreshStatus(true);
        model.page = 0;
        model.fetch();
    }

    /**
     * Builds one row. titleResId is stored in order, and isEditable sets both editable and
     * required; count always starts at 0. focused is set only when the type equals
     * model.focusDetailType. With focus GROUP_TITLE, every group title would be marked, and
     * convert uses the first.
     */
    public ProfileInfo.ProfileDetailItem createDetailItem(DetailType type, final String value, int titleResId, final boolean isEditable) {
        ProfileInfo.ProfileDetailItem item = new ProfileInfo.ProfileDetailItem();
        item.detailType = type;
        item.detailValue = value;
        item.order = titleResId;
        item.editable = isEditable;
        item.required = isEditable;
        item.count = 0;
        if (model.focusDetailType == type) {
            item.focused = true;
        }
        return item;
    }

    /**
     * The type and data arguments are not read. For one's own profile the rows come out as
     * KAKAO_ID, STORY_ID, the my-info title, BIRTH, GENDER, the story-info title, NOTE, MUSIC when
     * present, and LOGOUT. For another profile only the fields that exist appear: BIRTH, GENDER,
     * NOTE and MUSIC.
     */
    @Override
    public ContentList convert(final int type, Object... data) {
        ProfileBiography biography = model.biography;
        ProfileInfo info = new ProfileInfo();
        final AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        final String accountBirthday = account == null ? null : account.getBirthday();
        if (accountBirthday != null && accountBirthday.length() >= 6) {
            DateTextUtils.parseBirthYear(accountBirthday);
        }
        final boolean isOwnProfile = model.isMine;

        info.nickname = biography == null ? null : biography.getDisplayName();
        info.profileImageUrl = biography == null ? null : biography.getProfileImageUrl();
        if (biography != null) {
            biography.getProfileImageUrl2();
            biography.getProfileVideoUrlHq();
            biography.getProfileVideoUrlLq();
        }
        info.videoUrl = biography == null ? null : biography.getProfileVideoUrlSquare();
        info.videoThumbnailUrl = biography == null ? null : biography.getProfileVideoUrlSquareSmall();
        info.backgroundImageUrl = biography == null ? null : biography.getBgImageUrl();
        info.backgroundDisplayUrl = biography == null ? null : biography.getBgImageUrl2();
        // isPublic copies isMine. When it is true, the two account id rows are placed first.
        info.isPublic = model.isMine;
        if (info.isPublic) {
            final AccountModel myAccount = AccountPreference.Companion.getInstance().getAccount();
            // The KAKAO_ID row shows the account display id, cannot be edited, and is marked
            // selected when the biography reports getNeedVerify().
            ProfileInfo.ProfileDetailItem item1 = createDetailItem(DetailType.KAKAO_ID, myAccount == null ? null : myAccount.getDisplayId(), 0, false);
            item1.selected = biography != null && biography.getNeedVerify();
            info.items.add(item1);
            String profileUri = myAccount == null ? null : myAccount.getProfileUri();
            // The STORY_ID row is editable only while the account's profile URI is empty. Once a
            // story id exists, it is shown read-only.
            item1 = createDetailItem(DetailType.STORY_ID, profileUri, 0, StringUtils.isEmpty(profileUri));
            item1.changed = true;
            info.items.add(item1);

        }

        ProfileInfo.ProfileDetailItem myInfoTitle = null;
        ProfileInfo.ProfileDetailItem profileBirthday = null;
        if (model.isMine) {
            // The group title passes its string resource as titleResId, so the resource id ends up
            // in the row's order field.
            myInfoTitle = createDetailItem(DetailType.GROUP_TITLE, null, R.string.title_profile_detail_group_my_info, true);
            info.items.add(myInfoTitle);
            String birthText = null;
            if (biography != null && biography.getBirth() != null) {
                final String birth = biography.getBirth();
                final String birthType = biography.getBirthType();
                final int year = DateTextUtils.parseBirthYear(birth);
                final int month = DateTextUtils.parseBirthMonth(birth);
                int day = 1;
                try {
                    // The day is taken from the last two characters of the birth string. For
                    // "19900512" the day is 12. If those characters are not digits, as in
                    // "1990ab", the day stays 1.
                    day = Integer.parseInt(birth.substring(birth.length() - 2));
                } catch (NumberFormatException e) {
                    // the day stays 1 when the last two characters are not a number
                }
                String yearText;
                // A year of 0 yields an empty year text. Otherwise a UTC calendar set to that year
                // is formatted with the year format resource in the same UTC zone, so the printed
                // year matches the year that was set.
                if (year == 0) {
                    yearText = "";
                } else {
                    final TimeZone timeZone = DateTextUtils.UTC;
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.set(Calendar.YEAR, year);
                    final String yearFormat = GlobalApplication.Companion.getAppContext()
                            .getString(R.string.text_birthday_year_format_for_with_year);
                    yearText = DateFormatter.Companion.getDefaultDateFormatter(yearFormat, timeZone).format(calendar.getTime());
                }
                final String monthText = DateTextUtils.formatBirthdayMonth(month, true);
                final String dayText = DateTextUtils.formatBirthdayDay(day, true);
                StringFormatter pattern = StringFormatter.from(GlobalApplication.Companion.getAppContext().getResources(),
                        R.string.text_birthday_pattern_include_year);
                // Fills the year, month and day placeholders of the with-year birthday pattern.
                // The true flag selects the with-year form of the month and day text.
                pattern.put(yearText, "year");
                pattern.put(monthText, "month");
                pattern.put(dayText, "day");
                birthText = pattern.format().toString();
                // When the birth type is the string "-", the lunar-calendar icon text is appended
                // to the formatted date.
                if ("-".equals(birthType)) {
                    birthText = birthText + GlobalApplication.Companion.getAppContext().getString(R.string.icon_for_lunar_calendar);
                }
            }
            // On one's own profile the BIRTH row is always added, with a null value when no birth
            // is stored, so it can still be edited.
            profileBirthday = createDetailItem(DetailType.BIRTH, birthText, 0, isOwnProfile);
            info.items.add(profileBirthday);
        } else {
            // For another person the row uses getBirthday rather than getBirth and shows only
            // month and day, passing false to both formatters. It is added only when a birthday
            // exists.
            if (biography != null && biography.getBirthday() != null) {
                final String birthday = biography.getBirthday();
                final String birthType = biography.getBirthType();
                final int month = DateTextUtils.parseBirthMonth(birthday);
                int day = 1;
                try {
                    day = Integer.parseInt(birthday.substring(birthday.length() - 2));
                } catch (NumberFormatException e) {
                    // the day stays 1 when the last two characters are not a number
                }
                final String monthText = DateTextUtils.formatBirthdayMonth(month, false);
                final String dayText = DateTextUtils.formatBirthdayDay(day, false);
                StringFormatter pattern = StringFormatter.from(GlobalApplication.Companion.getAppContext().getResources(), R.string.text_birthday_pattern);
                pattern.put(monthText, "month");
                pattern.put(dayText, "day");
                final String birthdayText = pattern.format().toString();
                profileBirthday = createDetailItem(DetailType.BIRTH,
                        "-".equals(birthType)
                        ? birthdayText + GlobalApplication.Companion.getAppContext().getString(R.string.icon_for_lunar_calendar) : birthdayText,
                        0, isOwnProfile);
                info.items.add(profileBirthday);
            }
        }

        ProfileInfo.ProfileDetailItem profileGender = null;
        if (model.isMine) {
            // On one's own profile the GENDER row is always added. Its value is null for a missing
            // or None gender, and otherwise the enum constant's name. Setting changed after add
            // still affects the stored row, because the same object is in the list.
            profileGender = createDetailItem(DetailType.GENDER, biography == null || biography.getGender() == null || biography.getGender() == GenderType.None ? null : (biography.getGender() == null ? null : biography.getGender().name()), 0, isOwnProfile);
            info.items.add(profileGender);
            profileGender.changed = true;
        } else {
            // A visitor sees the GENDER row only when the gender is set and not None.
            if (biography != null && biography.getGender() != null && biography.getGender() != GenderType.None) {
                profileGender = createDetailItem(DetailType.GENDER, biography.getGender() == null ? null : biography.getGender().name(), 0, isOwnProfile);
                info.items.add(profileGender);
                profileGender.changed = true;
            }
        }
        // Without a gender row, the birthday row takes the changed flag, so whichever of the pair
        // comes last carries it.
        if (profileGender == null && profileBirthday != null) {
            profileBirthday.changed = true;
        }

        ProfileInfo.ProfileDetailItem storyInfoTitle = null;
        ProfileInfo.ProfileDetailItem note = null;
        ProfileInfo.ProfileDetailItem music = null;
        if (biography != null && biography.getStatusObjects() != null) {
            final List<EmbeddedObject> objects = biography.getStatusObjects().getArticleObjectList();
            if (objects != null) {
                // Each status object of a matching type overwrites the earlier one, so the last
                // TEXT and the last MUSIC object win. The casts rely on getObjectType matching the
                // concrete response class.
                for (EmbeddedObject emb : objects) {
                    if (emb.getObjectType() == EmbeddedObject.ObjectType.TEXT) {
                        note = createDetailItem(DetailType.NOTE, ((TextMetaResponse) emb).getMessage(), 0, isOwnProfile);
                    } else if (emb.getObjectType() == EmbeddedObject.ObjectType.MUSIC) {
                        MusicMetaResponse music_meta = ((MusicMetaResponse) emb);
                        // The music value joins title and artist, so title "Song" and artist
                        // "Band" give "Song - Band". The row is editable for everyone.
                        music = createDetailItem(DetailType.MUSIC, music_meta.getTitle() + " - " + music_meta.getArtist(), 0, true);
                    }
                }
            }

            if (model.isMine) {
                // The story-info title is added only for one's own profile. It is placed before
                // the note and music rows that are built above.
                storyInfoTitle = createDetailItem(DetailType.GROUP_TITLE, null, R.string.title_profile_detail_group_story_info, false);
                info.items.add(storyInfoTitle);
            }

            // Only one's own profile gets an empty NOTE placeholder. Visitors see a note only if
            // one exists. This branch adds no music placeholder.
            if (note == null) {
                if (model.isMine) {
                    note = createDetailItem(DetailType.NOTE, null, 0, isOwnProfile);
                }
            }

            if (note != null) {
                info.items.add(note);
            }
            if (music != null) {
                info.items.add(music);
            }
        } else {
            // With no status objects at all, one's own profile gets the title plus empty NOTE and
            // MUSIC rows to fill in, and a visitor gets none of them.
            if (model.isMine) {
                storyInfoTitle = createDetailItem(DetailType.GROUP_TITLE, null, R.string.title_profile_detail_group_story_info, false);
                info.items.add(storyInfoTitle);
                note = createDetailItem(DetailType.NOTE, null, 0, isOwnProfile);
                info.items.add(note);
                music = createDetailItem(DetailType.MUSIC, null, 0, isOwnProfile);
                info.items.add(music);
            }
        }

        // For one's own profile or a friend's, the row that is last at this point is marked
        // changed before the logout row can be appended.
        if (model.isMine || (biography != null && biography.getRelationship() == Relation.RelationShip.FRIEND)) {
            final ProfileInfo.ProfileDetailItem last = info.items.isEmpty() ? null : info.items.get(info.items.size() - 1);
            if (last != null) {
                last.changed = true;
            }
        }

        if (model.isMine) {
            // 로그아웃
            ProfileInfo.ProfileDetailItem logout = createDetailItem(DetailType.LOGOUT, null, 0, true);
            // The logout row is built as editable, which also set required, so required is cleared
            // again here.
            logout.required = false;
            info.items.add(logout);
        }

        // The final row of the list is always marked changed whenever the list is non-empty.
        if (!info.items.isEmpty()) {
            info.items.get(info.items.size() - 1).changed = true;
        }

        // Finds the index of the first focused row, or -1 if none is focused, and stores it in
        // itemCount. On one's own profile with focus BIRTH, the rows are KAKAO_ID 0, STORY_ID 1,
        // title 2 and BIRTH 3, giving 3.
        int focusedPosition = -1;
        for (int i = 0, size = info.items.size(); i < size; i++) {
            final ProfileInfo.ProfileDetailItem item = info.items.get(i);
            if (item.focused) {
                focusedPosition = i;
                break;
            }
        }
        info.itemCount = focusedPosition;

        // The biography's classes become the tags, or null when no biography is loaded.
        info.tags = biography == null ? null : biography.getClasses();
        info.hasMusic = biography != null && biography.isBirthday();

        return info;
    }

    /**
     * When settingToggle is true, the matching settings screen or editor opens and the method
     * returns. Otherwise a tap opens a menu or direct action. Only the MUSIC row on one's own
     * profile fills the action list that is shown at the end.
     */
    @Override
    public void onDetailChanged(final DetailType type, final int position, boolean settingToggle) {
        ArrayList<MusicAction> items = new ArrayList<>();
        if (settingToggle) {
            if (type == DetailType.NAME) {
                // The name shown in the editor comes from the displayed ProfileInfo nickname, with
                // the stored account name used when the view has no info yet.
                final ProfileInfo profileInfo = view.getProfileInfo();
                String name = null;
                if (profileInfo != null) {
                    name = profileInfo.nickname;
                } else {
                    final AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                    if (account != null) {
                        name = account.getName();
                    }
                }
                view.openNameSetting(name);
            } else if (type == DetailType.STORY_ID) {
                view.openStoryIdSetting();
            } else if (type == DetailType.LOGOUT) {
                view.showLogoutDialog();
            } else {
                // NOTE opens the status_text setting. BIRTH and GENDER open their own editors with
                // log codes and both agreement flags, which default to false without a biography.
                // Types that map to none open nothing.
                final ProfileCommonType.Setting s;
                switch (type) {
                    case NOTE:
                        s = ProfileCommonType.Setting.status_text;
                        break;
                    case BIRTH:
                        s = ProfileCommonType.Setting.birthday;
                        break;
                    case GENDER:
                        s = ProfileCommonType.Setting.gender;
                        break;
                    case NAME:
                        s = ProfileCommonType.Setting.name;
                        break;
                    case STORY_ID:
                        s = ProfileCommonType.Setting.story_id;
                        break;
                    default:
                        s = ProfileCommonType.Setting.none;
                        break;
                }
                if (s == ProfileCommonType.Setting.birthday) {
                    view.onBirthClicked(ClickLogAction._PR_A_93, model.biography != null && model.biography.getAccountUseAgreement(), model.biography != null && model.biography.getAccountBiographyAgreement());
                } else if (s == ProfileCommonType.Setting.gender) {
                    view.onGenderClicked(ClickLogAction._PR_A_97, model.biography != null && model.biography.getAccountUseAgreement(), model.biography != null && model.biography.getAccountBiographyAgreement());
                } else if (s != ProfileCommonType.Setting.none) {
                    view.showSetting(model.profileId, s);
                }
            }
            // Returning here keeps the toggle path from also showing a tap menu.
            return;
        }

        switch (type) {
            case MUSIC:
                // The owner gets a listen/delete choice anchored at the tapped position. A visitor
                // hears the music directly, and the music meta may be null.
                if (model.isMine) {
                    items.add(MusicAction.MUSIC_LISTEN);
                    items.add(MusicAction.MUSIC_DELETE);
                } else {
                    MusicMetaResponse musicMeta = model.biography == null || model.biography.getStatusObjects() == null ? null : model.biography.getStatusObjects().findMusicMetaModel();
                    view.showMusic(musicMeta);
                }
                break;
            case GENDER:
                // The gender menu needs one's own profile and a known permission, whose text
                // resource labels the menu.
                if (model.isMine && model.biography != null && model.biography.getGenderPermission() != null) {
                    view.showGenderMenu(model.biography.getGenderPermission().getPermissionTextResId());
                }
                break;
            case NOTE:
                if (model.isMine) {
                    view.openStatusTextSetting();
                }
                break;
            case BIRTH:
                if (model.isMine) {
                    // A missing birth permission is treated as PermissionType.All when labelling
                    // the menu.
                    PermissionType permission = model.biography == null ? null : model.biography.getBirthPermission();
                    if (permission == null) {
                        permission = PermissionType.All;
                    }
                    view.showBirthdayMenu(permission.getPermissionTextResId());
                }
                break;
            default:
                break;
        }

        // The list is non-empty only after the owner's MUSIC tap, so other rows never reach
        // showSettingList.
        if (!items.isEmpty()) {
            view.showSettingList(position, items);
        }
    }
}
