/*
 * Runs a web OAuth authorization-code page for an account that is already logged in, and reports
 * the outcome to the activity that started it. onCreate reads the app parameters, installs a
 * WebViewClient through init and then calls loadUrl, which builds the authorize URL and shared
 * headers. The client then examines each navigation: redirect URIs end with success, pages on the
 * auth hosts load in place with the same headers, and account-close links or outside links end
 * with cancel. Each of the three reply methods sets the activity result and finishes, so at most
 * one outcome is delivered.
 */
package com.kakao.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import b.a.a.d.a.ActivityUtils;
import b.a.a.e.Hosts;
import b.a.a.g.g.AccessTokenManager;
import b.a.a.p.QueryStringBuilder;
import b.a.a.p.UrlUtils;
import b.a.d.f.Logger2;
import b.g.b.f.b.b_2;

import com.kakao.sdk.model.AppInfo;
import com.kakao.story.ui.activity.BaseWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CapriLoggedInActivity extends BaseWebViewActivity implements SDKProtocol.IAuthCodeCallback {
    public static final String KEY_EXTRA_APP_INFO = "EXTRA_APP_INFO";
    public static final int REQUEST_CODE_CREATE_ACCOUNT = 100;
    /**
     * Parsed from the launching intent, or restored from saved state; loadUrl reads it for the
     * query and headers.
     */
    private AppInfo appInfo;
    /**
     * Filled by loadUrl and reused by the client for every in-domain navigation, so the same
     * headers go with each page.
     */
    private Map<String, String> headers;
    /**
     * The last authorize URL that was loaded, kept only for the diagnostic text in onPageFinished.
     */
    private String savedUrl;

    private void init() {
        // An account id of zero or less counts as not logged in, and the activity ends with
        // NotSupportError instead of showing the page.
        if (AccessTokenManager.Companion.getInstance().getAccount().getId() <= 0) {
            replyError("NotSupportError", "KakaoTalk is installed but not connected to Kakao account.");
        } else {
            getWvWeb().setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request.getUrl() != null) {
                        request.getUrl().toString();
                        return handleShouldOverrideUrlLoading(request.getUrl().toString());
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return handleShouldOverrideUrlLoading(url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // On API 23 and later the default implementation can pass main-frame errors on
                    // to the older overload, which returns early there, so each error is reported
                    // only once.
                    super.onReceivedError(view, request, error);
                    StringBuilder sb = new StringBuilder();
                    sb.append(error.getDescription());
                    sb.append(", ");
                    sb.append(request.getUrl());
                    // Failures of sub-resources such as images are ignored; only a failure of the
                    // main page ends the flow.
                    if (request.isForMainFrame()) {
                        CapriLoggedInActivity.this.replyError("ProtocolError", sb.toString());
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // From API 23 this overload is left to the request-based one above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return;
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    CapriLoggedInActivity capriLoggedInActivity = CapriLoggedInActivity.this;
                    StringBuilder sb = new StringBuilder();
                    sb.append(description);
                    sb.append(", ");
                    sb.append(failingUrl);
                    capriLoggedInActivity.replyError("ProtocolError", sb.toString());
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    CapriLoggedInActivity.this.getDialogHelper().showProgress();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    CapriLoggedInActivity.this.getDialogHelper().dismissProgress();
                    // A page of 100 or fewer content pixels is treated as blank: the URLs and user
                    // agent are gathered into an exception passed to b_2.Y, and the flow
                    // continues.
                    if (view != null && view.getContentHeight() <= 100) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("webview_content_height  : ");
                        sb.append(view.getContentHeight());
                        sb.append(" Ourl : ");
                        sb.append(view.getOriginalUrl());
                        sb.append(" url : ");
                        sb.append(view.getUrl());
                        sb.append(" savedUrl : ");
                        sb.append(CapriLoggedInActivity.this.savedUrl);
                        sb.append(" finish Url : ");
                        sb.append(url);
                        sb.append(" user_agent : ");
                        sb.append(view.getSettings().getUserAgentString());
                        b_2.Y(new Exception(sb.toString()), true);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The error is replied first and the handler is then cancelled, so the page
                    // never loads over a failed handshake.
                    CapriLoggedInActivity.this.replyError("ProtocolError", "SSL HANDSHAKE ERROR");
                    handler.cancel();
                }

                public boolean isKakaoAuthDomain(Uri uri) {
                    return Hosts.authHost.equals(uri.getHost()) || Hosts.secondaryAuthHost.equals(uri.getHost()) || Hosts.tertiaryAuthHost.equals(uri.getHost());
                }

                public boolean isRedirectUri(Uri uri) {
                    if (isAndroidRedirectUri(uri) || isJavascriptReirectUri(uri)) {
                        return true;
                    }
                    return false;
                }

                public boolean isAndroidRedirectUri(Uri uri) {
                    return uri.getScheme().startsWith(SDKProtocol.REDIRECT_URL_PREFIX) && SDKProtocol.REDIRECT_URL_HOST.equals(uri.getHost());
                }

                public boolean isJavascriptReirectUri(Uri uri) {
                    // Matches the primary auth host only, with "afterlogin.html" anywhere in the
                    // path.
                    return Hosts.authHost.equals(uri.getHost()) && uri.getPath().contains(SDKProtocol.JS_REDIRECT_URL_POSTFIX);
                }

                public boolean handleShouldOverrideUrlLoading(String url) {
                    Uri parse = Uri.parse(url);
                    if (!"account".equals(parse.getScheme()) || !SDKProtocol.CLOSE_HOST.equals(parse.getHost())) {
                        if (!"account".equals(parse.getScheme()) || !SDKProtocol.NAVIGATE_HOST.equals(parse.getHost())) {
                            if (isRedirectUri(parse)) {
                                CapriLoggedInActivity.this.replySuccess(url);
                            } else if (isKakaoAuthDomain(parse)) {
                                // The URL is loaded again by hand so that the stored headers go
                                // with it, which a default navigation would not do.
                                CapriLoggedInActivity.this.getWvWeb().loadUrl(parse.toString(), CapriLoggedInActivity.this.headers);
                            } else {
                                Context context = CapriLoggedInActivity.this.getWvWeb().getContext();
                                try {
                                    // An outside link is handed to any app that handles VIEW for
                                    // it; the finally block cancels the flow whether or not such
                                    // an app exists.
                                    context.startActivity(new Intent("android.intent.action.VIEW", parse));
                                } catch (ActivityNotFoundException e) {
                                    Logger2.log(e);
                                } finally {
                                    CapriLoggedInActivity.this.replyCancel();
                                }
                                return true;
                            }
                            return true;
                        }
                        return true;
                    } else {
                        CapriLoggedInActivity.this.replyCancel();
                        return true;
                    }
                }
            });
        }
    }

    @Override
    public String getAcceptMimeType() {
        return "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8";
    }

    @Override
    public String getHttpConnectDrective() {
        return "Keep-Alive";
    }

    @Override
    public void loadUrl() {
        // The headers are rebuilt on each call: first the base activity's request headers, then
        // the app's own headers, which replace any with the same key.
        this.headers = new HashMap();
        Iterator<BaseWebViewActivity.KeyValue> iterator = makeRequestHeader().iterator();
        while (iterator.hasNext()) {
            BaseWebViewActivity.KeyValue keyValue = iterator.next();
            this.headers.put(keyValue.first, keyValue.second);
        }
        this.headers.putAll(this.appInfo.getHeader());
        QueryStringBuilder queryStringBuilder = new QueryStringBuilder(null);
        String appKey = this.appInfo.getAppKey();
        boolean isEmpty = TextUtils.isEmpty("client_id");
        String defaultValue = "";
        if (!isEmpty) {
            // A null app key still sends client_id, with an empty value.
            if (appKey == null) {
                appKey = defaultValue;
            }
            queryStringBuilder.put("client_id", appKey);
        }
        if (!TextUtils.isEmpty("response_type")) {
            queryStringBuilder.put("response_type", "code");
        }
        // redirect_uri is sent only when the app gives one; it is URL-encoded as UTF-8, and if the
        // encoding fails the parameter is left out and only the exception is logged.
        if (!ActivityUtils.isEmpty(this.appInfo.getRedirectUri())) {
            String redirectUri = this.appInfo.getRedirectUri();
            if (!TextUtils.isEmpty("redirect_uri")) {
                try {
                    if (redirectUri != null) {
                        defaultValue = redirectUri;
                    }
                    queryStringBuilder.put("redirect_uri", URLEncoder.encode(defaultValue, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    Logger2.log(e);
                }
            }
        }
        if (!(this.appInfo.getExtraParams() == null || this.appInfo.getExtraParams().isEmpty())) {
            for (String key : this.appInfo.getExtraParams().keySet()) {
                String string = this.appInfo.getExtraParams().getString(key);
                // Extra parameters with a null value or an empty key are skipped; the rest are
                // added after the fixed ones.
                if (!(string == null || TextUtils.isEmpty(key))) {
                    queryStringBuilder.put(key, string);
                }
            }
        }
        StringBuilder path = new StringBuilder("oauth/authorize?");
        path.append(queryStringBuilder.build());
        // For example, with app key "k" and no other parameters, the path becomes
        // "oauth/authorize?" plus the built query holding client_id=k and response_type=code, on
        // the auth host.
        String url = UrlUtils.buildUrl(Hosts.authHost, path.toString(), true);
        this.savedUrl = url;
        getWvWeb().loadUrl(url, this.headers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result (-1) for the account-creation request (100) that carries data finishes
        // with its "url" extra; any other result leaves the page open.
        if (requestCode == 100 && resultCode == -1 && data != null) {
            replySuccess(data.getStringExtra("url"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        try {
            this.appInfo = new AppInfo(getIntent());
        } catch (AppInfo.InvalidAppParameterException ex) {
            // When the intent is not valid, the AppInfo saved by onSaveInstanceState is used if it
            // is present. In this branch neither init nor loadUrl runs.
            if (!(savedInstState == null || !savedInstState.containsKey(KEY_EXTRA_APP_INFO) || savedInstState.getParcelable(KEY_EXTRA_APP_INFO) == null)) {
                this.appInfo = (AppInfo) savedInstState.getParcelable(KEY_EXTRA_APP_INFO);
            }
            if (this.appInfo == null) {
                Logger2.log(ex);
                replyError("ProtocolError", "check out parameters");
            }
            return;
        }
        // Cancel is the default result, so leaving the activity without a reply reports a cancel.
        setResult(Activity.RESULT_CANCELED);
        // init must come before loadUrl so that the client is in place to catch the first
        // navigation.
        init();
        loadUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (key code 4) steps back through the web history, and cancels the flow once there is
        // no page left to return to.
        if (keyCode == 4) {
            if (getWvWeb() == null || !getWvWeb().canGoBack()) {
                replyCancel();
            } else {
                getWvWeb().goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppInfo appInfo = this.appInfo;
        if (appInfo != null) {
            // Saved so that onCreate can recover when it is recreated from an intent that no
            // longer parses.
            outState.putParcelable(KEY_EXTRA_APP_INFO, appInfo);
        }
    }

    @Override
    public void replyCancel() {
        setResult(Activity.RESULT_CANCELED);
        // A zero enter and exit animation closes the screen without a transition; all three reply
        // methods do this.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void replyError(String errType, String errDescription) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("com.kakao.sdk.talk.error.type", errType);
        if (errDescription != null) {
            resultIntent.putExtra("com.kakao.sdk.talk.error.description", errDescription);
        }
        // Errors are also returned with RESULT_OK, so the caller must tell them apart from success
        // by the error-type extra, not by the result code.
        setResult(Activity.RESULT_OK, resultIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void replySuccess(String redirectUrl) {
        Intent intent = new Intent();
        intent.putExtra("com.kakao.sdk.talk.redirectUrl", redirectUrl);
        setResult(Activity.RESULT_OK, intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean needAccessToken() {
        return true;
    }
}
