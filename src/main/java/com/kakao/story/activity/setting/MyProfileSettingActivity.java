/*
 * Runs the profile settings screen. On create it builds MyProfileSettingLayout, requests the
 * profile with MyProfileApi, and listens for NOTIFICATION_PROFILE_CHANGED until onDestroy. Name,
 * status and profile URL edits open child activities for a result, each with its own request code;
 * onActivityResult refreshes the layout when one returns RESULT_OK. Birthday, option, image and
 * logout changes are sent from here, mostly as ConfirmDialog requests whose listeners receive this
 * activity. Deletions and logout first pass through a confirmation dialog. Picture choices come
 * back through ProfilePictureMenuListener and open the media screens.
 */
package com.kakao.story.activity.setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.CreateMediaActivity;
import com.kakao.story.activity.StoryAlbumActivity;
import com.kakao.story.activity.media.MediaPicker;
import com.kakao.story.activity.media.MediaTarget;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.ProfileSettingEvent;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.ProfilePictureMenuListener;
import com.kakao.story.layout.ProfileView;
import com.kakao.story.layout.setting.MyProfileSettingLayout;
import com.kakao.story.layout.setting.MyProfileSettingLayoutListener;
import com.kakao.story.preferences.SessionManager;
import com.kakao.story.request.ConfirmDialog;
import com.kakao.story.request.LogoutApi;
import com.kakao.story.request.MyProfileApi;
import com.kakao.story.util.ActivityTransition;

/**
 * 프로필의 소개/사진/닉네임/생일등을 등록하는
 * 프로필 공간.
 *
 *
 */
public class MyProfileSettingActivity extends BaseActivity implements MyProfileSettingLayoutListener, ProfilePictureMenuListener {

	//요청을 구별하기 위한 상수들.
	public final int requestEditName = 100;
	public final int requestProfileUri = 101;
	public final int requestEditStatus = 102;

	/**
	 * Created along with the activity. It is registered in onCreate and unregistered in onDestroy,
	 * so each registration has a matching removal.
	 */
	private BroadcastReceiver profileChangedReceiver = new ProfileChangedReceiver(this);


	MyProfileSettingLayout layout;

	static void requestChangeProfileBirth(MyProfileSettingActivity activity, String birth) {
		Logger.debug(">> MyProfileSettingActivity::requestChangeProfileBirth()");
		ConfirmDialog request = new ConfirmDialog();
		request.setBirth(birth);
		// ChangeBirthResponseListener gets the activity so the reply can be handled against this
		// screen.
		request.request(new ChangeBirthResponseListener(activity));
	}

	static void requestClearProfileImage(MyProfileSettingActivity activity) {
		ConfirmDialog request = new ConfirmDialog();
		request.setProfileImage("");
		request.request(new ClearProfileImageResponseListener(activity));
	}

	static void requestClearProfileBirth(MyProfileSettingActivity activity) {
		ConfirmDialog request = new ConfirmDialog();
		request.setBirth("");
		request.request(new ClearBirthResponseListener(activity));
	}

	// 대기 다이얼로그를 띄우고 로그아웃을 요청한다.
	static void requestLogout(MyProfileSettingActivity activity) {
		AlertDialogHelper dialogHelper = new AlertDialogHelper(activity);
		dialogHelper.showWaitingDialog(R.string.message_for_waiting_dialog, false);
		// Same flow as AccountSettingActivity.requestLogout, but the reply goes to
		// ProfileLogoutResponseListener along with the waiting dialog's helper.
		new LogoutApi().request(new ProfileLogoutResponseListener(activity, dialogHelper));
	}

