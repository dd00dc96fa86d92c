/*
 * Runs a web-based authorization for a third-party client inside a WebView. onCreate resolves
 * clientId through setData and installs the WebViewClient through init. After the profile-settings
 * API call, it loads the oauth/kakao_authorize page with a Bearer token header. The WebViewClient
 * intercepts custom-scheme URLs from those pages to run app auth and the policy-agreement check,
 * set titles, close the flow, open profile editing, or return the authorization code.
 * resultAuthorizationCode ends every path by setting the activity result and clearing the
 * ActivityStack. A profile-edit round trip on request code 100 resumes the authorization.
 */
package com.kakao.story.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import b.a.a.a.c.ScreenCode;
import b.a.a.a.c.TrackScreen;
import b.a.a.d.a.ActivityUtils;
import b.a.a.e.AppConfig;
import b.a.a.g.g.AccessTokenManager;
import b.a.a.p.QueryStringBuilder;
import b.a.a.p.UrlUtils;
import b.a.d.c.ActivityStack;
import b.a.d.f.Logger2;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetAgreementApi;
import com.kakao.story.data.api.GetSettingsProfileApi;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.login.StoryProfileSettingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@TrackScreen(ScreenCode._67)
public class ThirdPartyKakaoAccountActivity extends BaseWebViewActivity {
    /**
     * Set by setData; it is sent as the client_id parameter and matched against the scheme of the
     * final code-delivering URL.
     */
    public String clientId;

    /**
     * onActivityResult resumes authorization when this request (code 100) returns RESULT_OK.
     */
    public final void GoToEditProfileName() {
        startActivityForResult(new Intent(this, StoryProfileSettingActivity.class).putExtra("extra_thirdparty_authentication", true), 100);
    }

    /**
     * The full login page URL is later URL-encoded into the login_url parameter of the authorize
     * request.
     */
    public final String getLoginUrl() {
        QueryStringBuilder.Builder makeBaseQueryStringBuilder = makeBaseQueryStringBuilder();
        makeBaseQueryStringBuilder.add("client_id", AppConfig.CLIENT_ID);
        makeBaseQueryStringBuilder.add("client_secret", AppConfig.CLIENT_SECRET);
        makeBaseQueryStringBuilder.add("with_kakaotalk", ActivityUtils.isAppInstalled("com.kakao.talk"));
        return UrlUtils.buildUrl("stories/main.html?" + makeBaseQueryStringBuilder.query.build());
    }

