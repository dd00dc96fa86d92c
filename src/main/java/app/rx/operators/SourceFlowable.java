/*
 * Adapts an RxJava Observable to a Flowable, so the operators in this package, which take it as
 * their source, can subscribe to it. Each subscription wraps the downstream Subscriber in a
 * ForwardingSubscriber. It relays onNext, onError and onComplete unchanged and acts as the
 * downstream Subscription, where cancel disposes the Observable subscription.
 */
package app.rx.operators;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import org.reactivestreams.Subscriber;

public final class SourceFlowable<T> extends Flowable<T> {

    public final Observable<T> source;

    public SourceFlowable(Observable<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        // The wrapper hands itself downstream as the subscription once the source calls onSubscribe.
        ForwardingSubscriber<T> forwarder = new ForwardingSubscriber<>(subscriber);
        this.source.subscribe(forwarder);
    }

    /**
     * Values flow with no demand accounting, so downstream may receive more than it asked for; the
     * operators here request Long.MAX_VALUE and check demand themselves.
     */
    public static final class ForwardingSubscriber<T> implements Observer<T>, org.reactivestreams.Subscription {

        public final Subscriber<? super T> downstream;
        public io.reactivex.disposables.Disposable disposable;

        public ForwardingSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            this.disposable = disposable;
            this.downstream.onSubscribe(this);
        }

        @Override
        public final void onNext(T value) {
            this.downstream.onNext(value);
        }

        @Override
        public final void cancel() {
            this.disposable.dispose();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        // Requests are ignored; values are forwarded as they arrive
        @Override
        public final void request(long n) {
        }
    }
}
