/*
 * Runs the account settings screen. AccountSettingLayout draws the view and reports taps back
 * through the listener methods here. Logout takes two steps. The tap opens a confirmation dialog
 * whose LogoutConfirmListener is given this activity. requestLogout then shows a waiting dialog
 * and sends LogoutApi, passing the same dialog helper to AccountLogoutResponseListener. Account
 * info is fetched with AccountInfoApi. The two terms entries open TermsDetailActivity.
 */
package com.kakao.story.activity.setting;

import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.setting.AccountSettingLayout;
import com.kakao.story.layout.setting.AccountSettingLayoutListener;
import com.kakao.story.request.AccountInfoApi;
import com.kakao.story.request.LogoutApi;

/**
 * 프로필이외의 계정에 대한 설정을 하는 액티비티.
 * 로그 아웃과 약관보기가 들어있다.
 */
public class AccountSettingActivity extends BaseActivity  implements AccountSettingLayoutListener {

	// 대기 다이얼로그를 띄우고 로그아웃을 요청한다.
	static void requestLogout(AccountSettingActivity activity) {
		AlertDialogHelper dialogHelper = new AlertDialogHelper(activity);
		dialogHelper.showWaitingDialog(R.string.message_for_waiting_dialog, false);
		// The helper that opened the waiting dialog goes to the response listener together with
		// the activity.
		new LogoutApi().request(new AccountLogoutResponseListener(activity, dialogHelper));
	}

	static void showMessage(AccountSettingActivity activity, String message) {
		AlertDialogHelper.showMessage(message, new AccountAlertListener(activity), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final AccountSettingLayout layout = new AccountSettingLayout(this);
		layout.setListener(this);
		setContentView(layout.getView());
	}

	@Override
	public final void onLogoutClicked() {
		AlertDialogHelper.showConfirm(-1, R.string.message_confirm_logout, new LogoutConfirmListener(this));
	}

	@Override
	public final void onAccountInfoClicked() {
		AccountInfoApi ac = new AccountInfoApi();
		ac.request(new AccountInfoResponseListener(this));
	}

	@Override
	public final void onTermsOfServiceClicked() {
		// Terms of service and privacy policy open the same TermsDetailActivity and differ only in
		// the second argument to createIntent: 0 here, 1 below.
		startActivity(TermsDetailActivity.createIntent(this, 0));
	}

	@Override
	public final void onPrivacyPolicyClicked() {
		startActivity(TermsDetailActivity.createIntent(this, 1));
	}
}
