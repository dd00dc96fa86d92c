/*
 * Routes URIs with the ricotta host to CameraSchemeControlActivity, passing the whole URI on, with
 * the main tab placed beneath it when withMainTab is set. Other hosts return null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.CameraSchemeControlActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import taskstack.StackBuilder;

public final class CameraRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"ricotta".equals(uri.getHost())) {
            return null;
        }
        StackBuilder stackBuilder = new StackBuilder(10);
        if (withMainTab) {
            stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        Intent intent = CameraSchemeControlActivity.Companion.getIntent(context, uri);
        stackBuilder.addIntent(intent);
        return stackBuilder.toIntent();
    }
}
