package dc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the item store's database tasks one after another on a background thread and hands each
 * result to its callback on the main thread. One queue keeps loads and writes in order.
 */
public final class AsyncExecutor {

    /** A task with a result. */
    public abstract static class AsyncTask {
        public abstract Object call() throws Exception;
    }

    /** A task without a result. */
    public abstract static class Job extends AsyncTask {
        public abstract void run();

        @Override
        public final Object call() {
            run();
            return null;
        }
    }

    public interface ResultCallback {
        void onResult(Object result);
    }

    public static final class InstanceHolder {
        public static final AsyncExecutor INSTANCE = new AsyncExecutor();
    }

    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncExecutor() {
    }

    /** A task that throws gives the callback no result. */
    public void execute(final AsyncTask task, final ResultCallback callback) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                final Object result;
                try {
                    result = task.call();
                } catch (Exception e) {
                    com.kakao.base.compatibility.ErrorReporter.report(e);
                    return;
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }
}
