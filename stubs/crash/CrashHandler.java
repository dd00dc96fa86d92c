// Stand-in for Crashlytics' uncaught-exception handler (firebase-crashlytics, not served by Maven
// Central): handlingException is set while a crash is being written.
package crash;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}
