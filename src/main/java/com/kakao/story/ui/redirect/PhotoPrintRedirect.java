/*
 * Turns any URI whose host is "photoprint" into an intent for PhotoPrintWebViewActivity, and
 * returns null otherwise. When withMainTab is set, the main tab intent is added ahead of it.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.ui.activity.PhotoPrintWebViewActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import navigation.EmoticonCache;

public final class PhotoPrintRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        // Only the host is checked, so any path or query still matches.
        if (!Intrinsics.areEqual("photoprint", uri.getHost())) {
            return null;
        }
        EmoticonCache intents = new EmoticonCache(10);
        if (withMainTab) {
            intents.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        intents.addIntent(new Intent(context, PhotoPrintWebViewActivity.class));
        return intents.build();
    }
}
