/*
 * Hosts a web page that lists photo print apps, and links it with the device. onCreate runs init,
 * which sets up a hidden, cache-free WebView and its client. It then runs load, which requests the
 * page with the base request headers and a query of OS, language and version values. The client
 * handles each navigation: kakaostory-scheme commands are answered in the app, http and https go
 * to the base class, and any other scheme is handed to Android as a VIEW intent.
 */
package com.kakao.story.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.j1_2;
import com.kakao.story.util.z1_2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

@com.kakao.story.ui.log.l_2(com.kakao.story.ui.log.e_2._50)
public class PhotoPrintWebViewActivity extends BaseWebViewActivity {
    /**
     * True until the first page finishes. While it is true, a page start shows pbLoading instead
     * of taking the dialog path, and the first finish shows the WebView and clears the flag.
     */
    private boolean firstLoad = true;
    private View pbLoading;

    // Returns a JSON array holding "1" for each scheme some app can open and "0" otherwise,
    // or null if the input is not a valid JSON array.
    private String checkInstalledByScheme(String schemesJson) {
        // Stays null if parsing throws. The caller then appends it as the text "null", so the page
        // callback receives null.
        String result = null;
        try {
            JSONArray schemes = new JSONArray(schemesJson);
            JSONArray results = new JSONArray();
            int length = schemes.length();
            int i = 0;
            while (i < length) {
                String value = schemes.getString(i);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(value + "://")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                value = IntentUtils.g(this, intent) ? "1" : "0";
                results.put(i, value);
                i++;
            }
            result = results.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Accepts a JavaScript function reference such as "cb" or "window.app.cb".
    private static boolean isFunctionReference(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "cb." and "a..b" fail the empty-part check.
        // "window.app.cb" passes, while "cb()" fails at '('.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Must run before load(): it fetches pbLoading, which the client callbacks use, and installs
     * the client before the first navigation starts.
     */
    private void init() {
        this.pbLoading = findViewById(com.kakao.story.R.id_2.pb_loading);
        getWvWeb().setVisibility(View.GONE);
        getWvWeb().clearCache(true);
        // 2 is WebSettings.LOAD_NO_CACHE. Together with clearCache(true), each load comes from the
        // network rather than from a stored copy.
        getWvWeb().getSettings().setCacheMode(2);
        getWvWeb().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                PhotoPrintWebViewActivity.this.getDialogHelper().a();
                // Only the first finished page swaps the spinner for the WebView. Later pages only
                // run the dialog helper call above.
                if (PhotoPrintWebViewActivity.this.firstLoad) {
                    PhotoPrintWebViewActivity.this.pbLoading.setVisibility(View.GONE);
                    if (PhotoPrintWebViewActivity.this.getWvWeb() != null) {
                        PhotoPrintWebViewActivity.this.getWvWeb().setVisibility(View.VISIBLE);
                    }
                    PhotoPrintWebViewActivity.this.firstLoad = false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                if (PhotoPrintWebViewActivity.this.firstLoad) {
                    PhotoPrintWebViewActivity.this.pbLoading.setVisibility(View.VISIBLE);
                } else {
                    z1_2.f(PhotoPrintWebViewActivity.this.getDialogHelper(), 0, 7);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                PhotoPrintWebViewActivity.this.getDialogHelper().a();
                PhotoPrintWebViewActivity.this.pbLoading.setVisibility(View.GONE);
                // Any reported load error closes the activity, whether it happens on the first
                // page or a later one.
                PhotoPrintWebViewActivity.this.finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Commands sent from the page through the app's own scheme
                if ("kakaostory".equals(scheme)) {
                    String host = uri.getHost();
                    j1_2 query = new j1_2(uri.getEncodedQuery());
                    if ("checkinstall".equals(host)) {
                        String apps = query.b("apps");
                        String callback = query.b("callback");
                        // The callback is spliced into a javascript: URL, so only a dotted name
                        // path is accepted. Otherwise the URL is consumed and no script is loaded.
                        if (!isFunctionReference(callback)) {
                            return true;
                        }
                        // Builds e.g. javascript:window.app.cb(["1","0"]).
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("javascript:");
                        stringBuilder.append(callback);
                        stringBuilder.append("(");
                        stringBuilder.append(PhotoPrintWebViewActivity.this.checkInstalledByScheme(apps));
                        stringBuilder.append(")");
                        PhotoPrintWebViewActivity.this.getWvWeb().loadUrl(stringBuilder.toString());
                    } else if ("openUrl".equals(host)) {
                        String targetUrl = query.b("url");
                        uri = Uri.parse(targetUrl);
                        IntentUtils.startActivitySafely(PhotoPrintWebViewActivity.this, new Intent("android.intent.action.VIEW", uri));
                    }
                    // Every kakaostory URL is consumed, including unknown hosts, so the WebView
                    // never navigates to one.
                    return true;
                } else if (scheme.matches("^https?$")) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    // Non-web schemes are passed to Android as a VIEW intent and consumed here.
                    IntentUtils.startActivitySafely(PhotoPrintWebViewActivity.this, new Intent("android.intent.action.VIEW", uri));
                    return true;
                }
            }
        });
    }

    private void load() {
        HashMap<String, String> headers = new HashMap<>();
        // Headers are copied into a map, so a repeated key keeps its last value.
        for (BaseWebViewActivity.KeyValue header : makeRequestHeader()) {
            headers.put((String) header.first, (String) header.second);
        }
        getWvWeb().loadUrl(a.a_2.K("api.example", "/print_apps.html?" + makeBaseQueryStringBuilder().a.c()), headers);
    }

    /**
     * Empty, because this activity loads its page from onCreate through load() instead.
     */
    @Override
    public void loadUrl() {
    }

    @Override
    public j1_2.a_2 makeBaseQueryStringBuilder() {
        j1_2.a_2 builder = new j1_2.a_2();
        // These four values form the query string that load() appends to print_apps.html.
        builder.a("os", "android");
        Hardware hardware = Hardware.INSTANCE;
        builder.a("lang", hardware.getLanguage());
        builder.a("os_version", hardware.getOsVersion());
        String ignored = GlobalApplication.p;
        builder.a("app_version", GlobalApplication.a_2.b().d);
        return builder;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
        load();
    }
}
