// Stand-in for Crashlytics' Logger under its renamed name: a is the shared logger, b() debug,
// d() warning, written to Logcat under the Crashlytics tag.
package h9;

import android.util.Log;

public final class d_2 {
    public static final d_2 a = new d_2("FirebaseCrashlytics");

    private final String tag;

    public d_2(String tag) {
        this.tag = tag;
    }

    public void b(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, null);
        }
    }

    public void d(String message, Throwable error) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, error);
        }
    }
}
