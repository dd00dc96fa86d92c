/*
 * Flowable operator that passes values downstream while there are outstanding requests and hands
 * every other value to a Consumer instead of signalling an error. That consumer is this
 * PeekFlowable, whose accept does nothing, so values that arrive without demand are dropped and
 * the stream goes on. The subscriber requests everything from upstream and counts downstream
 * demand in its own AtomicLong value.
 */
package app.rx.operators;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.BackpressureHelper;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.FlowableSubscriber;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;

public final class PeekFlowable<T> extends SourceOperator<T, T> implements io.reactivex.functions.Consumer<T> {

    /**
     * Refers to this same instance, which each PeekSubscriber receives as its consumer for values
     * without demand.
     */
    public final PeekFlowable self;

    public PeekFlowable(SourceFlowable source) {
        super(source);
        this.self = this;
    }

    /**
     * Empty body: a value passed here is discarded.
     */
    @Override
    public final void accept(T value) {
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        PeekSubscriber<T> peekSubscriber = new PeekSubscriber<>(subscriber, this.self);
        this.source.subscribe(peekSubscriber);
    }

    /**
     * The inherited long holds downstream's outstanding demand, raised by request and lowered once
     * for each delivered value.
     */
    public static final class PeekSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, org.reactivestreams.Subscription {

        public final io.reactivex.functions.Consumer<? super T> onNext;
        public final Subscriber<? super T> downstream;
        public boolean done;
        public org.reactivestreams.Subscription upstream;

        public PeekSubscriber(Subscriber downstream, PeekFlowable onNext) {
            this.downstream = downstream;
            this.onNext = onNext;
        }

        @Override
        public final void onSubscribe(org.reactivestreams.Subscription subscription) {
            if (io.reactivex.internal.subscriptions.SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Upstream is asked for an unbounded amount, since demand is checked for each
                // value in onNext.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T value) {
            if (this.done) {
                return;
            }

            // Example: after request(1) the first value is delivered and the count reaches 0, so
            // the next value goes to the consumer; if the consumer throws a non-fatal error,
            // upstream is cancelled and the error is sent downstream.
            if (this.get() != 0L) {
                this.downstream.onNext(value);
                BackpressureHelper.produced(this, 1L);
            } else {
                try {
                    this.onNext.accept(value);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.cancel();
                    this.onError(e);
                }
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
                // After a terminal signal, errors go to RxJavaPlugins.onError, so downstream never receives
                // more than one terminal event.
                RxJavaPlugins.onError(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }
        }

        @Override
        public final void request(long rowCount) {
            if (io.reactivex.internal.subscriptions.SubscriptionHelper.validate(rowCount)) {
                BackpressureHelper.add(this, rowCount);
            }
        }
    }
}
