/*
 * Shows a guide screen whose content is picked by an integer guide type from the launching intent,
 * and handles the guide's two actions. One opens the KakaoTalk store listing and then exits the
 * app; the other opens the web login screen and closes this one. The back key is intercepted and
 * asks for confirmation before the app exits.
 */
package com.kakao.story.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kakao.base.application.ApplicationController;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.GuideLayout;
import com.kakao.story.util.IntentUtils;

public class KakaoTalkGuideActivity extends ToolbarFragmentActivity
		implements GuideLayout.GuideLayoutListener {

	private int guidetype = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("KEY_GUIDE_TYPE")) {
			// guidetype stays 0 when the extra is absent; the -1 default is returned only if the
			// extra exists but is not stored as an int.
			guidetype = intent.getIntExtra("KEY_GUIDE_TYPE", -1);
		}
		GuideLayout guideLayout = new GuideLayout(this, guidetype);
		// The listener is set before the view is shown, so guide actions are routed to the two
		// callbacks below.
		guideLayout.listener = this;

		setContentView(guideLayout.getView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitAlert();
				// The confirm dialog decides the exit. Super is not called, so the back key
				// neither finishes the activity nor is reported as handled.
				result = false;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	public void onGoToKakaoTalkMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
		// Fall back to the Play Store web page when no market app can handle the intent
		if (!IntentUtils.isIntentAvailable(GlobalApplication.getInstance(), intent)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.kakao.talk"));
		}
		startActivity(intent);
	    // The app exits right after handing off to the store, so the user returns to the store
	    // page instead of this guide.
	    ApplicationController.getInstance().exitApplication();
	}

	@Override
	public void onGoToLoginWeb() {
		startActivity(LoginWebActivity.getIntent(this, LoginWebActivity.Type.LOGIN));
		// Finishing keeps this guide off the back stack behind the login page.
		finish();
	}

	private void showExitAlert() {
		DialogHelper.showConfirmDialog(-1, R.string.error_message_for_exit_service, new Runnable() {
			@Override
			public void run() {
				ApplicationController.getInstance().exitApplication();
			}
		}, null);
	}

}
