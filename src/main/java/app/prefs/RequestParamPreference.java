package app.prefs;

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
}
