// Stands in for io.reactivex.Single under its renamed name cl.l_2: a is just, b is subscribe(SingleObserver),
// d is subscribeOn(Scheduler). It extends the real Single; subclasses implement subscribeActual.
package cl;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public abstract class l_2<T> extends Single<T> {

    /** just: a Single that signals the given item. */
    public static <T> l_2<T> a(T item) {
        return from(Single.just(item));
    }

    /** subscribe(SingleObserver). */
    public final void b(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** subscribeOn(Scheduler): subscribes to this source on the given scheduler. */
    public final l_2<T> d(Scheduler scheduler) {
        return from(subscribeOn(scheduler));
    }

    /** Wraps a real SingleSource as a cl.l_2. */
    public static <T> l_2<T> from(final SingleSource<T> source) {
        if (source instanceof l_2) {
            return (l_2<T>) source;
        }
        return new l_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
