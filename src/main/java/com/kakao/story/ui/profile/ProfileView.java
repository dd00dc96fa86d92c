package com.kakao.story.ui.profile;

import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;

import app.adapter.ActivityMenuAdapter;

import java.util.ArrayList;

/**
 * Contract the profile presenter drives. Each method is a display command; the view holds no
 * profile logic of its own.
 */
public interface ProfileView extends RecyclerViewContract {
    void clearProfileData();

    ProfileInfo getProfileInfo();

    void hideProgress();

    void onProfileLoaded();

    void openMediaDetail(MediaTargetType targetType);

    void openMediaTarget(MediaTargetType targetType);

    void openMediaViewer(MediaTargetType targetType);

    void setBiography(ProfileBiography biography);

    void setSwipeRefreshEnabled2(boolean enabled);

    void showBiography(ProfileBiography biography);

    void showBiographyDialog(ProfileBiography biography);

    void showCountBadge(int count);

    /**
     * isMe and canShowToastMessage are passed through unchanged for the view to choose wording and
     * feedback.
     */
    void showEditProfileDialog(ClickLogAction editProfileAction, boolean isMe, boolean canShowToastMessage);

    void showEmptyProfile();

    void showErrorMessage(String msg);

    void showLinkDialog(String link, boolean flag);

    void showMediaPreview(String value, String extra, boolean flag);

    void showMusic(MusicMetaResponse musicMetaResponse);

    void showNotificationSetting(ClickLogAction notificationSettingAction, boolean isMe);

    void showProfileImage(String value, String extra, boolean flag);

    void showProgress();

    void showRefreshing();

    /**
     * keepIndex is an index into settings, kept across the refresh.
     */
    void showSettingList(int keepIndex, ArrayList settings);

    void showShareDialog(ClickLogAction shareAction, boolean isMe, boolean canShowToastMessage);

    void showTabIndex(int index);

    void startMediaActivity(MediaTargetType targetType);

    void updateBiography(ProfileBiography biography);

    /**
     * changedStatus is the follow state after the change.
     */
    void updateFollowState(ClickLogAction followStateAction, boolean changedStatus);

    void showSetting(int index, ProfileCommonType.Setting setting);

    /**
     * User actions reported back from the view to the presenter; the view calls these and does not
     * act on them itself.
     */
    public interface ProfileViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onAvatarClick();

        void onBiographyClick();

        void onCoverClick();

        void onSettingClick();

        void onDeleteClick();

        void onFollowClick();

        void onSaveClick();

        void onShareClick();

        void onPrivacyChanged(boolean isChecked);

        /**
         * detailIdx locates the changed detail row and checkValue is its new checked state.
         */
        void onDetailChanged(ProfileCommonType.DetailType detailType, int detailIdx, boolean checkValue);

        void onEmptyStateClick();

        void onMusicClick();

        void onRefresh2();

        void onBackClick();

        void onHomeClick();

        void onOpenProfileClick();

        void onPhotoClick();

        void onSearchClick();

        void onTagSelected(ProfilePresenter.MusicAction musicAction);

        void onDataLoaded();

        void onRetryClick();

        void onToggleChanged(boolean isChecked);

        void onLoadMore();

        void onPhotoModelReceived(ActivityMenuAdapter activityMenuAdapter);

        void onDetailSelected(int index, ProfileCommonType.DetailType detailType);
    }
}
