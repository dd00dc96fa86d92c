package app.prefs;

import app.prefs2.CachedPreferences;

/**
 * Values that belong to the device rather than to an account, e.g. "deviceUUID" (see Hardware).
 */
public final class HwPreference extends CachedPreferences {

    private HwPreference() {
        super("hw.preference");
    }
}