    public final void init() {
        getWvWeb().setWebViewClient(new WebViewClient() {

            public final boolean isKakaoAccountScheme(URI location) {
                return location.getScheme().equals("kakaoaccount");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ThirdPartyKakaoAccountActivity.this.getDialogHelper().dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ThirdPartyKakaoAccountActivity.this.getDialogHelper().showProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                URI uri;
                try {
                    uri = new URI(url);
                } catch (URISyntaxException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Query pairs are flattened into a map, so a repeated name keeps only its last
                // value.
                List parse = URLEncodedUtils.parse(uri, "UTF-8");
                HashMap hashMap = new HashMap();
                Iterator it = parse.iterator();
                while (it.hasNext()) {
                    NameValuePair nvp = (NameValuePair) it.next();
                    hashMap.put(nvp.getName(), nvp.getValue());
                }
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // App-auth parameters are handed over first, then the agreement check decides
                // between the agreements page and a fresh authorize request.
                if (scheme.equals("kakao") && host.equals("appauth")) {
                    ActivityUtils.handleAppAuth(hashMap);
                    ThirdPartyKakaoAccountActivity.this.requestGetPolicyAgreement();
                    return true;
                } else if (scheme.equals("story") && host.equals("navigate")) {
                    String title = (String) hashMap.get("title");
                    ThirdPartyKakaoAccountActivity.this.setTitle(title);
                    String left = (String) hashMap.get("left");
                    // Unless left is "back", history is cleared so the back button cannot return
                    // to earlier pages.
                    if (left == null || !left.equals("back")) {
                        ThirdPartyKakaoAccountActivity.this.getWvWeb().clearHistory();
                    }
                    return true;
                } else if (scheme.equals("app") && host.equals("story") && uri.getPath().equals("/close")) {
                    ActivityStack.getInstance().clear();
                    return true;
                } else if (scheme.contains("kakao") && scheme.contains(ThirdPartyKakaoAccountActivity.this.clientId) && host.equals("exec")) {
                    ThirdPartyKakaoAccountActivity.this.resultAuthorizationCode((String) hashMap.get("code"));
                    return true;
                } else {
                    if (isKakaoAccountScheme(uri) && "close".equalsIgnoreCase(uri.getHost())) {
                        ThirdPartyKakaoAccountActivity.this.GoToEditProfileName();
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * Builds kakao_accounts/agree?service=story&status=register_app followed by the base query,
     * the client credentials and the current access token.
     */
    public final void loadAgreementsPage() {
        String accessToken = AccessTokenManager.ACCESS_TOKEN_MANAGER.getToken().getAccessToken();
        QueryStringBuilder.Builder makeBaseQueryStringBuilder = makeBaseQueryStringBuilder();
        makeBaseQueryStringBuilder.add("client_id", AppConfig.CLIENT_ID);
        makeBaseQueryStringBuilder.put("client_secret", AppConfig.CLIENT_SECRET);
        makeBaseQueryStringBuilder.add("access_token", accessToken);
        StringBuilder sb = new StringBuilder();
        sb.append("kakao_accounts/agree?");
        sb.append("service=story");
        sb.append("&");
        sb.append("status=register_app");
        sb.append("&");
        sb.append(makeBaseQueryStringBuilder.query.build());
        getWvWeb().loadUrl(UrlUtils.buildUrl(sb.toString()));
    }

    /**
     * Left empty; the first page is loaded by postUrlKakaoAuthorize instead of the base class's
     * loading.
     */
    @Override
    public void loadUrl() {
    }

    @Override
    public boolean needAccessToken() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result cancels the whole flow, whatever the request code.
        if (resultCode != -1) {
            resultAuthorizationCode(null);
        } else if (requestCode == 100) {
            try {
                postUrlKakaoAuthorize();
            } catch (Exception e) {
                Logger2.logError(e);
                resultAuthorizationCode(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
        init();
        // Authorization starts from afterApiResult, while onApiSuccess is empty. An encoding
        // failure finishes the activity without setting a result.
        new GetSettingsProfileApi(new ApiListener<AccountModel>() {

            @Override
            public void afterApiResult(int resultCode, Object requestCode) {
                try {
                    ThirdPartyKakaoAccountActivity.this.postUrlKakaoAuthorize();
                } catch (UnsupportedEncodingException e) {
                    Logger2.logError(e);
                    ThirdPartyKakaoAccountActivity.this.finish();
                }
            }

            @Override
            public void onApiSuccess(AccountModel result) {
            }
        }).execute();
    }

    /**
     * A null clientId is sent as an empty value, and the login URL is encoded once before being
     * added. The access token travels only in the Authorization header, not in the query.
     */
    public void postUrlKakaoAuthorize() throws UnsupportedEncodingException {
        String accessToken = AccessTokenManager.ACCESS_TOKEN_MANAGER.getToken().getAccessToken();
        QueryStringBuilder params = new QueryStringBuilder(null);
        String clientId = this.clientId;
        if (!TextUtils.isEmpty("client_id")) {
            params.add("client_id", clientId == null ? "" : clientId);
        }
        if (!TextUtils.isEmpty("response_type")) {
            params.add("response_type", "code");
        }
        String loginUrl = URLEncoder.encode(getLoginUrl(), "UTF-8");
        if (!TextUtils.isEmpty("login_url")) {
            params.add("login_url", loginUrl != null ? loginUrl : "");
        }
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("Authorization", "Bearer " + accessToken);
        StringBuilder sb = new StringBuilder();
        sb.append("oauth/kakao_authorize?");
        sb.append(params.build());
        getWvWeb().loadUrl(UrlUtils.buildUrl(sb.toString()), additionalHttpHeaders);
    }

    /**
     * There are three outcomes: agreement needed loads the agreements page, an existing story user
     * goes straight to authorize, and an API failure only shows a toast and leaves the page as it
     * is.
     */
    public final void requestGetPolicyAgreement() {
        new GetAgreementApi(new GetAgreementApi.ApiListenerForLogin(this) {

            @Override
            public void onNeedAgreed() {
                ThirdPartyKakaoAccountActivity.this.loadAgreementsPage();
            }

            @Override
            public void onStoryUser() {
                try {
                    ThirdPartyKakaoAccountActivity.this.postUrlKakaoAuthorize();
                } catch (Exception e) {
                    Logger2.logError(e);
                    ThirdPartyKakaoAccountActivity.this.resultAuthorizationCode(null);
                }
            }

            @Override
            public void onApiNotSuccess(int status, Object jsonObj) {
                ActivityUtils.showToast(ThirdPartyKakaoAccountActivity.this.self, R.string.error_message_for_network_is_unavailable_for_login);
            }
        }).execute();
    }

    /**
     * A non-empty code returns RESULT_OK with an "authorization_code" extra; null or empty returns
     * RESULT_CANCELED. Both paths clear the ActivityStack.
     */
    public final void resultAuthorizationCode(String authorizationCode) {
        if (!TextUtils.isEmpty(authorizationCode)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("authorization_code", authorizationCode);
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        ActivityStack.getInstance().clear();
    }

    /**
     * The client_id query parameter of a data URI with host "authorize" wins; otherwise the
     * "client_id" extra is used. If both are empty, the activity logs and finishes.
     */
    public final void setData() {
        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        if (intentUri != null && "authorize".equals(intentUri.getHost())) {
            this.clientId = intentUri.getQueryParameter("client_id");
        }
        if (ActivityUtils.isNullOrEmpty(this.clientId)) {
            this.clientId = intent.getStringExtra("client_id");
        }
        if (ActivityUtils.isNullOrEmpty(this.clientId)) {
            Logger2.log("no parameter client_id");
            finish();
        }
    }
}
