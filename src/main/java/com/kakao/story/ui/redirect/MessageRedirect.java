/*
 * Builds the intent stack for a messages link. A send segment anywhere in the path leads to the
 * write-message screen. An empty last segment leads to the message tab of the notification center.
 * Any other last segment is taken as the message id for the detail screen, and the from and
 * pushType queries are passed along as extras. The main tab screen is placed at the bottom
 * whenever clearHistory is set.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.message.MessageDetailActivity;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.notification.NotificationCenterActivity;

import intentstack.IntentStackBuilder;

public class MessageRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        if (!"messages".equals(uri.getHost())) {
            return null;
        }
        // Any segment equal to send triggers this branch, so messages/send/77 passes 77. The id is
        // always the last segment, so messages/send by itself passes send.
        for (String seg : uri.getPathSegments()) {
            if (seg.equals("send")) {
                String activityId = uri.getLastPathSegment();
                IntentStackBuilder tasks = new IntentStackBuilder(10);
                if (clearHistory) {
                    tasks.add(MainTabFragmentActivity.getIntent(context));
                }
                // The message tab intent is added before the compose screen, which places it
                // beneath compose in the built stack.
                tasks.add(NotificationCenterActivity.Launcher.createIntent(context, NotificationCenterActivity.Tab.MESSAGE.ordinal()));
                tasks.add(WriteMessageActivity.Companion.getIntent(context, activityId));

                return tasks.build();
            }
        }

        String activityId = uri.getLastPathSegment();
        // With no path, getLastPathSegment gives null and this branch runs. Without clearHistory
        // nothing is added, so build runs on an empty builder.
        if (TextUtils.isEmpty(activityId)) {
            IntentStackBuilder tasks = new IntentStackBuilder(10);
            if (clearHistory) {
                tasks.add(MainTabFragmentActivity.getIntent(context));
                tasks.add(NotificationCenterActivity.Launcher.createIntent(context, NotificationCenterActivity.Tab.MESSAGE.ordinal()));
            }
            return tasks.build();
        }
        uri.getQuery();
        String from = uri.getQueryParameter("from");
        String pushType = uri.getQueryParameter("pushType");

        IntentStackBuilder tasks = new IntentStackBuilder(10);
        if (clearHistory) {
            tasks.add(MainTabFragmentActivity.getIntent(context));
        }
        tasks.add(NotificationCenterActivity.Launcher.createIntent(context, NotificationCenterActivity.Tab.MESSAGE.ordinal()));

        Intent newIntent = MessageDetailActivity.Companion.getIntent(context, activityId, true);

        // Each extra is set only when its parameter is present; an empty value such as from= still
        // yields an empty string and is put.
        if (from != null) {
            newIntent.putExtra("EXTRA_FROM", from);
        }
        if (pushType != null) {
            newIntent.putExtra("EXTRA_PUSH_TYPE", pushType);
        }
        tasks.add(newIntent);
        return tasks.build();
    }
}
