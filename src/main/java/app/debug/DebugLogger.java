package app.debug;

import android.util.Log;

/**
 * Process-wide logger for debugging notes such as transcoding times, reached through
 * Companion.getInstance().
 */
public final class DebugLogger {
    public static final Companion Companion = new Companion();
    static final String TAG = "DebugLogger";
    private static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public static final class Companion {
        public DebugLogger getInstance() {
            return INSTANCE;
        }
    }
}
