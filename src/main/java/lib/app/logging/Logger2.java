package lib.app.logging;

import android.util.Log;

import java.util.Locale;

/**
 * Logging of the camera code: a priority of android.util.Log, a format string with its arguments
 * and an optional throwable.
 */
public final class Logger2 {
    public static final String TAG = "Camera";

    private Logger2() {
    }

    public static void log(int priority, String format, Throwable throwable, Object... args) {
        String message = format == null ? "" : (args == null || args.length == 0)
                ? format : String.format(Locale.ENGLISH, format, args);
        if (throwable != null) {
            message = message + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, TAG, message);
    }

    /** Logs a message at debug level under the given tag. */
    public static void logger(String tag, String message) {
        Log.println(Log.DEBUG, tag, message);
    }
}
