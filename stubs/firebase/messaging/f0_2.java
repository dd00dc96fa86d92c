// Stand-in for Firebase Messaging's TopicsSyncTask scheduler under its renamed name (firebase-messaging,
// not served by Maven Central): h holds the pending topic operations (a() the next one, or null), g is
// set once a sync is scheduled, e(delay) schedules the sync that runs the pending operations.
package firebase.messaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class f0_2 {
    public interface PendingOperations {
        Object a();

        /** Performs and removes the next pending operation; false when it failed. */
        boolean run(Object operation);
    }

    public final PendingOperations h;
    public boolean g;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public f0_2(PendingOperations h) {
        this.h = h;
    }

    /** Schedules the sync delaySeconds from now; it runs each pending operation in turn. */
    public synchronized void e(long delaySeconds) {
        g = true;
        executor.schedule(() -> {
            Object operation;
            while ((operation = h.a()) != null) {
                if (!h.run(operation)) {
                    break;
                }
            }
            synchronized (f0_2.this) {
                g = false;
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }
}
