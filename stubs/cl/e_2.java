// Stands in for io.reactivex.FlowableSubscriber under its renamed name cl.e_2: the renamed Subscriber (rn.a_2:
// a is onSubscribe, c is onNext, d is onComplete) that a Flowable (cl.d_2.a) subscribes.
package cl;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

public interface e_2<T> extends rn.a_2<T>, FlowableSubscriber<T> {
    @Override
    default void onSubscribe(Subscription subscription) {
        a(subscription);
    }
}
