/*
 * Shows the user's own story profile. onCreateView builds a ProfileView with this fragment as both
 * its event listener and its media listener, and onViewCreated attaches a ProfilePresenter that
 * loads the profile at once. The options menu adds refresh, share to KakaoTalk and edit-profile
 * actions. Taps on the profile image or the background open an image viewer or a chooser menu. The
 * chosen source (camera, album, story or default) starts CreateMediaActivity or StoryAlbumActivity
 * with a PROFILE or BACKGROUND target, or goes to the presenter or a confirm dialog. One receiver,
 * registered between view creation and destruction, listens for profile-change and
 * feed-list-change broadcasts.
 */
package com.kakao.story.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseFragment;
import com.kakao.story.activity.CreateMediaActivity;
import com.kakao.story.activity.StoryAlbumActivity;
import com.kakao.story.activity.article.ArticleDetailActivity;
import com.kakao.story.activity.article.ImageViewerActivity;
import com.kakao.story.activity.media.MediaPicker;
import com.kakao.story.activity.media.MediaTarget;
import com.kakao.story.activity.setting.MyProfileSettingActivity;
import com.kakao.story.dialog.ConfirmDialog;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.ProfileEventListener;
import com.kakao.story.layout.ProfileMediaListener;
import com.kakao.story.layout.ProfileView;
import com.kakao.story.model.ArticleItem;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.model.ProfilePresenter;
import com.kakao.story.share.KakaoTalkShare;
import com.kakao.story.tracking.AnalyticsTracker;
import com.kakao.story.tracking.MediaEvent;
import com.kakao.story.tracking.MenuEvent;
import com.kakao.story.tracking.ProfileEvent;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.AppUtils;

/**
 * 나의스토리
 */
