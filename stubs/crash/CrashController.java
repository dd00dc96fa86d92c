// Stand-in for Crashlytics' controller (firebase-crashlytics, not served by Maven Central): the open
// session's id, the crash handler and the reporter events go to.
package crash;

import java.util.UUID;

public final class CrashController {
    public final SessionReporter reporter = new SessionReporter();
    public CrashHandler exceptionHandler;
    private String sessionId;

    public synchronized void openSession() {
        sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized String currentSessionId() {
        return sessionId;
    }
}
