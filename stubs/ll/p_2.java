// Stands in for io.reactivex.internal.operators.observable.ObservableDebounceTimed under its renamed name ll.p_2:
// an Observable that signals a value of its source once no newer one has come for the timeout. The callers pass
// the source, the scheduler and the time unit; the timeout itself is not in their calls, so it is TIMEOUT (one
// unit). The work is done by the real debounce operator.
package ll;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class p_2<T> extends cl.h_2<T> {
    static final long TIMEOUT = 1L;

    private final Observable<T> debounced;

    public p_2(ObservableSource<T> source, Scheduler scheduler, TimeUnit unit) {
        Observable<T> upstream = source instanceof Observable ? (Observable<T>) source : Observable.wrap(source);
        this.debounced = upstream.debounce(TIMEOUT, unit, scheduler);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        debounced.subscribe(observer);
    }
}
