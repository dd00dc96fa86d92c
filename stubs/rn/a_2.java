// Stands in for org.reactivestreams.Subscriber under its renamed name rn.a_2, whose members are renamed:
// a is onSubscribe, c is onNext, d is onComplete (onError keeps its name). It extends the real interface,
// so one of these can subscribe to a real Publisher, and the real members hand on to the renamed ones.
package rn;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public interface a_2<T> extends Subscriber<T> {
    void a(Subscription subscription);

    void c(T value);

    void d();

    @Override
    void onError(Throwable error);

    @Override
    default void onSubscribe(Subscription subscription) {
        a(subscription);
    }

    @Override
    default void onNext(T value) {
        c(value);
    }

    @Override
    default void onComplete() {
        d();
    }
}
