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

    /** The device's push token; requests send it in the device info header. Null until one arrives. */
    public volatile String pushToken;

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

    /** Keeps the token that the messaging service handed back. */
    public void onTokenReceived(String token) {
        pushToken = token;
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
