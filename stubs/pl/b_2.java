// Stands in for io.reactivex.internal.subscriptions.DeferredScalarSubscription under its renamed name pl.b_2:
// the subscription that holds one value until it is requested. Fields: b the downstream Subscriber, c the
// value. States (the AtomicInteger): 0 none, 1 value without request, 2 request without value, 3 both (done),
// 4 cancelled; 8 and 16 are the fused-queue states the callers also test.
package pl;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class b_2<T> extends AtomicInteger implements Subscription {
    public final Subscriber<? super T> b;
    public T c;

    public b_2(Subscriber<? super T> downstream) {
        this.b = downstream;
    }

    @Override
    public final void request(long n) {
        if (!SubscriptionHelper.validate(n)) {
            return;
        }
        for (;;) {
            int state = get();
            // a value is already emitted, or requested twice, or cancelled
            if ((state & ~1) != 0) {
                return;
            }
            if (state == 1) {
                if (compareAndSet(1, 3)) {
                    T value = c;
                    if (value != null) {
                        c = null;
                        Subscriber<? super T> downstream = b;
                        downstream.onNext(value);
                        if (get() != 4) {
                            downstream.onComplete();
                        }
                    }
                }
                return;
            }
            if (compareAndSet(0, 2)) {
                return;
            }
        }
    }

    @Override
    public void cancel() {
        set(4);
        c = null;
    }
}
