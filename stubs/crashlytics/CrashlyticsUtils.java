// Stand-in for Crashlytics' common utilities (firebase-crashlytics, not served by Maven Central): the
// executor that task continuations run on.
package crashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashlyticsUtils {
    public static final ExecutorService TASK_EXECUTOR = Executors.newSingleThreadExecutor();

    private CrashlyticsUtils() {
    }
}
