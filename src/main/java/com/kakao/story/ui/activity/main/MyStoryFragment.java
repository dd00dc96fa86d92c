/*
 * Drives the user's own story and profile screen. It builds a MyStoryLayout and hands it to a
 * ProfileLoader, which fetches and pages the data. It also acts as the layout's action and menu
 * listener, turning each tap into an analytics event plus an activity launch, a dialog or a
 * presenter call. A local broadcast receiver listens for profile-changed and feed-list-changed
 * actions; it is registered in onViewCreated and removed in onDestroyView. The static needsRefresh
 * flag links the status-message dialog to onStart, so the next onStart after that dialog's second
 * option reloads the profile.
 */
package com.kakao.story.ui.activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.MyProfileRequest;
import com.kakao.story.data.api.ProfileImageUpdater;
import com.kakao.story.data.api.request.ArticleFetchRequest;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.ArticleSummary;
import com.kakao.story.data.model.FeedItem;
import com.kakao.story.data.model.MusicInfo;
import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.data.model.ProfileLoader;
import com.kakao.story.data.model.ProfileStatus;
import com.kakao.story.data.model.ServiceFlags;
import com.kakao.story.data.preference.AccountStore;
import com.kakao.story.data.preference.SessionManager;
import com.kakao.story.external.kakaolink.KakaoLinkSender;
import com.kakao.story.external.launcher.MusicLauncher;
import com.kakao.story.tracker.AnalyticsEvent;
import com.kakao.story.tracker.Tracker;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.CreateMediaActivity;
import com.kakao.story.ui.activity.StoryAlbumActivity;
import com.kakao.story.ui.activity.article.ArticleDetailActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.activity.media.MediaPickerType;
import com.kakao.story.ui.activity.media.MediaTarget;
import com.kakao.story.ui.activity.setting.EditStatusMessageActivity;
import com.kakao.story.ui.activity.setting.MyProfileSettingActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.MyStoryLayout;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.PackageUtils;
import com.kakao.story.util.SessionUtil;

import java.util.HashMap;
import java.util.Map;

