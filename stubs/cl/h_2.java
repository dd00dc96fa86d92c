// Stands in for io.reactivex.Observable under its renamed name cl.h_2: a is subscribe(Observer), e is
// observeOn(Scheduler). It extends the real Observable; subclasses implement subscribeActual.
package cl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public abstract class h_2<T> extends Observable<T> {

    /** subscribe(Observer). */
    public final void a(Observer<? super T> observer) {
        subscribe(observer);
    }

    /** observeOn(Scheduler): signals reach the observer on the given scheduler. */
    public final h_2<T> e(Scheduler scheduler) {
        return from(observeOn(scheduler));
    }

    /** Wraps a real ObservableSource as a cl.h_2. */
    public static <T> h_2<T> from(final ObservableSource<T> source) {
        if (source instanceof h_2) {
            return (h_2<T>) source;
        }
        return new h_2<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
