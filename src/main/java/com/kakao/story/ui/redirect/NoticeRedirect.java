/*
 * Opens the notice screen for a notices link, with the main tab screen beneath it when
 * clearHistory is set. Other hosts give null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.NoticeActivity;

import intentstack.IntentStackBuilder;

public class NoticeRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        if (!"notices".equals(uri.getHost())) {
            return null;
        }
        IntentStackBuilder tasks = new IntentStackBuilder(10);
        if (clearHistory) {
            tasks.add(MainTabFragmentActivity.getIntent(context));
        }
        // The whole incoming URI is set as the intent's data, so its path and query reach the
        // notice screen unchanged.
        tasks.add(NoticeActivity.Companion.getIntent(context).setData(uri));
        return tasks.build();
    }
}
