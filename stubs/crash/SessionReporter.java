// Stand-in for Crashlytics' session reporter (firebase-crashlytics, not served by Maven Central). No
// report is sent: events are kept in memory for the session and written to Logcat.
package crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SessionReporter {
    public final List<String> events = new ArrayList<>();

    public synchronized void persistEvent(Throwable throwable, Thread thread, String sessionId, String type,
            long timestampSeconds, boolean fatal) {
        String line = sessionId + " " + type + " " + timestampSeconds + " " + thread.getName() + " " + throwable;
        events.add(line);
        Log.w("FirebaseCrashlytics", (fatal ? "fatal " : "") + line, throwable);
    }
}