	static void showProfileLoadError() {
		AlertDialogHelper.showError(R.string.error_message_for_fail_to_get_my_profile_data, null);
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, MyProfileSettingActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		layout = new MyProfileSettingLayout(this);
		layout.setListener(this);
		setContentView(layout.getView());

		requestMyProfile2();
		localBroadcastManager.registerReceiver(profileChangedReceiver, new IntentFilter("NOTIFICATION_PROFILE_CHANGED"));
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, pairing with the registration in onCreate.
		localBroadcastManager.unregisterReceiver(profileChangedReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("++ requestCode : " + requestCode);
		Logger.debug("++ resultCode : " + resultCode);
		Logger.debug("++ data : " + data);
		// Request code 2 with RESULT_OK fetches the profile again and broadcasts
		// NOTIFICATION_PROFILE_CHANGED. This activity's own receiver is registered for that
		// action, so it receives the broadcast as well. The three edit codes only refresh the
		// layout. Any other code, or a result other than RESULT_OK, is ignored.
		switch (requestCode) {
			case 2:
				Logger.debug("++ REQUEST_LAUNCH_STORY_ALBUM ");
				if(resultCode == Activity.RESULT_OK) {
					requestMyProfile2();
					localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_PROFILE_CHANGED"));
				}
				break;
			case requestEditName:
			case requestProfileUri:
			case requestEditStatus:
				Logger.debug("++ REQUEST_EDIT_PROFILE_NAME ");
				if(resultCode == Activity.RESULT_OK) {
					layout.refresh();
				}
				break;
		}
	}

	/**
	 * 현재 생일로 날짜 선택 다이얼로그를 보여줌.
	 */
	final void showBirthdayDialog() {
		// The profile birthday is used first, with the account birthday as fallback. If both are
		// empty, no dialog is shown.
		String birthdayValue = SessionManager.getInstance().getProfile().getBirthday();
		if (TextUtils.isEmpty(birthdayValue)) {
			birthdayValue = SessionManager.getInstance().getAccountBirthday();
		}

		if (!TextUtils.isEmpty(birthdayValue)) {
			// The value is read as yyyyMMdd. "19900315" gives year 1990, month 3 and day 15; the
			// month is passed as 2 because DatePickerDialog counts months from 0. A value shorter
			// than six characters, or one with non-digits in these ranges, makes substring or
			// Integer.valueOf throw.
			int year = Integer.valueOf(birthdayValue.substring(0, 4));
			int month = Integer.valueOf(birthdayValue.substring(4, 6));
			int day = Integer.valueOf(birthdayValue.substring(6));

			DatePickerDialog dialog = dialogHelper.createDatePickerDialog(this, birthDateListener, year, month - 1, day);
			dialog.show();
		}
	}

	/**
	 * Built at construction with this activity and passed to the date picker opened in
	 * showBirthdayDialog.
	 */
	DatePickerDialog.OnDateSetListener birthDateListener = new BirthDateSetListener(this);

	/**
	 * 마이프로필을 불러오는 메소드.
	 */
	final void requestMyProfile2() {
		Logger.debug(">> MyProfileSettingActivity::requestMyProfile()");
		MyProfileApi merPrqu = new MyProfileApi();
		// MyProfileResponseListener handles the reply. This runs from onCreate and again after a
		// code-2 result.
		merPrqu.request(new MyProfileResponseListener(this));
	}

	@Override
	public final void onEditNameClicked() {
		// A restricted profile gets an error and no editor opens. Otherwise the tap is tracked and
		// EditProfileNameActivity opens under requestEditName, so its RESULT_OK refreshes the
		// layout.
		if (SessionManager.getInstance().getProfile().isRestricted()) {
			AlertDialogHelper.showError(R.string.request_not_permitted, null);
		} else {
			AnalyticsTracker.getInstance().track(ProfileSettingEvent.EDIT_NAME);
			Intent intent = new Intent(context, EditProfileNameActivity.class);
			startActivityForResultWithTransition(intent, requestEditName, ActivityTransition.PUSH);
		}
	}

	@Override
	public final void onEditStatusMessageClicked() {
		AnalyticsTracker.getInstance().track(ProfileSettingEvent.EDIT_STATUS_MESSAGE);
		Intent intent = new Intent(context, EditStatusMessageActivity.class);
		startActivityForResultWithTransition(intent, requestEditStatus, ActivityTransition.PUSH);
	}

	@Override
	public final void onEditBirthdayClicked() {
		AnalyticsTracker.getInstance().track(ProfileSettingEvent.EDIT_BIRTHDAY);
		showBirthdayDialog();
	}

	@Override
	public final void onDeleteBirthdayClicked() {
		AnalyticsTracker.getInstance().track(ProfileSettingEvent.DELETE_BIRTHDAY);
		Logger.debug(">> MyProfileSettingActivity::showConfirmDeleteBirthDialog()");

		AlertDialogHelper.showConfirm(-1, R.string.confirm_delete_birthday,
			new DeleteBirthdayConfirmListener(this));
	}



	@Override
	public final void onEditPictureClicked() {
		AnalyticsTracker.getInstance().track(ProfileSettingEvent.EDIT_PICTURE);
		// hasImage is true when a profile image URL is set. hasDefaultImageMatch is true for any
		// default image index other than 0. Both flags are only passed on to showPictureMenu.
		boolean hasImage = !TextUtils.isEmpty(SessionManager.getInstance().getProfile().getProfileImageUrl());
		boolean hasDefaultImageMatch = SessionManager.getInstance().getProfile().getDefaultImageIndex() != 0;
		ProfileView.showPictureMenu(this, this,
			hasImage, hasDefaultImageMatch);
	}

	@Override
	public final void onCameraSelected() {
		// Camera and album both open CreateMediaActivity with the PROFILE target and differ only
		// in the picker. They are started without a request code.
		Intent intent = CreateMediaActivity.createIntent(this, MediaTarget.PROFILE, MediaPicker.CAMERA);
		startActivityWithTransition(intent, ActivityTransition.PUSH);
	}

	@Override
	public final void onAlbumSelected() {
		Intent intent = CreateMediaActivity.createIntent(this, MediaTarget.PROFILE, MediaPicker.ALBUM);
		startActivityWithTransition(intent, ActivityTransition.PUSH);
	}

	@Override
	public final void onStoryAlbumSelected() {
		Intent intent = StoryAlbumActivity.createIntent(this, MediaTarget.PROFILE);
		startActivityWithTransition(intent, ActivityTransition.PUSH);
	}

	@Override
	public final void onDeleteProfileImageSelected() {
		AlertDialogHelper.showConfirm(-1, R.string.confirm_delete_profile_image,
			new DeleteProfileImageConfirmListener(this));
	}

	@Override
	public final void onCreateProfileUriClicked() {
		AnalyticsTracker.getInstance().track(ProfileSettingEvent.CREATE_PROFILE_URI);
		Intent intent = CreateProfileUriActivity.createIntent(this);
		startActivityForResultWithTransition(intent, requestProfileUri, ActivityTransition.PUSH);
	}

	@Override
	public final void onProfileOptionToggled(final boolean toggleOn) {
		// No request is sent when the toggle already matches the stored state; for example,
		// switching on an option that is already enabled does nothing.
		if (SessionManager.getInstance().getProfile().isOptionEnabled() == toggleOn) {
			return;
		}

		new ConfirmDialog().setOptionEnabled(toggleOn).request(new ProfileOptionResponseListener(this));
	}

	@Override
	public final void onLogoutClicked() {
		// The confirmation dialog comes first, with ProfileLogoutConfirmListener given this
		// activity. requestLogout above is the method that sends LogoutApi.
		AlertDialogHelper.showConfirm(-1, R.string.message_confirm_logout,
			new ProfileLogoutConfirmListener(this));
	}

}
