/*
 * First login screen, offering three choices. Each choice records an analytics event and then
 * routes the user. Login opens the web login in a mode chosen by whether KakaoTalk is installed.
 * Sign-up goes to the policy guide. Start with KakaoTalk launches KakaoTalk, or else shows the
 * guide screen. The back key asks the user to confirm leaving.
 */
package com.kakao.story.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.base.application.ActivityStack;
import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.analytics.AnalyticsEvent;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.LoginSelectorView;
import com.kakao.story.layout.LoginSelectorListener;
import com.kakao.story.util.AppUtils;

public class LoginSelectorActivity extends BaseActivity implements LoginSelectorListener {

	/**
	 * Create a intent to LoginSelectorActivity
	 * @param context
	 *            The context of Caller
	 * @return a intent to login page
	 */
	public static Intent createIntent(Context context) {
		// NEW_TASK with CLEAR_TASK removes the existing task, so this screen becomes the only
		// activity in it.
		return new Intent(context, LoginSelectorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginSelectorView loginSelectorView = new LoginSelectorView(this);
		setContentView(loginSelectorView.getView());
		loginSelectorView.setListener(this);
	}

	@Override
	public final void onLoginClicked() {
		AnalyticsTracker.getInstance().track(AnalyticsEvent.ENTER_KAKAO_ACCOUNT);
		// An installed KakaoTalk gives LOGIN, and its absence gives LOGIN_WITHOUT_KAKAOTALK; the
		// web login turns that into its has-KakaoTalk flag.
		if (AppUtils.isInstalled("com.kakao.talk")) {
			startActivity(LoginWebActivity.createIntent(this, LoginMode.LOGIN));
		} else {
			startActivity(LoginWebActivity.createIntent(this, LoginMode.LOGIN_WITHOUT_KAKAOTALK));
		}
		finish();
	}

	@Override
	public final void onSignUpClicked() {
		AnalyticsTracker.getInstance().track(AnalyticsEvent.SIGN_UP);
		startActivity(PolicyGuideActivity.createIntent(this));
		finish();
	}

	@Override
	public final void onStartWithKakaoTalkClicked() {
		AnalyticsTracker.getInstance().track(AnalyticsEvent.START_WITH_KAKAO_TALK);
		if (AppUtils.isInstalled("com.kakao.talk")) {
			// The KakaoTalk intent is built once for the availability check and again to start it.
			if (AppUtils.isIntentAvailable(this, AppUtils.createKakaoTalkIntent(ConfigConstants.CLIENT_ID))) {
				startActivity(AppUtils.createKakaoTalkIntent(ConfigConstants.CLIENT_ID));
				// Leaving for KakaoTalk closes every activity, not only this one.
				ActivityStack.getInstance().finishAll();
			} else {
				// Guide type 0 is used when KakaoTalk is installed but cannot handle the intent,
				// and type 1 when it is not installed.
				startActivity(AppUtils.createGuideIntent(this, 0));
				finish();
			}
		} else {
			startActivity(AppUtils.createGuideIntent(this, 1));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		LoginSelectorExitListener listener = new LoginSelectorExitListener(this);
		AlertDialogHelper.showConfirm(-1, R.string.error_message_for_exit_service, listener);
	}
} //class
