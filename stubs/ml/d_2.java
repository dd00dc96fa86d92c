// Stands in for io.reactivex.internal.operators.single.SingleObserveOn under its renamed name ml.d_2: a Single that
// signals its source's success or error on the given scheduler. The work is done by the real observeOn.
package ml;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class d_2<T> extends cl.l_2<T> {
    private final Single<T> observed;

    public d_2(SingleSource<T> source, Scheduler scheduler) {
        this.observed = Single.wrap(source).observeOn(scheduler);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        observed.subscribe(observer);
    }
}
