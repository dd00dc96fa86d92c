// Stands in for io.reactivex.Flowable under its renamed name cl.d_2: b is subscribeActual (taking the renamed
// Subscriber rn.a_2), a is subscribe(FlowableSubscriber). It extends the real Flowable, so all its operators
// stay at hand, and the real subscribeActual hands on to b.
package cl;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class d_2<T> extends Flowable<T> {

    /** subscribeActual: does the work of subscribing the given subscriber to this source. */
    public abstract void b(rn.a_2<? super T> subscriber);

    /** subscribe(FlowableSubscriber). */
    public final void a(e_2<? super T> subscriber) {
        subscribe(subscriber);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void subscribeActual(Subscriber<? super T> subscriber) {
        if (subscriber instanceof rn.a_2) {
            b((rn.a_2<? super T>) subscriber);
        } else {
            b(new SubscriberBridge<T>(subscriber));
        }
    }

    /** Hands the renamed Subscriber calls on to a plain Subscriber. */
    static final class SubscriberBridge<T> implements rn.a_2<T> {
        final Subscriber<? super T> actual;

        SubscriberBridge(Subscriber<? super T> actual) {
            this.actual = actual;
        }

        @Override
        public void a(Subscription subscription) {
            actual.onSubscribe(subscription);
        }

        @Override
        public void c(T value) {
            actual.onNext(value);
        }

        @Override
        public void d() {
            actual.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            actual.onError(error);
        }
    }
}
