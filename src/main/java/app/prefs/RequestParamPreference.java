package app.prefs;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs2.CachedPreferences;

/**
 * Values kept for requests and start checks, e.g. "installedApplicationVersionCode", the new-count
 * request times and counters.
 */
public final class RequestParamPreference extends CachedPreferences {

    private RequestParamPreference() {
        super("requestparam.preference");
    }

    /**
     * Goes through CachedPreferences.getInstance, since the constructor is private.
     */
    public static RequestParamPreference getInstance() {
        return CachedPreferences.getInstance(RequestParamPreference.class);
    }

    public int getLastMessageCount() {
        return getInt("last_message_count", 0);
    }

    public int getLastNotificationCount() {
        return getInt("last_notification_count", 0);
    }

    /**
     * A message read from a push or from the list lowers the stored count by one, never below 0,
     * and tells the badge receivers.
     */
    public void decrementMessageCount(Context context) {
        putInt("last_message_count", Math.max(0, getLastMessageCount() - 1));
        notifyCountChanged(context);
    }

    /** Opening a notification lowers the stored count by one, never below 0. */
    public void decrementNotificationCount(Context context) {
        putInt("last_notification_count", Math.max(0, getLastNotificationCount() - 1));
        notifyCountChanged(context);
    }

    private static void notifyCountChanged(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.kakao.story.action.NOTIFY"));
        }
    }
}