public class MyStoryFragment extends BaseFragment implements ProfileEventListener, ProfileMediaListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        profileView = new ProfileView(getActivity());
        // The casts pick which setListener overload is called, so the fragment is registered once
        // per listener role before initialize runs.
        profileView.setListener((ProfileEventListener) this);
        profileView.setListener((ProfileMediaListener) this);
        profileView.initialize();

        return profileView.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter exists only after this point; the menu and listener callbacks that use it
        // assume the view has been created.
        profilePresenter = new ProfilePresenter();
        profilePresenter.attachView(profileView);
        profilePresenter.loadProfile(null);

        // The same receiver is registered for two actions, and the single unregister in
        // onDestroyView is its only counterpart.
        broadcastManager.registerReceiver(feedReceiver, new IntentFilter("NOTIFICATION_PROFILE_CHANGED"));
        broadcastManager.registerReceiver(feedReceiver, new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Inflating only when the refresh item is missing keeps repeated prepare calls from adding
        // the menu items a second time.
        if (menu.findItem(R.id.refresh) == null) {
            activity.getMenuInflater().inflate(R.menu.my_story_fragment, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the three handled item IDs return true; any other item returns false so other
        // handlers can still process it.
        boolean executed = false;
        switch (item.getItemId()) {
            case R.id.refresh:
                profilePresenter.loadProfile(null);
                executed = true;
                break;
            case R.id.send_kakaolink:
                executed = true;
                AnalyticsTracker.getInstance().track(MenuEvent.MENU_MY_PROFILE_SEND_TO_KAKAO_TALK);
                // Sharing is tried only when the KakaoTalk package is installed; otherwise a
                // dialog is shown whose install button goes to InstallKakaoTalkListener.
                if (AppUtils.isPackageInstalled("com.kakao.talk")) {
                    try {
                        // Any exception while building or sending the share is logged, so this
                        // menu action cannot crash the fragment.
                        new KakaoTalkShare(getActivity()).sendProfile(profilePresenter.getProfileUrl(), profilePresenter.getProfile().getProfileImageUrl(), profilePresenter.getProfile().getDisplayName());
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                } else {
                    AlertDialogHelper.show(0, R.string.message_for_kakaolink_not_install_kakaotalk,
                            new InstallKakaoTalkListener(this), R.string.msg_btn_install);
                }
                break;
            case R.id.edit_my_profile:
                executed = true;
                AnalyticsTracker.getInstance().track(MenuEvent.MENU_MYPROFILE_EDIT);
                // Unlike the other navigation in this fragment, this screen is started without a
                // transition animation.
                Intent intent = MyProfileSettingActivity.createIntent(activity);
                startActivity(intent);
                break;
        }

        return executed;
    }

    @Override
    public void onDestroyView() {
        broadcastManager.unregisterReceiver(feedReceiver);
        super.onDestroyView();
    }

    /**
     * Set in onViewCreated and used by every refresh, load-more, menu and background callback.
     */
    private ProfilePresenter profilePresenter;
    ProfileView profileView;

    @Override
    public final void onRefresh() {
        profilePresenter.loadProfile(null);
    }

    @Override
    public final void onLoadMore() {
        profilePresenter.loadMore();
    }

    @Override
    public final void onArticleClicked(ArticleItem articleItem) {
        AnalyticsTracker.getInstance().track(ProfileEvent.TAP_STORY);
        startActivityWithTransition(ArticleDetailActivity.createIntent(getActivity(), articleItem.getArticleId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onProfileImageClicked(LikeProfileEvent likeProfile) {
        // A non-empty image URL opens the viewer; an empty one shows the menu for setting a
        // profile image instead.
        if (!TextUtils.isEmpty(likeProfile.getProfileImageUrl())) {
            AnalyticsTracker.getInstance().track(ProfileEvent.TAP_PROFILE);
            Intent intent = ImageViewerActivity.createIntent(getActivity(), likeProfile.getProfileImageUrl(), true, false);
            startActivityWithTransition(intent, ActivityTransition.FORWARD);
        } else {
            // 프로필 변경 버튼
            AnalyticsTracker.getInstance().track(ProfileEvent.CHANGE_PROFILE);
            // The menu is shown in an enabled state only while the presenter is not loading.
            profileView.showProfileImageMenu(getActivity(), !profilePresenter.isLoading());
        }
    }

    @Override
    public final void onBackgroundClicked(LikeProfileEvent likeProfile) {
        AnalyticsTracker.getInstance().track(MenuEvent.TAP_BACKGROUND);
        // As with the profile menu, the options are enabled only when no load is in progress.
        profileView.showBackgroundMenu(likeProfile, !profilePresenter.isLoading());
    }

    @Override
    public final void onBackgroundCameraSelected() {
        AnalyticsTracker.getInstance().track(MediaEvent.CAMERA);
        // 배경 카메라로 사진 찍기
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.BACKGROUND, MediaPicker.CAMERA));
    }

    @Override
    public final void onBackgroundAlbumSelected() {
        AnalyticsTracker.getInstance().track(MediaEvent.ALBUM);
        // 배경 앨범에서 사진 선택하기
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.BACKGROUND, MediaPicker.ALBUM));
    }

    @Override
    public final void onBackgroundStorySelected() {
        AnalyticsTracker.getInstance().track(MediaEvent.STORY);
        startActivity(StoryAlbumActivity.createIntent(getActivity(), MediaTarget.BACKGROUND));
    }

    @Override
    public final void onBackgroundDefaultSelected() {
        AnalyticsTracker.getInstance().track(MediaEvent.DEFAULT);
        // 배경 기본 이미지로 설정하기
        profilePresenter.resetBackground();
    }

    /**
     * Profile source choices, unlike the background ones, record no MediaEvent before starting the
     * picker.
     */
    @Override
    public final void onProfileCameraSelected() {
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.PROFILE, MediaPicker.CAMERA));
    }

    @Override
    public final void onProfileAlbumSelected() {
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.PROFILE, MediaPicker.ALBUM));
    }

    @Override
    public final void onProfileStorySelected() {
        startActivity(StoryAlbumActivity.createIntent(getActivity(), MediaTarget.PROFILE));
    }

    @Override
    public final void onProfileDefaultSelected() {
        // 프로필 기본 이미지로 설정하시겠습니까?
        profileView.dismissMenu();

        // The menu is dismissed first, and the answer to the dialog goes to DeleteProfileListener,
        // which holds this fragment.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage("");
        confirmDialog.show(new DeleteProfileListener(this));
    }

    /**
     * Built at construction so onViewCreated can register it for both actions.
     */
    private BroadcastReceiver feedReceiver = new FeedReceiver(this);

}
