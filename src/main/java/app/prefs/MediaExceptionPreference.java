package app.prefs;

import app.prefs2.CachedPreferences;

/**
 * Flags for the media player's guard against ANRs: "media_method_calling" is true while a player
 * method that may block runs, "media_method_anr_occurred" records that one didn't return, and
 * "media_method_anr_occurred_reset" marks the one-time reset at start.
 */
public final class MediaExceptionPreference extends CachedPreferences {

    public static final Companion Companion = new Companion();

    private MediaExceptionPreference() {
        super("media.exception.preference");
    }

    /**
     * Goes through CachedPreferences.getInstance, since the constructor is private.
     */
    public static MediaExceptionPreference getInstance() {
        return CachedPreferences.getInstance(MediaExceptionPreference.class);
    }

    /**
     * Committed at once, so the flag is on disk if the process dies inside the call.
     */
    public void setMethodCalling(boolean calling) {
        putBoolean("media_method_calling", calling);
        commit();
    }

    public static final class Companion {
        private Companion() {
        }

        public MediaExceptionPreference getInstance() {
            return MediaExceptionPreference.getInstance();
        }
    }
}
