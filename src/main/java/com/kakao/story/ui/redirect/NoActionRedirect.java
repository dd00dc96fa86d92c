/*
 * For a noaction link, returns a stack holding only the main tab screen. The clearHistory
 * argument, the path and the query are all ignored, and any other host gives null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import intentstack.IntentStackBuilder;

public class NoActionRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        if (!"noaction".equals(uri.getHost())) {
            return null;
        }
        IntentStackBuilder tasks = new IntentStackBuilder(10);
        tasks.add(MainTabFragmentActivity.getIntent(context));
        return tasks.build();
    }
}
