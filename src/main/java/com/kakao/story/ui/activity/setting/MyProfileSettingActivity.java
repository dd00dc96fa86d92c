/*
 * Profile settings hub: it shows the user's profile through MyProfileView, fetches the profile on
 * start and after some edits, and routes each view action to a child screen, a dialog or a
 * ProfileImageUpdater call. Name, profile URI and status edits run as child activities for
 * requests 100, 101 and 102. onActivityResult turns their results into either a view refresh or a
 * fresh profile fetch plus a NOTIFICATION_PROFILE_CHANGED broadcast. Birthday, profile image
 * deletion and visibility changes are sent directly and refresh the view on success. A receiver
 * for that broadcast is registered in onCreate and removed in onDestroy.
 */
package com.kakao.story.ui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.AppStateCleaner;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.LogoutRequest;
import com.kakao.story.data.api.MyProfileRequest;
import com.kakao.story.data.api.ProfileImageUpdater;
import com.kakao.story.data.helper.BirthDatePicker;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.data.model.ServiceConfig;
import com.kakao.story.data.session.AccountStore;
import com.kakao.story.data.session.SessionManager;
import com.kakao.story.tracking.AnalyticsEvent;
import com.kakao.story.tracking.Tracker;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.activity.CreateMediaActivity;
import com.kakao.story.ui.activity.StoryAlbumActivity;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.media.MediaSource;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.MyStoryLayout;
import com.kakao.story.ui.layout.setting.MyProfileView;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.KakaoMusicLauncher;

public class MyProfileSettingActivity extends BaseActivity implements MyStoryLayout.ProfileImageListener, MyProfileView.Listener {

    /**
     * Package-private because BirthdayChangeCallback hides its waiting dialog directly; it is set
     * in onCreate before any request starts.
     */
    MyProfileView profileView;
    
    /**
     * Created in onCreate with birthDateListener; editBirthday prepares and shows it.
     */
    BirthDatePicker birthdayEditor;
    
