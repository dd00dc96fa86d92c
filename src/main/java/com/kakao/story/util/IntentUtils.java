/*
 * Static helpers that build and launch intents: plain view and share intents, store links that
 * fall back to a web page, and a navigation resolver that tries the app's own redirect table
 * before outside handlers. NavigationTarget pairs the chosen intent with whether it stays in the
 * app, leaves it, or goes to a browser. A null target means there is nothing left for the caller
 * to launch.
 */
package com.kakao.story.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.android.application.GlobalApplication;

import app.redirect.RedirectType;

import java.util.List;

public final class IntentUtils {


    public static Intent viewIntent(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        return intent;
    }

    public static Intent marketIntentForApp() {
        GlobalApplication application = GlobalApplication.Companion.getInstance();
        TempFileManager.getInstance();
        // Builds a store link for this app's own package, with no referrer.
        return marketIntent(application, BaseGlobalApplication.ApplicationAccessor.getInstance().getPackageName(), null);
    }


    public static Intent marketIntent(Context context, String packageName, String referrer) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details"));
        Uri.Builder builder = Uri.parse(canResolve(context, intent) ? "market://details" : "https://play.google.com/store/apps/details").buildUpon();
        if (!StringUtils.isEmpty(packageName)) {
            builder.appendQueryParameter("id", packageName);
        }

        if (!StringUtils.isEmpty(referrer)) {
            builder.appendQueryParameter("referrer", referrer);
        }

        return intent.setData(builder.build());
    }

    public static Intent shareTextIntent(String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("sms_body", text);
        return intent;
    }

    public static void openUri(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            try {
                // The intent carries only data and no action. If nothing handles it and a fixed
                // package is not installed, that package's store page opens in a new task; if the
                // package is installed, the failure is dropped.
                context.startActivity((new Intent()).setData(Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                if (!isAppInstalled("com.kakao.talk")) {
                    context.startActivity(marketIntent(context, "com.kakao.talk", null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

        }
    }


    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws for a missing package, so reaching the next line means the
            // package is installed.
            String versionName = GlobalApplication.Companion.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean canResolve(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 65536);
        // A null list and an empty list both count as not resolvable.
        return list == null ? false : list.size() > 0;
    }

    /** Starts the intent; false when the context is null or no activity can take it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static IntentUtils.NavigationTarget resolveNavigation(Context context, String url) {
        Uri uri = Uri.parse(url);
        // The redirect table is checked first, using a custom NAVIGATE action that carries the
        // uri.
        Intent intent = RedirectType.findIntent(context, (new Intent("com.kakao.story.action.NAVIGATE", uri)), true);
        if (intent != null) {
            // A matched url ending in //upgrade is marked to leave the app; any other match is
            // pinned to this package.
            if (url.endsWith("//upgrade")) {
                return new IntentUtils.NavigationTarget(intent, NavigationTarget.NavigationType.OUTER);
            } else {
                intent.setPackage(context.getPackageName());
                return new IntentUtils.NavigationTarget(intent, NavigationTarget.NavigationType.INNTER);
            }
        } else if (UrlUtils.openUrlWithLog(context, url, null, 0, null)) {
            return null;
        } else {
            intent = new Intent("android.intent.action.VIEW", uri);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                return new IntentUtils.NavigationTarget(intent, NavigationTarget.NavigationType.OUTER);
            } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://".concat(url);

                intent = (new Intent("android.intent.action.VIEW")).setData(Uri.parse(url));
                return new IntentUtils.NavigationTarget(intent, NavigationTarget.NavigationType.BROWSER);
            } else {
                return null;
            }
        }
    }

    public static final class NavigationTarget {
        public final Intent intent;
        public final NavigationType type;

        public NavigationTarget(Intent intent, NavigationType type) {
            this.intent = intent;
            this.type = type;
        }

        public enum NavigationType {
            INNTER,
            OUTER,
            BROWSER
        }
    }


    public static class UriNotFoundException extends Exception {

    }
}
