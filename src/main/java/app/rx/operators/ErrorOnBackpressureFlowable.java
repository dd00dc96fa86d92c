/*
 * Flowable operator that signals MissingBackpressureException when its source emits a value that
 * downstream has not requested. The subscriber asks upstream for an unbounded amount and counts
 * downstream demand in its own AtomicLong value. It passes values on while that count is above
 * zero; on the first value without demand it cancels upstream and ends with the error. It also
 * serves as the downstream Subscription.
 */
package app.rx.operators;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.util.BackpressureHelper;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;

public final class ErrorOnBackpressureFlowable<T> extends SourceOperator<T, T> {

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        ErrorOnBackpressureSubscriber<T> errorOnBackpressureSubscriber = new ErrorOnBackpressureSubscriber<>(subscriber);
        this.source.subscribe(errorOnBackpressureSubscriber);
    }

    public ErrorOnBackpressureFlowable(SourceFlowable source) {
        super(source);
    }

    /**
     * The inherited long is the outstanding downstream demand: request adds to it and each
     * delivered value takes one off.
     */
    public static final class ErrorOnBackpressureSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, org.reactivestreams.Subscription {

        public final Subscriber<? super T> downstream;
        public boolean done;
        public org.reactivestreams.Subscription upstream;

        public ErrorOnBackpressureSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(org.reactivestreams.Subscription subscription) {
            // validate accepts only the first subscription; a second one is cancelled and reported
            // instead of replacing upstream.
            if (io.reactivex.internal.subscriptions.SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Upstream is asked for everything, because demand is enforced here in onNext
                // instead of being passed up.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T value) {
            if (this.done) {
                return;
            }

            // Example: after request(2), two values pass and the count drops to 0, so a third
            // value cancels upstream and errors.
            if (this.get() != 0L) {
                this.downstream.onNext(value);
                BackpressureHelper.produced(this, 1L);
            } else {
                this.upstream.cancel();
                this.onError(new MissingBackpressureException("could not emit value due to lack of requests"));
            }
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }

            this.done = true;
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // Errors after a terminal signal go to RxJavaPlugins.onError, so downstream sees at most one
                // terminal event.
                RxJavaPlugins.onError(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }
        }

        @Override
        public final void request(long rowCount) {
            // Non-positive amounts fail validate and add nothing; add caps the total at
            // Long.MAX_VALUE instead of overflowing.
            if (io.reactivex.internal.subscriptions.SubscriptionHelper.validate(rowCount)) {
                BackpressureHelper.add(this, rowCount);
            }
        }
    }
}
