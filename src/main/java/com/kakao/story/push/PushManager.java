package com.kakao.story.push;

import android.content.Context;
import android.content.Intent;

/**
 * Push state of the process. lastPuid is the id of the push message that last opened the app;
 * API requests send it as the current push id.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public volatile String lastPuid;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The id of the push message that opened the app, or an empty string when none did. */
    public String getCurrentPushId() {
        String puid = lastPuid;
        return puid != null ? puid : "";
    }

    /** The launcher intent of the given package, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
