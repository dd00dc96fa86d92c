// Stands in for io.reactivex.Scheduler under its renamed name cl.k_2: a is createWorker, c is
// scheduleDirect(Runnable, long, TimeUnit); the nested c_2 is Scheduler.Worker, whose b is
// schedule(Runnable, long, TimeUnit). Both extend the real classes and hand the real members on to the renamed.
package cl;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class k_2 extends Scheduler {

    /** createWorker. */
    public abstract c_2 a();

    @Override
    public final Worker createWorker() {
        return a();
    }

    /** scheduleDirect: by default runs the task on a new worker of this scheduler. */
    public Disposable c(Runnable run, long delay, TimeUnit unit) {
        return super.scheduleDirect(run, delay, unit);
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return c(run, delay, unit);
    }

    public abstract static class c_2 extends Scheduler.Worker {

        /** schedule(Runnable, long, TimeUnit). */
        public abstract Disposable b(Runnable run, long delay, TimeUnit unit);

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            return b(run, delay, unit);
        }
    }
}
