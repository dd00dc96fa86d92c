/*
 * Logs in or signs up through a server web page shown in the inherited webView. The mode comes
 * from the type extra that createIntent writes. The page URL carries the common params plus the
 * client id and secret, and login pages also get a has-KakaoTalk flag. The three helper methods
 * are the next steps after the page: check policy agreement, open registration, or open the main
 * tab. The last two also close this screen.
 */
package com.kakao.story.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseWebViewActivity;
import com.kakao.story.api.PolicyRequest;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.main.MainTabFragmentActivity;
import com.kakao.story.net.UrlBuilder;
import com.kakao.story.util.ApiParams;

public class LoginWebActivity extends BaseWebViewActivity {

	LoginMode loginMode;

	void requestPolicyAgreement() {
		new PolicyRequest().request(new PolicyCheckCallback(this));
	}

	void startRegistration() {
		startActivity(RegistrationActivity.createIntent(this));
		finish();
	}

	void startMainTab() {
		startActivity(MainTabFragmentActivity.createIntent(this, 1));
		finish();
	}

	/**
	 * Create a intent to create login activity
	 *
	 * @param context The context of Caller
	 * @return a intent to login page
	 */
	public static Intent createIntent(Context context, LoginMode type) {
		Intent intent = new Intent(context, LoginWebActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The mode is stored by its enum name and read back with valueOf in onCreate, so the
		// intent must come from this method.
		intent.putExtra("type", type.toString());
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginMode = LoginMode.valueOf(getIntent().getStringExtra("type"));
		webView.setWebViewClient(new LoginWebViewClient(this));

		String fileName = "signup.html";
		final ApiParams arguments = getCommonParams()
			.put(AnalyticsKeys.KEY_CLIENT_ID, ConfigConstants.CLIENT_ID)
			.put(AnalyticsKeys.KEY_CLIENT_SECRET, ConfigConstants.CLIENT_SECRET);

		// For example, LOGIN loads login.html with the flag true, LOGIN_WITHOUT_KAKAOTALK loads
		// login.html with false, and SIGNUP keeps signup.html with no flag.
		if (loginMode != LoginMode.SIGNUP) {
			fileName = "login.html";
			arguments.put(AnalyticsKeys.KEY_HAS_KAKAOTALK, Boolean.valueOf(loginMode == LoginMode.LOGIN));
		}

		String url = UrlBuilder.build("stories/" + fileName + "?" + arguments.build().toQueryString());
		Logger.debug(url);
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back moves through web history first. Only on the first page does it ask the user to
		// confirm leaving.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			AlertDialogHelper.showConfirm(-1, R.string.error_message_for_exit_service, new LoginExitListener(this));
		}
	}

}
