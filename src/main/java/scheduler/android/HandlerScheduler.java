/*
 * Adapts an Android Handler to the RxJava Scheduler API, so that tasks run on that handler's
 * looper thread after a delay. Each task is wrapped in a ScheduledTask, which is posted as the
 * message callback, can be removed from the queue when disposed, and routes thrown errors to
 * RxJavaPlugins. Direct scheduling posts untagged messages. HandlerWorker tags its messages with
 * itself, so disposing the worker drops all of them in one call.
 */
package scheduler.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    /**
     * The only constructor sets this to false, so messages from this scheduler and its workers are
     * never marked asynchronous.
     */
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override @SuppressLint({"NewApi"})
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        
        ScheduledTask scheduled = new ScheduledTask(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is truncated to whole milliseconds, so 500 microseconds becomes 0 and the task
        // is posted with no delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        
        // Disposing the returned task removes it from the handler queue if it has not run yet.
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so that schedule() on one thread sees a dispose() made on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override @SuppressLint({"NewApi"})
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (disposed) {
                // Once disposed, nothing is posted and EmptyDisposable.INSTANCE is returned instead
                // of a task.
                return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
            }
            
            ScheduledTask scheduled = new ScheduledTask(handler, run);
            
            // Tag the message with this worker so dispose() can remove it
            Message message = Message.obtain(handler, scheduled);
            message.obj = this;
            if (async) {
                message.setAsynchronous(true);
            }
            
            // Recheck: if dispose() ran between the first check and this send, its removal may
            // have happened before the message was queued, so the task is removed here.
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));

            if (disposed) {
                this.handler.removeCallbacks(scheduled);
                return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public final void dispose() {
            // The flag is set before clearing so that a concurrent schedule() sees it in its recheck;
            // then every message tagged with this worker is removed.
            disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledTask implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public ScheduledTask(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            // Removal comes before the flag is set; a task that is already running is not
            // interrupted, and run() does not check the flag.
            this.handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void run() {
            // Throwables from the task go to RxJavaPlugins.onError instead of reaching the looper.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