    /**
     * Created as a field initializer, so it exists before onCreate registers it; onDestroy must
     * unregister this same instance.
     */
    private BroadcastReceiver profileChangedReceiver = new ProfileChangedReceiver(this);
    
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyProfileSettingActivity.class);
        return intent;
    }
    
    /**
     * Adds the GO_TO_EDIT_BIRTHDAY flag, which makes onCreate open the birthday picker right after
     * the screen is built.
     */
    public static Intent createBirthdayEditIntent(Context context) {
        Intent intent = createIntent(context);
        intent.putExtra("GO_TO_EDIT_BIRTHDAY", true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileView = new MyProfileView(this);
        profileView.setListener(this);
        setContentView(profileView.getView());
        // birthDateListener is a field initializer, and field initializers run during
        // construction, so it is non-null here even though it is declared further down.
        birthdayEditor = new BirthDatePicker(this, birthDateListener);
        requestMyProfile2();
        broadcastManager.registerReceiver(profileChangedReceiver, new IntentFilter("NOTIFICATION_PROFILE_CHANGED"));
        // Checked last so the view, the picker and the receiver registration are all in place
        // before the picker is shown.
        boolean goToEditBirthday = getIntent().getBooleanExtra("GO_TO_EDIT_BIRTHDAY", false);
        if (goToEditBirthday) {
            editBirthday();
        }
    }

    @Override
    public void onDestroy() {
        broadcastManager.unregisterReceiver(profileChangedReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("++ requestCode : " + requestCode);
        Logger.debug("++ resultCode : " + resultCode);
        Logger.debug("++ data : " + data);

        // Request 2 reloads and broadcasts only on RESULT_OK. For 100 to 102, RESULT_OK just
        // refreshes the view, and a non-OK result refetches and broadcasts only for the name edit
        // (100). Example: backing out of the status editor (102, RESULT_CANCELED) does nothing,
        // while backing out of the name editor reloads the profile.
        switch (requestCode) {
            case 2:
                Logger.debug("++ REQUEST_LAUNCH_STORY_ALBUM ");
                if (resultCode == Activity.RESULT_OK) {
                    requestMyProfile2();
                    broadcastManager.sendBroadcast(new Intent("NOTIFICATION_PROFILE_CHANGED"));
                }
                break;
            case 100:
            case 101:
            case 102:
                Logger.debug("++ REQUEST_EDIT_PROFILE_NAME ");
                if (resultCode == Activity.RESULT_OK) {
                    profileView.refresh();
                } else if (requestCode == 100) {
                    requestMyProfile2();
                    broadcastManager.sendBroadcast(new Intent("NOTIFICATION_PROFILE_CHANGED"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private entry point for a birthday update, sending the date together with its type.
     * BirthdayChangeCallback sets RESULT_OK on success and hides the waiting dialog when the call
     * ends.
     */
    void requestChangeProfileBirth(String birthday, String birthdayType) {
        Logger.debug(">> MyProfileSettingActivity::requestChangeProfileBirth()");
        ProfileImageUpdater updater = new ProfileImageUpdater(new BirthdayChangeCallback(this));
        updater.setBirthday(birthday);
        updater.setBirthdayType(birthdayType);
        updater.execute();
    }

    /**
     * Fetches the profile and refreshes the view on success; any failure shows the same fixed
     * alert whatever the code.
     */
    final void requestMyProfile2() {
        Logger.debug(">> MyProfileSettingActivity::requestMyProfile()");
        new MyProfileRequest(new ApiCallback() {
            @Override
            public final void onSuccess(Object s) {
                profileView.refresh();
            }

            @Override
            public final void onError(int code, Object data) {
                AlertDialogs.showAlert(R.string.error_message_for_fail_to_get_my_profile_data, null);
            }

            @Override
            public final boolean handleError(ApiError error) {
                return false;
            }
        }).execute();
    }
    
    @Override
    public final void onNameClicked() {
        // A restricted profile gets an alert and no tracking event; otherwise the name editor
        // starts for request 100.
        if (SessionManager.getInstance().getProfile().isNameChangeRestricted()) {
            AlertDialogs.showAlert(R.string.request_not_permitted, null);
        } else {
            Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileSetting.EDIT_NAME);
            startActivityForResult(new Intent(self, EditProfileNameActivity.class), 100, ActivityTransition.FORWARD);
        }
    }
    
    

    @Override
    public final void onStatusMessageClicked() {
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileSetting.EDIT_STATUS_MESSAGE);
        // The two-item chooser appears only when the music feature flag is on and the session is
        // not in restricted mode; otherwise the text editor opens straight away.
        if (AccountStore.getInstance().getServiceConfig().isEnabled(ServiceConfig.Feature.KAKAO_MUSIC_AVAILABLE) && !SessionManager.isRestrictedMode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_for_profile_status_setting);
            builder.setItems(R.array.profile_status_menu_without_play,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 opens the text editor and item 1 hands off to the music
                            // launcher; other indexes are ignored.
                            switch (which) {
                                case 0:
                                    startStatusMessageEdit();
                                    break;
                                case 1:
                                    KakaoMusicLauncher.launch(MyProfileSettingActivity.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            builder.show();
        } else {
            startStatusMessageEdit();
        }
    }

    /**
     * Shared by both branches above, so the text-edit tracking event and request code 102 are the
     * same either way.
     */
    private void startStatusMessageEdit() {
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileSetting.EDIT_STATUS_MESSAGE_SET_TEXT);
        Intent intent = EditStatusMessageActivity.createIntent(this);
        startActivityForResult(intent, 102, ActivityTransition.FORWARD);
    }

    @Override
    public final void editBirthday() {
        // prepare is called before every show, including the automatic call from onCreate.
        birthdayEditor.prepare();
        birthdayEditor.show();
        
    }

    @Override
    public final void confirmDeleteBirthday() {
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileSetting.DELETE_BIRTHDAY);
        Logger.debug(">> MyProfileSettingActivity::showConfirmDeleteBirthDialog()");
        // The update runs only after the user confirms. Failure shows a birthday-specific alert,
        // and onFinish hides the waiting dialog either way.
        AlertDialogs.showConfirm(-1, R.string.confirm_delete_birthday, new Runnable() {
            @Override
            public final void run() {
                new ProfileImageUpdater(new ApiCallback() {
                    @Override
                    public final void onSuccess(Object s) {
                        profileView.refresh();
                    }

                    @Override
                    public final void onError(int code, Object data) {
                        AlertDialogs.showAlert(R.string.error_message_for_delete_birth_info, null);
                    }

                    @Override
                    protected final void onFinish(int code) {
                        profileView.hideWaitingDialog();
                    }

                }).setBirthday("").execute();
            }
        });
    }

    DatePickerDialog.OnDateSetListener birthDateListener = new BirthDateSetListener(this);
    
    @Override
    public final void showProfileImageMenu() {
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileSetting.EDIT_PICTURE);
        // The delete option is offered only when a profile image URL is set, and the story album
        // option only when the user has at least one story media item.
        boolean showDeleteProfileImageMenu = !TextUtils.isEmpty(SessionManager.getInstance().getProfile().getProfileImageUrl());
        boolean showStoryAlbumMenu = SessionManager.getInstance().getProfile().getStoryMediaCount() != 0;
        MyStoryLayout.showProfileImageDialog(this, this, showDeleteProfileImageMenu, showStoryAlbumMenu);
    }

    @Override
    public final void openCameraForProfileImage() {
        // The camera, album and story album pickers all use startActivity without a result, so
        // these paths never reach this screen's onActivityResult.
        Intent intent = CreateMediaActivity.createIntent(this, MediaTargetType.PROFILE, MediaSource.CAMERA);
        startActivity(intent, ActivityTransition.FORWARD);
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileImage.EDIT_PROFILE_IMAGE_WITH_CAMERA);
    }

    @Override
    public final void openAlbumForProfileImage() {
        Intent intent = CreateMediaActivity.createIntent(this, MediaTargetType.PROFILE, MediaSource.ALBUM);
        startActivity(intent, ActivityTransition.FORWARD);
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileImage.EDIT_PROFILE_IMAGE_WITH_ALBUM);
    }

    @Override
    public final void openStoryAlbumForProfileImage() {
        Intent intent = StoryAlbumActivity.createIntent(this, MediaTargetType.PROFILE);
        startActivity(intent, ActivityTransition.FORWARD);
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileImage.EDIT_PROFILE_IMAGE_FROM_STORY);
    }

    @Override
    public final void confirmDeleteProfileImage() {
        AlertDialogs.showConfirm(-1,
                R.string.confirm_delete_profile_image,
                new Runnable() {
                    @Override
                    public final void run() {
                        // Same flow as birthday deletion: refresh on success, a dedicated alert on
                        // failure, and the waiting dialog hidden in onFinish.
                        new ProfileImageUpdater(new ApiCallback() {
                            @Override
                            public final void onSuccess(Object s) {
                                profileView.refresh();
                            }

                            @Override
                            protected final void onFinish(int code) {
                                profileView.hideWaitingDialog();
                            }

                            @Override
                            public final void onError(int code, Object data) {
                                AlertDialogs.showAlert(R.string.error_message_for_delete_profile_image,
                                        null);
                            }

                        }).setProfileImage("").execute();
                    }
                });
        // Tracked as soon as the confirm dialog is shown, so the event is recorded even when the
        // user cancels the deletion.
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileImage.DELETE_PROFILE_IMAGE);
    }

    @Override
    public final void openProfileUriCreator() {
        // The URI creator runs for request 101, so only its RESULT_OK leads to a view refresh.
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.ProfileSetting.CREATE_PROFILE_URI);
        Intent intent = CreateProfileUriActivity.createIntent(this);
        startActivityForResult(intent, 101, ActivityTransition.FORWARD);
    }

    @Override
    public final void updateProfileSetting(final boolean toSeeTheProfileImage) {
        // Sends an update only when the requested visibility differs from the profile's current
        // value; for example, current true with request true makes no call. Only success is
        // handled, and it refreshes the view.
        if(SessionManager.getInstance().getProfile().isProfileImageVisible() != toSeeTheProfileImage) {
            new ProfileImageUpdater(new ApiCallback() {
                @Override
                public final void onSuccess(Object s) {
                    profileView.refresh();
                }

            }).setProfileImageVisible(toSeeTheProfileImage).execute();
        }
    }

    @Override
    public final void confirmLogout() {
        AlertDialogs.showConfirm(-1,
                R.string.message_confirm_logout,
                new Runnable() {
                    @Override
                    public final void run() {
                        // A new progress dialog is created for each logout and dismissed in
                        // onResponse.
                        final AlertDialogs progressDialog = new AlertDialogs(MyProfileSettingActivity.this);
                        progressDialog.showProgress(R.string.message_for_waiting_dialog, false);
                        new LogoutRequest(new ApiCallback() {
                            @Override
                            public final void onSuccess(Object s) {
                            }
                            
                            @Override
                            protected final void onResponse(int code, Object data) {
                                progressDialog.dismissProgress();
                                AppStateCleaner.clearSession();
                                AppStateCleaner.clearData();
                                MyProfileSettingActivity.this.startActivity(LoginSelectorActivity.createIntent(MyProfileSettingActivity.this), ActivityTransition.RESTART);
                                MyProfileSettingActivity.this.clearActivityStack();
                                MyProfileSettingActivity.this.finish();
                            }
                        }).execute();
                    }
                });
    }
}
