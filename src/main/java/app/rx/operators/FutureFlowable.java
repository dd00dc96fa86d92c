/*
 * Flowable that emits the single value of a Future and then completes. On subscribe it hands
 * downstream a pl.b_2 subscription and then blocks the subscribing thread on the Future. A failure
 * or a null result becomes onError; otherwise the value is emitted at once or kept on that
 * subscription, depending on its state.
 */
package app.rx.operators;

import io.reactivex.exceptions.Exceptions;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class FutureFlowable<T> extends Flowable<T> {

    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit timeUnit;

    /**
     * The timeout is fixed at 10 in the supplied unit; with a null unit, subscribeActual waits on
     * get() with no limit.
     */
    public FutureFlowable(com.bumptech.glide.request.FutureTarget<? extends T> future, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = 10L;
        this.timeUnit = timeUnit;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        pl.b_2 deferredScalarSubscription = new pl.b_2<>(subscriber);
        subscriber.onSubscribe(deferredScalarSubscription);

        Object result;
        try {
            TimeUnit unit = this.timeUnit;
            result = unit != null ? this.future.get(this.timeout, unit) : this.future.get();
        } catch (Throwable throwable) {
            // throwIfFatal rethrows fatal errors; any other failure, a timeout included, goes to
            // onError unless the state already reads 4.
            Exceptions.throwIfFatal(throwable);
            if (deferredScalarSubscription.get() != 4) {
                subscriber.onError(throwable);
            }
            return;
        }

        if (result == null) {
            subscriber.onError(new NullPointerException("The future returned null"));
            return;
        }

        // Emit right away if already requested, otherwise keep the value until it is requested (4 = cancelled)
        int state = deferredScalarSubscription.get();
        // Traced by state: at 8 the result is stored, the state set to 16 and the value emitted;
        // at 2 the state is set to 3 and the value emitted; any other non-zero state returns. At 0
        // the result is stored and a move to 1 is tried, and the loop rereads the state and
        // retries if another thread changed it first.
        do {
            Subscriber downstream = deferredScalarSubscription.b;
            if (state == 8) {
                deferredScalarSubscription.c = result;
                deferredScalarSubscription.lazySet(16);
                downstream.onNext(result);
                if (deferredScalarSubscription.get() != 4) {
                    downstream.onComplete();
                }
                return;
            }
            if ((state & ~2) != 0) {
                return;
            }
            if (state == 2) {
                deferredScalarSubscription.lazySet(3);
                downstream.onNext(result);
                if (deferredScalarSubscription.get() != 4) {
                    downstream.onComplete();
                }
                return;
            }
            deferredScalarSubscription.c = result;
            if (deferredScalarSubscription.compareAndSet(0, 1)) {
                return;
            }
            state = deferredScalarSubscription.get();
        } while (state != 4);
        deferredScalarSubscription.c = null;
    }
}
