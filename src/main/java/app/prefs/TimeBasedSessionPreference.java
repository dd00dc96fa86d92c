package app.prefs;

import app.prefs2.CachedPreferences;

/**
 * The story log session: "sid" and "action_time" (see SessionManager).
 */
public final class TimeBasedSessionPreference extends CachedPreferences {

    private TimeBasedSessionPreference() {
        super("time.based.session.preference");
    }
}
