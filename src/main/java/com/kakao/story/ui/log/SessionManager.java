/*
 * Keeps one time-based session id and the time of the last action. Both are loaded from
 * TimeBasedSessionPreference when the class initializes, and only saveSession writes them back.
 * refreshSessionId is the one place that creates ids, through UUID.randomUUID, and it moves the
 * stored action time forward on every call. clearSession resets both the fields and the
 * preference.
 */
package com.kakao.story.ui.log;

import app.prefs.TimeBasedSessionPreference;
import app.prefs2.CachedPreferences;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionManager {
    /**
     * Idle gap in milliseconds (three minutes) after which refreshSessionId starts a new id.
     */
    private static final long refreshBaseMilliTime = 180000L;
    public static final SessionManager INSTANCE = new SessionManager();
    private static final AtomicReference<String> sessionId = new AtomicReference<>(null);
    /**
     * Zero means no action has been recorded yet, and refreshSessionId skips the idle check while
     * it is zero.
     */
    private static final AtomicLong lastUsedMilliTime = new AtomicLong(0L);

    static
    {
        // Either stored value may be missing, and a null preference leaves both at their empty
        // defaults.
        TimeBasedSessionPreference timeBasedSessionPreference = CachedPreferences.getInstance(TimeBasedSessionPreference.class);
        sessionId.set(timeBasedSessionPreference != null ? timeBasedSessionPreference.getString("sid", (String)null) : null);
        lastUsedMilliTime.set(timeBasedSessionPreference != null ? timeBasedSessionPreference.getLong("action_time", 0L) : 0L);
    }

    /**
     * After this the next refreshSessionId makes a new id only because the id is null, since the
     * idle check is off while the time is zero.
     */
    public static void clearSession() {
        TimeBasedSessionPreference timeBasedSessionPreference = CachedPreferences.getInstance(TimeBasedSessionPreference.class);
        if(timeBasedSessionPreference != null) {
            timeBasedSessionPreference.clear();
        }

        lastUsedMilliTime.set(0L);
        sessionId.set(null);
    }

    // A new session id is created when none exists or the previous action is older than refreshBaseMilliTime.
    public static String refreshSessionId(long actionTime) {
        String currentId = sessionId.get();
        boolean shouldUpdate = false;
        if(currentId == null || currentId.length() == 0) {
            shouldUpdate = true;
        }

        // Example: a last action at 1,000,000 and an actionTime of 1,180,000 give a gap of 180000,
        // which reaches the limit, so a new id is made. Because the time is updated on every call,
        // actions spaced under three minutes apart keep one id.
        if(lastUsedMilliTime.get() > 0L && actionTime - lastUsedMilliTime.get() >= refreshBaseMilliTime) {
            shouldUpdate = true;
        }

        lastUsedMilliTime.set(actionTime);
        if(shouldUpdate) {
            sessionId.set(UUID.randomUUID().toString());
        }

        return sessionId.get();
    }

    public static String getSessionId() {
        return sessionId.get();
    }

    /**
     * Nothing here runs on its own, so values changed in memory are lost unless a caller saves
     * them.
     */
    public static void saveSession() {
        TimeBasedSessionPreference timeBasedSessionPreference = CachedPreferences.getInstance(TimeBasedSessionPreference.class);
        if(timeBasedSessionPreference != null) {
            timeBasedSessionPreference.putLong("action_time", lastUsedMilliTime.get());
            timeBasedSessionPreference.putString("sid", sessionId.get());
        }

    }
}
