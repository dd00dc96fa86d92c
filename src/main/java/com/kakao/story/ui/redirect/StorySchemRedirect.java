/*
 * Shared entry point for kakaostory-style links. The final resolveIntent rejects a null intent,
 * null data, any other scheme or an empty host. It then records clearHistory and sourceFrom on the
 * instance and delegates to the subclass buildIntent, which checks its own host.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.redirect.Redirect;

abstract public class StorySchemRedirect implements Redirect {

    public String sourceFrom;

    /**
     * Starts true and is only ever set to false, so after one link with clearhistory=false the
     * same instance stays false on later calls.
     */
    public boolean clearHistory = true;

    @Override
    public final Intent resolveIntent(Context context, Intent intent, boolean pushBackStack) {

        if (intent == null) {
            return null;
        }

        Uri data = intent.getData();

        if (data == null) {
            return null;
        }
        String scheme = data.getScheme();
        if (!"kakaostory".equals(scheme) && !"kakaoYOUR_NATIVE_APP_KEY".equals(scheme)) {
            return null;
        }
        String host = data.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        String clearhistory = data.getQueryParameter("clearhistory");
        if ("false".equals(clearhistory)) {
            clearHistory = false;
        }
        // Overwritten on every accepted call, and null when the intent has no EXTRA_FROM extra.
        sourceFrom = intent.getStringExtra("EXTRA_FROM");

        return buildIntent(context, data, pushBackStack);
    }

    public abstract Intent buildIntent(Context context, Uri data, boolean pushBackStack);
}
