// Stand-in for the ad SDK's UrlDispatcher (com.kakao.adfit.m), whose class the first commit lacks: an
// ad link that is no web page (market:, tel:, an app's own scheme, intent:) is handed to the app that
// takes it; web pages are left to the caller (the in-app browser).
package com.kakao.adfit.m;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.adfit.util.AdLogger;

public final class UrlDispatcher {
    public static final UrlDispatcher INSTANCE = new UrlDispatcher();

    private UrlDispatcher() {
    }

    /** True when the url was handed to another app. */
    public boolean handle(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return false;
        }
        try {
            Intent intent = scheme.equalsIgnoreCase("intent")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLogger.warning("No app opens " + url + " [error = " + e + "]");
            return false;
        }
    }
}
