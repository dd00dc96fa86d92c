/*
 * Authorizes a third-party client with the signed-in account. The client id comes from the query
 * of an authorize deep link, or else from an intent extra. requestAuthorization loads the server's
 * OAuth authorize page with the session token in an Authorization header. The redirect goes back
 * to the stories main page using this app's own client credentials. finishWithResult reports an
 * authorization code or a cancel and then closes every activity.
 */
package com.kakao.story.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.application.ActivityStack;
import com.kakao.base.log.Logger;
import com.kakao.story.activity.BaseWebViewActivity;
import com.kakao.story.api.PolicyRequest;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.net.UrlBuilder;
import com.kakao.story.session.SessionManager;
import com.kakao.story.util.AppUtils;
import com.kakao.story.util.ApiParams;
import com.kakao.story.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ThirdPartyKakaoAccountActivity extends BaseWebViewActivity {

	String clientId;

	void requestPolicyAgreement() {
		new PolicyRequest().request(new ThirdPartyPolicyCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri data = intent.getData();
		// The intent must carry a data URI; only the authorize host supplies the client id from
		// its query.
		if ("authorize".equals(data.getHost())) {
			clientId = data.getQueryParameter(AnalyticsKeys.KEY_CLIENT_ID);
		}
		// The extra is used when the link gave no client id or the host was different.
		if (StringUtils.isEmpty((CharSequence) clientId)) {
			clientId = intent.getStringExtra(AnalyticsKeys.KEY_CLIENT_ID);
		}
		// finish() does not leave onCreate, so return before the web client and the authorization
		// request below are set up.
		if (StringUtils.isEmpty((CharSequence) clientId)) {
			Logger.error("no parameter client_id");
			finish();
			return;
		}

		webView.setWebViewClient(new ThirdPartyWebViewClient(this));
		try {
			requestAuthorization();
		} catch (UnsupportedEncodingException e) {
			Logger.warn(e);
			finish();
		}

	}

	public final void requestAuthorization() throws UnsupportedEncodingException {
		String token = SessionManager.getInstance().getAccessToken();
		final ApiParams redirectArguments =
			getCommonParams()
				.put(AnalyticsKeys.KEY_CLIENT_ID, ConfigConstants.CLIENT_ID)
				.put(AnalyticsKeys.KEY_CLIENT_SECRET, ConfigConstants.CLIENT_SECRET)
				.put(AnalyticsKeys.KEY_HAS_KAKAOTALK, Boolean.valueOf(AppUtils.isInstalled("com.kakao.talk")));

		// The requested client id is the caller's, while the redirect parameters above use this
		// app's own id and secret.
		final ApiParams arguments = new ApiParams()
			.put(AnalyticsKeys.KEY_CLIENT_ID, clientId)
			.put("response_type", "code")
			.put(AnalyticsKeys.KEY_REDIRECT_URI, URLEncoder.encode(UrlBuilder.build("stories/main.html?" + redirectArguments.build().toQueryString()), "UTF-8"));
		Map<String, String> additionalHeaders = new HashMap<String, String>();
		additionalHeaders.put(AnalyticsKeys.KEY_AUTHORIZATION, "Bearer " + token);

		String url = UrlBuilder.build("oauth/kakao_authorize?" + arguments.build().toQueryString());
		// The token is sent only in the Authorization header, not in the URL.
		webView.loadUrl(url, additionalHeaders);
	}

	private void finishWithResult(String registrationId) {
		// Both null and empty ids give RESULT_CANCELED.
		if (!TextUtils.isEmpty(registrationId)) {
			Intent intent = new Intent();
			intent.putExtra(AnalyticsKeys.KEY_AUTHORIZATION_CODE, registrationId);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		// Every activity is closed, not just this one, whatever the result.
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK ends the flow as cancelled.
		if (resultCode != RESULT_OK) {
			finishWithResult(null);
			return;
		}

		// Only request code 100 runs the authorization again; other OK results leave the page as
		// it is.
		if(requestCode == 100) {
			try {
				requestAuthorization();
			}catch (Exception e) {
				Logger.warn(e);
				finishWithResult(null);
			}

		}
	}
}
