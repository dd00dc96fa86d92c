/*
 * Decides for each navigation a WebView attempts whether the page loads in place or the URL is
 * handed to another app through an Intent. Subclasses supply the base host, the base-URL test and
 * the native-load rule that shouldOverrideUrlLoading checks in a fixed order, where the first
 * match wins. On a load error it shows a generic dialog and steps the view back, or blanks it when
 * there is no page to go back to.
 */
package com.kakao.story.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util2.DiagnosticsReporter;
import app.logging.AppLog;

import com.kakao.story.R;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.IntentUtils;

public abstract class BaseWebViewClient extends WebViewClient {

    // market://, storylink://, rtsp:// and Rtsp:// links with a non-empty rest
    private static final String STORYLINK_PATTERN = "^(market|storylink|rtsp|Rtsp):\\/\\/.+";


    /**
     * Defaults to false, so unless a subclass overrides this or getBaseUrlHost, no URL is kept in
     * the WebView by these early checks.
     */
    public boolean isBaseUrl(String url) {
        return false;
    }

    public String getBaseUrlHost() {
        return null;
    }

    public abstract boolean shouldLoadNative(String url);

    // storylink는 외부 intent로 분리
    private boolean isUrlForNativeView(String url) {
        if (!url.matches(STORYLINK_PATTERN)) {
            return false;
        }

        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        AppLog.error(errorCode + " " + description + " " + failingUrl);

        Context context = view.getContext();
        // With no context the dialog is given a null message instead of the resource string.
        DialogUtils.showDialog(context,
                context != null ? context.getString(R.string.error_messsage_for_unknown_server_code) : null, null);

        // With no earlier page to return to, the view is blanked instead.
        if (view.canGoBack()) {
            view.goBack();
        } else {
            view.loadUrl("about:blank");
            view.clearHistory();
        }
    }

    /**
     * Returning true means the WebView does not load the URL itself, and false lets it load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            AppLog.logThrowable(e);
            return false;
        }

        // A URL whose host equals a non-null base host stays in the WebView before any Intent
        // handling is tried.
        if (!(getBaseUrlHost() == null || !getBaseUrlHost().equals(uri.getHost()))) {
            return false;
        }

        if (isBaseUrl(url)) {
            return false;
        }

        Intent bridgeIntent;
        Context context = view.getContext();
        try {
            if (url.startsWith("tel:")) {
                // ACTION_DIAL only opens the dialer with the number filled in.
                bridgeIntent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(bridgeIntent);
                return true;

            } else if (url.startsWith("intent:")) {
                try {
                    bridgeIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (bridgeIntent != null) {
                        // Clearing the component and selector keeps the page from naming an exact
                        // target activity, so the system resolves the Intent by its action and
                        // data.
                        bridgeIntent.setComponent(null);
                        bridgeIntent.setSelector(null);
                        // a web page must not hand out URI permission grants
                        bridgeIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    }
                    // The extra is added only for packages whose name starts with this prefix.
                    if (bridgeIntent.getPackage() != null && bridgeIntent.getPackage().startsWith("com.kakao.story")) {
                        bridgeIntent.putExtra("from", "story");
                    }
                    try {
                        context.startActivity(bridgeIntent);
                    } catch (ActivityNotFoundException e2) {
                        // When no activity handles the Intent, the store page for its package
                        // opens instead, carrying the URL's market_referrer extra.
                        context.startActivity(IntentUtils.marketIntent(context, bridgeIntent.getPackage(), bridgeIntent.getStringExtra("market_referrer")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return true;
                } catch (Exception e4) {
                    DiagnosticsReporter.logException(e4);
                    return false;
                }
            } else if (isUrlForNativeView(url)) {
                context.startActivity(IntentUtils.viewIntent(url));
                return true;
            } else if (shouldLoadNative(url)) {
                context.startActivity(IntentUtils.viewIntent(url));
                return true;
            } else if (URLUtil.isValidUrl(url)) {
                return false;
            } else {
                // Any other scheme is started only if some activity can resolve it, and true is
                // returned either way so the WebView never tries to load it.
                bridgeIntent = IntentUtils.viewIntent(url);
                if (IntentUtils.canResolve(context, bridgeIntent)) {
                    context.startActivity(bridgeIntent);
                }
                return true;
            }
        } catch (ActivityNotFoundException e3) {
            DiagnosticsReporter.logException(e3);
            return true;
        }
    }

}
