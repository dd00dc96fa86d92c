// Stands in for io.reactivex.android.schedulers.HandlerScheduler (RxAndroid 2) under its renamed name dl.b_2: the
// scheduler that runs work on the main looper. The real class is package-private, so this one holds the real
// main-thread scheduler (AndroidSchedulers.mainThread()) and hands each call on to it.
package dl;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class b_2 extends Scheduler {
    private final Scheduler scheduler;

    b_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return scheduler.scheduleDirect(run, delay, unit);
    }
}
