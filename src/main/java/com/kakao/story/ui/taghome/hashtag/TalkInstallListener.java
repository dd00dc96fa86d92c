/*
 * A dialog action run when the user chooses to install the missing messenger app. It starts, as a
 * new task, the intent that PushNotifier.createLaunchIntent builds for that package.
 */
package com.kakao.story.ui.taghome.hashtag;

import android.content.Intent;

import com.kakao.story.util.IntentUtils;

final class TalkInstallListener implements Runnable {
    final TagHomeActivity activity;

    TalkInstallListener(TagHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Intent launchIntent = app.push.PushNotifier.createLaunchIntent(this.activity.self, "com.kakao.talk").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(launchIntent);
    }
}