public class MyStoryFragment extends BaseFragment implements MyStoryLayout.ProfileLayoutActionListener, MyStoryLayout.ProfileMenuListener {
    private MyStoryLayout layout;
    private ProfileLoader presenter;
    /**
     * Built during field initialisation with a reference back to this fragment. The same instance
     * is registered for both actions, so the single unregister call in onDestroyView removes both
     * registrations.
     */
    private BroadcastReceiver receiver = new MyStoryChangeReceiver(this);
    // Makes the next onStart reload the profile once.
    private static boolean needsRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listeners are attached before init(), and the layout is kept in a field because
        // onViewCreated hands this same instance to the presenter and later callbacks call into
        // it.
        layout = new MyStoryLayout(getActivity());
        layout.setActionListener((MyStoryLayout.ProfileLayoutActionListener) this);
        layout.setMenuListener((MyStoryLayout.ProfileMenuListener) this);
        layout.init();
        return layout.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is created here, after the layout exists. load(null) starts the first
        // fetch, the same call that the refresh menu item and reloadStories use.
        this.presenter = new ProfileLoader();
        this.presenter.setLayout(this.layout);
        this.presenter.load(null);
        // One of these actions, profile-changed, is also sent by onFeedItemClicked, so this
        // fragment receives its own broadcast.
        this.localBroadcastManager.registerReceiver(this.receiver, new IntentFilter("NOTIFICATION_PROFILE_CHANGED"));
        this.localBroadcastManager.registerReceiver(this.receiver, new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // onPrepareOptionsMenu can run many times for the same menu, so the items are inflated
        // only when the edit item is missing, which keeps entries from being duplicated.
        if (menu.findItem(R.id.edit_my_profile) == null) {
            this.activity.getMenuInflater().inflate(R.menu.my_story_fragment, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true and is cleared only in the default branch, so unrecognised item ids return
        // false and normal menu processing continues.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.edit_my_profile:
                Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.MENU_MYPROFILE_EDIT);
                startActivityWithTransition(MyProfileSettingActivity.createIntent(this.activity), ActivityTransition.FORWARD);
                break;
            case R.id.send_kakaolink:
                Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.MENU_MY_PROFILE_SEND_TO_KAKAO_TALK);
                // When the package check fails, a confirm dialog is shown instead of sharing and
                // nothing is sent.
                if (!PackageUtils.isInstalled("com.kakao.talk")) {
                    AlertDialogs.showConfirm(0, R.string.message_for_kakaolink_not_install_kakaotalk, new Runnable() {
                        @Override
                        public final void run() {
                            MyStoryFragment.this.startActivity(PackageUtils.getLaunchIntent(MyStoryFragment.this.getActivity(), "com.kakao.talk").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }, R.string.msg_btn_install);
                    break;
                }
                // The link carries the presenter's profile URL, user name and image URL. Any
                // exception from building or sending it is logged and swallowed, so the menu tap
                // never propagates an error.
                try {
                    new KakaoLinkSender(getActivity()).send(this.presenter.getProfileUrl(), this.presenter.getUser().getName(), this.presenter.getUser().getImageUrl());
                    break;
                } catch (Exception e) {
                    Logger.error(e);
                    break;
                }
            case R.id.refresh:
                this.presenter.load(null);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onDestroyView() {
        this.localBroadcastManager.unregisterReceiver(this.receiver);
        super.onDestroyView();
    }

    @Override
    public final void reloadStories() {
        this.presenter.load(null);
    }

    @Override
    public final void loadMoreStories() {
        this.presenter.loadMore();
    }

    @Override
    public final void onStoryClicked(ArticleModel articleModel) {
        Tracker.getInstance().track(AnalyticsEvent.Page.MyStory.TAP_STORY);
        startActivityWithTransition(ArticleDetailActivity.createIntent(getActivity(), articleModel.getId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onProfileImageClicked(NotificationItem noti) {
        // TextUtils.isEmpty treats both null and an empty string as empty; in that case the
        // change-picture menu opens, otherwise the existing image opens full screen in the viewer.
        if (TextUtils.isEmpty(noti.getProfileImageUrl())) {
            Tracker.getInstance().track(AnalyticsEvent.Page.MyStory.CHANGE_PROFILE);
            this.layout.showProfileImageMenu(getActivity(), this.presenter.getProfileModel());
            return;
        }
        Tracker.getInstance().track(AnalyticsEvent.Page.MyStory.TAP_PROFILE);
        startActivityWithTransition(ImageViewerActivity.createIntentForUrl(getActivity(), noti.getProfileImageUrl()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onBackgroundClicked(NotificationItem noti) {
        Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.TAP_BACKGROUND);
        this.layout.showBackgroundMenu(noti, this.presenter.getProfileModel());
    }

    @Override
    public final void onFeedItemClicked(NotificationItem noti) {
        // The notification id is first resolved to an article by a network request. Only on
        // success is the detail screen opened, using the id from the returned ArticleSummary, and
        // the profile-changed broadcast that follows reaches this fragment's own receiver.
        new ArticleFetchRequest(noti.getId()).setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(Object obj) {
                Intent intent = ArticleDetailActivity.createIntent(MyStoryFragment.this.getActivity(), ((ArticleSummary) obj).getId());
                MyStoryFragment.this.startActivity(intent);
                LocalBroadcastManager.getInstance(MyStoryFragment.this.getActivity()).sendBroadcast(new Intent("NOTIFICATION_PROFILE_CHANGED"));
            }
        }).execute();
    }

    @Override
    public final void onBirthdayClicked() {
        Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.UPDATE_BIRTHDAY);
        startActivity(MyProfileSettingActivity.createBirthdayEditIntent(getActivity()));
    }

    @Override
    public final void onCameraClicked() {
        Tracker.getInstance().track(AnalyticsEvent.Page.Background.CAMERA);
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.BACKGROUND, MediaPickerType.CAMERA));
    }

    @Override
    public final void onAlbumClicked() {
        Tracker.getInstance().track(AnalyticsEvent.Page.Background.ALBUM);
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.BACKGROUND, MediaPickerType.ALBUM));
    }

    @Override
    public final void onStoryAlbumClicked() {
        Tracker.getInstance().track(AnalyticsEvent.Page.Background.STORY);
        startActivity(StoryAlbumActivity.createIntent(getActivity(), MediaTarget.BACKGROUND));
    }

    @Override
    public final void onDefaultProfileClicked() {
        Tracker.getInstance().track(AnalyticsEvent.Page.Background.DEFAULT);
        // Unlike the camera, album and story-album choices, which only start a picker screen, the
        // default choice goes straight through the presenter.
        this.presenter.resetBackground();
    }

    @Override
    public final void onProfileCameraClicked() {
        // The three profile-picture choices mirror the background ones but use MediaTarget.PROFILE
        // and send no analytics event.
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.PROFILE, MediaPickerType.CAMERA));
    }

    @Override
    public final void onProfileAlbumClicked() {
        startActivity(CreateMediaActivity.createIntent(getActivity(), MediaTarget.PROFILE, MediaPickerType.ALBUM));
    }

    @Override
    public final void onProfileStoryAlbumClicked() {
        startActivity(StoryAlbumActivity.createIntent(getActivity(), MediaTarget.PROFILE));
    }

    @Override
    public final void onStatusMessageClicked(FeedItem feedItem) {
        Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.TAB_PROFILE_STATUS_MESSAGE);
        // Music is offered only when the service flag is enabled and the session is not
        // restricted; for example, flag on but restricted leaves isMusicServiceAvailable false.
        boolean isMusicServiceAvailable = AccountStore.getInstance().getServiceFlags().isEnabled(ServiceFlags.Flag.KAKAO_MUSIC_AVAILABLE);
        if (isMusicServiceAvailable && SessionManager.isRestricted()) {
            isMusicServiceAvailable = false;
        }
        boolean canShowList = isMusicServiceAvailable;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_for_profile_status_setting);
        // A ProfileStatus item gets the full menu along with its status, so index 2 can play its
        // music. Any other item gets the menu without play when music is available; otherwise the
        // editor opens directly with no dialog.
        if (feedItem instanceof ProfileStatus) {
            builder.setItems(R.array.profile_status_menu, new ProfileStatusListener(getActivity(), (ProfileStatus) feedItem));
            builder.show();
        } else if (canShowList) {
            builder.setItems(R.array.profile_status_menu_without_play, new ProfileStatusListener(getActivity(), null));
            builder.show();
        } else {
            openStatusMessageEditor();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // needsRefresh is static, so it survives this fragment being recreated while another
        // screen was in front. It is cleared after one use so later starts do not reload again.
        if (needsRefresh) {
            // The profile request's result is not used here; the visible refresh comes from
            // presenter.load(null) just after.
            new MyProfileRequest(new ApiCallback() {
                @Override
                public final boolean onApiError(ApiError error) {
                    return false;
                }

                @Override
                public final void onSuccess(Object obj) {
                }
            }).execute();
            this.presenter.load(null);
            needsRefresh = false;
        }
    }

    private void openStatusMessageEditor() {
        // Request code 102 tags this launch so its result can be told apart in result callbacks.
        startActivityForResultWithTransition(EditStatusMessageActivity.createIntent(getActivity()), 102, ActivityTransition.FORWARD);
    }

    /**
     * Maps the status dialog's item index to an action: 0 opens the text editor, 1 flags a reload
     * for the next onStart and launches SessionUtil, and 2 plays the status music. status is null
     * when the menu is built without a play entry, and in that case index 2 does nothing.
     */
    private final class ProfileStatusListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final ProfileStatus status;

        ProfileStatusListener(Context context, ProfileStatus status) {
            this.context = context;
            this.status = status;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.TAB_PROFILE_STATUS_MESSAGE_SET_TEXT);
                    MyStoryFragment.this.openStatusMessageEditor();
                    return;
                case 1:
                    // Set before the launch, so the flag is already true when this fragment's
                    // onStart next runs.
                    MyStoryFragment.needsRefresh = true;
                    SessionUtil.launch(MyStoryFragment.this.getActivity());
                    return;
                case 2:
                    if (this.status != null) {
                        MusicInfo musicInfo = this.status.getMusic();
                        if (musicInfo != null) {
                            Map params = new HashMap<>();
                            // The launch-type event is tracked only when MusicLauncher reports a
                            // launch. A missing status, missing music or an unlaunched result
                            // returns with no event.
                            MusicLauncher.Result weblinkInfo = MusicLauncher.from(this.context).launch(musicInfo);
                            if (weblinkInfo.isLaunched()) {
                                params.put(IntentKeys.MUSIC_LAUNCH_TYPE, weblinkInfo.getType());
                                Tracker.getInstance().track(AnalyticsEvent.Page.MyProfile.TAB_PROFILE_STATUS_MESSAGE_PLAY_MUSIC, params);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void updateBackground() {
        // Progress is shown before the update and hidden in onFinish rather than in the empty
        // onSuccess; onError also shows an image-load failure message.
        this.layout.showProgress();
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onSuccess(Object obj) {
            }

            @Override
            protected final void onFinish(int resultCode) {
                MyStoryFragment.this.layout.hideProgress();
            }

            @Override
            public final void onError(int errorType, Object data) {
                AlertDialogs.showMessage(R.string.error_message_for_image_load_fail);
            }
        };
        ProfileImageUpdater profileImageUpdate = new ProfileImageUpdater(callback);
        profileImageUpdate.setImagePath("");
        profileImageUpdate.execute();
    }
}
