/*
 * Shows the KakaoTalk guide view in the variant given by the KEY_GUIDE_TYPE extra and answers its
 * two callbacks. One opens the KakaoTalk store listing and closes every activity; the other opens
 * the web login and closes this screen. The back key asks the user to confirm leaving instead of
 * closing at once.
 */
package com.kakao.story.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kakao.base.application.ActivityStack;
import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.KakaoTalkGuideView;
import com.kakao.story.layout.KakaoTalkGuideListener;
import com.kakao.story.util.AppUtils;

public class KakaoTalkGuideActivity extends BaseActivity implements KakaoTalkGuideListener {

	/**
	 * Stays 0 when the extra is absent. If the extra is present but not an int, getIntExtra yields
	 * -1.
	 */
	private int guideType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if(intent.hasExtra("KEY_GUIDE_TYPE")) {
			guideType = intent.getIntExtra("KEY_GUIDE_TYPE", -1);
		}
		KakaoTalkGuideView kakaoTalkGuideView = new KakaoTalkGuideView(this, guideType);
		kakaoTalkGuideView.setListener(this);
		setContentView(kakaoTalkGuideView.getView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				KakaoTalkGuideExitListener kakaoTalkGuideExitListener =
					new KakaoTalkGuideExitListener(this);
				// For BACK, super.onKeyDown is not called, so the default close does not happen;
				// what follows is left to the dialog's listener.
				AlertDialogHelper.showConfirm(-1, R.string.error_message_for_exit_service, kakaoTalkGuideExitListener);
				state = false;
				break;
			}

			default:
				state = super.onKeyDown(keyCode, event);
				break;
		}

		return state;
	}

	@Override
	public final void onInstallKakaoTalk() {
		// The market link is tried first. If no installed app can handle it, the web store page is
		// opened instead.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=com.kakao.talk")));
		if (!AppUtils.isIntentAvailable(GlobalApplication.getInstance(), intent)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=com.kakao.talk")));
		}
		startActivity(intent);
		// All of the app's activities are closed after the store is launched.
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public final void onStartLogin() {
		Logger.debug(">> KakaoTalkGuideActivity::startLoginPage()");
		startActivity(LoginWebActivity.createIntent(this, LoginMode.LOGIN));
		finish();
	}
}
