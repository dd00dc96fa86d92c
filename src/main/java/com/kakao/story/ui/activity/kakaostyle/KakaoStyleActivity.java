package com.kakao.story.ui.activity.kakaostyle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.config.AppConfig;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.widget.BaseWebViewClient;
import com.kakao.story.util.PackageUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoStyleActivity extends BaseActivity implements View.OnClickListener {
    public static final String homeUrl = "https://" + AppConfig.STYLE_HOST;
    private static final Pattern urlPattern = Pattern.compile("^https?://" + Pattern.quote(AppConfig.STYLE_HOST) + "(?:[/?#]|$)");
    private static final Pattern styleLinkPattern = Pattern.compile("^kakaostory://style(?:[/?#]|$)");

    private View homeButton;
    Button leftButton;
    Button rightButton;

    WebView webView;
    AlertDialogs progressDialog;

    /**
     * Each value holds the string resource used as its button label; onClick maps a value to go
     * back, load home or finish.
     */
    private enum NavAction {
        HOME(R.string.Home),
        BACK(R.string.Back),
        CANCEL(R.string.Close);

        private final int labelRes;

        private NavAction(int value) {
            this.labelRes = value;
        }

        /**
         * Returns null for an empty name or an unknown one; valueOf throws for an unknown name,
         * and that is logged and not passed on. Locale.US keeps the upper-casing free of device
         * locale rules, so "back" always becomes BACK.
         */
        private static NavAction fromString(String action) {
            if (TextUtils.isEmpty(action)) {
                return null;
            }

            try {
                return NavAction.valueOf(action.toUpperCase(Locale.US));
            } catch (Exception e) {
                Logger.logException(e);
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepareWindow();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kakao_style);
        progressDialog = new AlertDialogs(this);

        homeButton = findViewById(R.id.btn_home);
        leftButton = (Button)findViewById(R.id.btn_left);
        rightButton = (Button)findViewById(R.id.btn_right);
        // The home button's action is fixed here, while the left and right buttons get theirs
        // later from page navigation messages; until then their tags are null and onClick ignores
        // them.
        homeButton.setTag(NavAction.HOME);
        homeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // set cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Both cookies are set on homeUrl for the whole domain: one carries the package name and
        // version code, joined by an underscore, and the other is "T" or "F" depending on whether
        // the style package is installed. sync then flushes them before the first page load, which
        // sends them.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(homeUrl,
                String.format(
                        "kstyleid=%s_%s; Domain=.kakao.com; Path=/",
                        GlobalApplication.getInstance().getPackageName(), GlobalApplication.getInstance().getVersionCode()));
        cookieManager.setCookie(homeUrl,
                String.format(
                        "kstyleApp=%s; Domain=.kakao.com; Path=/",
                        PackageUtils.isInstalled("com.kakao.style") ? "T" : "F"));
        CookieSyncManager.getInstance().sync();

        // check if is deeplink
        String loadUrl = homeUrl;
        // Only an http(s) URL on the style host is loaded as given, and a style-scheme link is
        // rewritten onto homeUrl. Any other data, or none, loads the home page.
        String deepLink = getIntent().getDataString();
        if (deepLink != null) {
            if (urlPattern.matcher(deepLink).find()) {
                loadUrl = deepLink;
            } else if (styleLinkPattern.matcher(deepLink).find()) {
                loadUrl = deepLink.replace("kakaostory://style", homeUrl);
            }
        }

        // setup webview
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        try {
            // Called by reflection so that any failure, such as the method not being found, is
            // only logged and the page still loads without DOM storage.
            settings.getClass().getMethod("setDomStorageEnabled", boolean.class).invoke(settings, true);
        } catch (Exception e) {
            Logger.logException(e);
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new BaseWebViewClient() {
            // Set per client instance, so the waiting dialog appears only for the first page load;
            // onPageFinished still dismisses it after every page.
            private boolean firstPageStart = true;

            @Override
            protected String getHostUrl() {
                return AppConfig.STYLE_HOST;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the WebView does not load the URL itself; each branch either keeps
                // that or hands the decision to the base client.
                boolean result = true;
                Logger.logFormat("shouldOverrideUrlLoading %s", url);
                if (url.startsWith("app://")) {
                    try {
                        URI uri = new URI(url);
                        Logger.log(uri.toString());

                        String type = uri.getHost();
                        List<NameValuePair> query = URLEncodedUtils.parse(uri, "UTF-8");
                        Map<String, String> params = new HashMap<String, String>();
                        for (NameValuePair p : query) {
                            params.put(p.getName(), p.getValue());
                        }

                        if (IntentKeys.NAVIGATION_HOST.equals(type)) {
                            NavAction left = NavAction.fromString(params.get(IntentKeys.LEFT_BUTTON));
                            NavAction right = NavAction.fromString(params.get(IntentKeys.RIGHT_BUTTON));
                            // History is cleared whenever the page offers no Back action, so the
                            // back key cannot return to pages from before this point and instead
                            // falls through to leaving the screen.
                            if (left != NavAction.BACK) {
                                webView.clearHistory();
                            }

                            // A null action, whether the parameter was missing or unknown, hides
                            // that button. A known one shows it with its label, so a left value of
                            // "back" shows R.string.Back.
                            leftButton.setVisibility(left == null ? View.GONE : View.VISIBLE);
                            rightButton.setVisibility(right == null ? View.GONE : View.VISIBLE);

                            if (left != null) {
                                leftButton.setText(left.labelRes);
                            }
                            if (right != null) {
                                rightButton.setText(right.labelRes);
                            }

                            // These tags are what onClick switches on; a null tag makes that
                            // button's click do nothing.
                            leftButton.setTag(left);
                            rightButton.setTag(right);
                        }
                    } catch (URISyntaxException e) {
                        Logger.logError(e);
                    }
                } else if (url.startsWith("kakaotalk://gift/home")) {
                    // Without the chat app installed, its install page is opened and the gift URL
                    // is dropped. With it installed, the gift home path is rewritten to the gift
                    // chat path and passed to the base client.
                    if (!PackageUtils.isInstalled("com.kakao.talk")) {
                        Intent intent = PackageUtils.getInstallIntent(
                                getApplicationContext(), "com.kakao.talk");
                        result = true;
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Logger.logException(e);
                        }
                    } else {
                        url = url.replace("kakaotalk://gift/home", "kakaotalk://gift/chat");
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                } else if (url.startsWith("kakaolink://sendurl")
                        && !PackageUtils.isInstalled("com.kakao.talk")) {
                    result = true;
                    Intent intent = PackageUtils.getInstallIntent(
                            getApplicationContext(), "com.kakao.talk");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.logException(e);
                    }
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (firstPageStart) {
                    progressDialog.show(R.string.message_for_waiting_dialog, false);
                    firstPageStart = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(KakaoStyleActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                String msg = null;
                String positiveButtonName = null;
                String negativeButtonName = null;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    msg = jsonObject.optString("message");
                    positiveButtonName = jsonObject.optString("positive");
                    negativeButtonName = jsonObject.optString("negative");
                } catch (JSONException e) {
                    Logger.logWarning("JSONException: " + e.getMessage());
                } finally {
                    // Runs whether or not parsing failed, so plain text such as "Sure?" throws
                    // JSONException, appears as-is, and still gets the system OK and Cancel
                    // buttons.
                    msg = !TextUtils.isEmpty(msg) ? msg : message;
                    positiveButtonName = TextUtils.isEmpty(positiveButtonName) ? getString(android.R.string.ok) : positiveButtonName;
                    negativeButtonName = TextUtils.isEmpty(negativeButtonName) ? getString(android.R.string.cancel) : negativeButtonName;
                    new AlertDialog.Builder(KakaoStyleActivity.this)
                            .setMessage(msg)
                            .setPositiveButton(positiveButtonName,
                                    new AlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The positive button makes JavaScript confirm()
                                            // return true, and the negative button below makes it
                                            // return false; since the dialog cannot be cancelled,
                                            // one of the two always runs.
                                            result.confirm();
                                        }
                                    })
                            .setNegativeButton(negativeButtonName,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            result.cancel();
                                        }
                                    })
                            .setCancelable(false)
                            .show();
                }
                return true;
            }
        });

        webView.loadUrl(loadUrl);
    }

    @Override
    public final void onBackKey(KeyEvent event) {
        // Back goes through WebView history first and leaves the screen only once there is nothing
        // to go back to; clearHistory in the navigation branch decides where that point is.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackKey(event);
        }
    }

    @Override
    public void onClick(View v) {
        // instanceof is also false for a null tag, so buttons with no action assigned do nothing.
        if (v.getTag() == null || !(v.getTag() instanceof NavAction)) {
            return;
        }

        NavAction action = (NavAction)v.getTag();
        switch (action) {
            case BACK:
                webView.goBack();
                break;
            case HOME:
                webView.loadUrl(homeUrl);
                break;
            case CANCEL:
                finish();
        }
    }
}
