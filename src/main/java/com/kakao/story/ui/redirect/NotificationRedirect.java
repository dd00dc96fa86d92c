/*
 * Opens the notification center on its notification tab for a notifications link, with the main
 * tab screen beneath it when clearHistory is set. Other hosts give null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.notification.NotificationCenterActivity;

import intentstack.IntentStackBuilder;

public class NotificationRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        if (!"notifications".equals(uri.getHost())) {
            return null;
        }
        IntentStackBuilder tasks = new IntentStackBuilder(10);
        if (clearHistory) {
            tasks.add(MainTabFragmentActivity.getIntent(context));
        }
        // The tab is passed as the enum constant's ordinal, so reordering the Tab constants
        // changes which tab opens.
        tasks.add(NotificationCenterActivity.Launcher.createIntent(context, NotificationCenterActivity.Tab.NOTIFICATION.ordinal()));
        return tasks.build();
    }
}
