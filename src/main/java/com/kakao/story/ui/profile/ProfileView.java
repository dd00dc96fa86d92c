/*
 * Declares the contract between a profile screen and its presenter. ProfileView lists what can be
 * asked of the screen, such as opening setting screens and media pickers, and showing dialogs and
 * menus. ProfileViewListener lists the user actions the screen reports back. The two build on
 * RecyclerViewContract and its presenter contract. getProfileInfo is the only getter and exposes
 * the screen's profile data.
 */
package com.kakao.story.ui.profile;

import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;

import app.adapter.ActivityMenuAdapter;

import java.util.ArrayList;

public interface ProfileView extends RecyclerViewContract {
    void openStatusTextSetting();

    /**
     * The returned ProfileInfo has only public fields, so a caller can change it in place.
     */
    ProfileInfo getProfileInfo();

    void hideProgress();

    void openNameSetting(String name);

    void openStoryMedia(MediaTargetType targetType);

    void openBackgroundPicker(MediaTargetType targetType);

    void openGifVideoChange(MediaTargetType targetType);

    void showBiographyDialog(ProfileBiography biography);

    void updateActionBar(boolean isTransparent);

    void setSwipeRefreshEnabled(boolean enabled);

    void showBiography(ProfileBiography biography);

    void showBackgroundSubMenu(ProfileBiography biography);

    void showGenderMenu(int selectedItem);

    /**
     * Takes the log action to record plus the isMe and canShowToastMessage flags. No overload is
     * declared, so callers must pass each flag explicitly.
     */
    void onGenderClicked(ClickLogAction editProfileAction, boolean isMe, boolean canShowToastMessage);

    void openStoryIdSetting();

    void showLogoutDialog();

    void showLinkDialog(String link, boolean flag);

    void showProfileImage(String value, String extra, boolean flag);

    void showMusic(MusicMetaResponse musicMetaResponse);

    void editBirth(ClickLogAction notificationSettingAction, boolean isMe);

    void showProfileVideo(String value, String extra, boolean flag);

    void openGenderListSetting();

    void openBirthListSetting();

    /**
     * settings is a raw ArrayList, so its element types are not checked at compile time; keepIndex
     * is passed alongside it as a plain int.
     */
    void showSettingList(int keepIndex, ArrayList settings);

    void onBirthClicked(ClickLogAction shareAction, boolean isMe, boolean canShowToastMessage);

    void showBirthdayMenu(int index);

    void openProfileImageChange(MediaTargetType targetType);

    void updateBiography(ProfileBiography biography);

    void editGender(ClickLogAction followStateAction, boolean changedStatus);

    void showSetting(int index, ProfileCommonType.Setting setting);

    /**
     * Events flow from the screen to this listener. Most of them take no arguments, so the
     * receiver must read any state it needs itself.
     */
    public interface ProfileViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onProfileMediaActivityClick();

        void onBirthPermissionClick();

        void onBirthdayModifyClick();

        void onBiographyEditClick();

        void onProfileMediaDetailClick();

        void onBirthdayDeleteClick();

        void onGenderDeleteClick();

        void onGenderModifyClick();

        void onPrivacyChanged(boolean isChecked);

        /**
         * Identifies a changed detail by its type and index, together with the new check state.
         */
        void onDetailChanged(ProfileCommonType.DetailType detailType, int detailIdx, boolean checkValue);

        void onDefaultBackgroundClick();

        void onProfileMediaTargetClick();

        void onBackgroundViewClick();

        void onBackgroundMediaViewerClick();

        void onBackgroundMediaTargetClick();

        void onOpenProfileClick();

        void onGenderPermissionClick();

        void onBackgroundResetClick();

        void onProfileImageResetClick();

        /**
         * Receives a ProfilePresenter.MusicAction, so this listener depends on that presenter
         * type.
         */
        void onMusicActionSelected(ProfilePresenter.MusicAction musicAction);

        void onProfileImageViewClick();

        void onProfileMediaChangeClick();

        void onToggleChanged(boolean isChecked);

        void onBackgroundChangeClick();

        void onBackgroundImageClick(ActivityMenuAdapter activityMenuAdapter);

        void setProfile(int index, ProfileCommonType.DetailType detailType);
    }
}
