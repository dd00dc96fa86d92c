// Stands in for io.reactivex.internal.operators.single.SingleDelay under its renamed name ml.a_2: a Single that
// signals its source's success after a delay, on the given scheduler (an error is not delayed). The callers pass
// the source, the time unit and the scheduler; the time itself is not in their calls, so it is DELAY units.
// The work is done by the real delay operator.
package ml;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

public final class a_2<T> extends cl.l_2<T> {
    static final long DELAY = 500L;

    private final Single<T> delayed;

    @SuppressWarnings("unchecked")
    public a_2(SingleSource<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this.delayed = Single.wrap((SingleSource<T>) source).delay(DELAY, unit, scheduler, false);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        delayed.subscribe(observer);
    }
}
