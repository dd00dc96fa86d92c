/*
 * Sets up a web view screen from a fixed layout, with JavaScript, automatic window opening and DOM
 * storage turned on. Titles go to a text view inside that layout. The static helpers build the
 * common query parameters and HTTP headers that a subclass attaches when it loads a page. A
 * subclass such as the photo print screen calls super.onCreate first, then installs its own
 * WebViewClient and loads its URL.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.constants.HeaderKeys;
import com.kakao.story.constants.UserAgentConstants;
import com.kakao.story.data.ApiRequestHelper;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.push.GcmHolder;
import com.kakao.story.push.PushClient;
import com.kakao.story.session.SessionManager;
import com.kakao.story.util.ApiParams;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * WebView Activity 기본 클래스
 *
 */
public abstract class BaseWebViewActivity extends BaseActivity {

  /**
   * Both fields are public and assigned in onCreate, so they are null before super.onCreate
   * returns.
   */
  public AlertDialogHelper loadingDialog;
  public WebView webView;

  /**
   * Stays null until onCreate finds it, or if the layout has no tv_title.
   */
  private TextView titleView;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Goes through the delegate, because setContentView is overridden in BaseActivity.
    setContentView(R.layout.webview_activity);

    loadingDialog = new AlertDialogHelper(this);

    webView = (WebView) findViewById(R.id.webview);

    titleView = (TextView) findViewById(R.id.tv_title);

    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    // settings
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setUserAgentString(UserAgentConstants.USER_AGENT);

    // Keeps the web view from storing passwords or form input.
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    try {
      // Looked up by reflection. Any failure is only logged, DOM storage keeps its default, and
      // onCreate carries on.
      Method dom = settings.getClass().getMethod("setDomStorageEnabled", Boolean.TYPE);
      dom.invoke(settings, Boolean.TRUE);
    } catch (Exception e) {
      Logger.error(e);
    }
    webView.setWebChromeClient(new CustomWebChromeClient(this));
  }

  @Override
  public void setTitle(CharSequence title) {
    // Until titleView is found, setTitle does nothing, and the title is not kept for later.
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Override
  public void setTitle(int titleId) {
    setTitle(getText(titleId));
  }

  protected static ApiParams getCommonParams() {
    // The device and version fields are always added. The carrier is added only when it is
    // non-empty.
    ApiParams params = new ApiParams((byte) 0).add("os", "android")
        .add("v", 0)
        .add("lang", ApiRequestHelper.getInstance().getLanguage())
        .add("os_version", ApiRequestHelper.getInstance().getOsVersion())
        .add("app_version", GlobalApplication.getInstance().getAppVersion())
        .add(AnalyticsKeys.KEY_DEVICE_ID, ApiRequestHelper.getInstance().getDeviceId())
        .add("country_iso", ApiRequestHelper.getInstance().getCountryIso())
        .add("model", ApiRequestHelper.getInstance().getModel())
        .add(AnalyticsKeys.KEY_DEVICE_NAME, ApiRequestHelper.getInstance().getDeviceName());

    String operator = ApiRequestHelper.getInstance().getCarrier();

    if (!TextUtils.isEmpty(operator)) {
      params.add(AnalyticsKeys.KEY_CARRIER, operator);
    }

    return params;
  }

  protected static ArrayList<HttpHeader> getCommonHeaders() {
    ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();

    String deviceName = ApiRequestHelper.getInstance().getDeviceName();
    HttpHeader kakaoInfo;

    // The push token, tagged aom, is used only when all four push checks pass. Otherwise the GCM
    // registration id is sent, tagged gcm. Example: "Android:" + deviceName + ";aom;" + token.
    if (PushClient.getInstance().isEnabled() && PushClient.getInstance().isRegistered() &&
        PushClient.getInstance().isAuthorized() && PushClient.getInstance().hasToken()) {
      // An empty or null token becomes "", so the value then ends in ";aom;".
      String pushToken = TextUtils.isEmpty(PushClient.getInstance().getToken()) ? "" :
          PushClient.getInstance().getToken();
      kakaoInfo = new HttpHeader(HeaderKeys.KAKAO_INFO, "Android:" + deviceName + ";aom;" +
          pushToken);
    } else {
      String gcmToken = GcmHolder.getInstance().getRegistrationId();
      kakaoInfo = new HttpHeader(HeaderKeys.KAKAO_INFO, "Android:" + deviceName + ";gcm;" +
          gcmToken);
    }
    // Fixed headers follow the device header in a fixed order. The list is a new copy on every
    // call.
    headers.add(kakaoInfo);
    headers.add(new HttpHeader("Connection", "Close"));
    headers.add(new HttpHeader(AnalyticsKeys.KEY_CONTENT_TYPE, "application/json"));
    headers.add(new HttpHeader(HeaderKeys.ACCEPT_ENCODING, "gzip"));
    headers.add(new HttpHeader(HeaderKeys.ACCEPT_LANGUAGE, ApiRequestHelper.getInstance()
        .getLanguage()));
    headers.add(new HttpHeader(HeaderKeys.CLIENT_TYPE, ConfigConstants.CLIENT_TYPE_VALUE));
    ApiRequestHelper.getInstance();
    headers.add(new HttpHeader(HeaderKeys.APP_VERSION, String.valueOf(ApiRequestHelper.getAppVersionCode())));

    String accessToken = SessionManager.getInstance().getAccessToken();

    // The Bearer authorization header is sent only when the session has a non-empty access token.
    if (!TextUtils.isEmpty(accessToken)) {
      headers.add(new HttpHeader(AnalyticsKeys.KEY_AUTHORIZATION, "Bearer " + accessToken));
    }

    // Headers, token included, are logged only in debug mode.
    if (ConfigConstants.DEBUG_MODE) {
      Logger.debug(headers.toString());
    }

    return headers;
  }
}
