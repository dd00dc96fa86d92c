// Stand-in for a library's one-shot result holder (in the shape of Play services' TaskCompletionSource
// as Crashlytics' utilities use it): complete() or fail() settles it once; await() waits for it.
package common;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class PendingResult {
    /** Settles a PendingResult from the outcome of the work it waits for. */
    public interface Listener {
    }

    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception error;

    public synchronized boolean complete(Object value) {
        if (done.getCount() == 0) {
            return false;
        }
        result = value;
        done.countDown();
        return true;
    }

    public synchronized boolean fail(Exception e) {
        if (done.getCount() == 0) {
            return false;
        }
        error = e;
        done.countDown();
        return true;
    }

    public Object await() throws InterruptedException, ExecutionException {
        done.await();
        synchronized (this) {
            if (error != null) {
                throw new ExecutionException(error);
            }
            return result;
        }
    }
}
