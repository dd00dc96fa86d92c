package app.rx.operators;

import org.reactivestreams.Publisher;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * A single-value source made from a publisher: it signals the publisher's one value, an error if
 * the publisher completes empty or gives more than one value, or the publisher's own error.
 */
public final class h_2<T> extends Single<T> {

    public final Publisher<? extends T> source;

    public h_2(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        Single.<T>fromPublisher(this.source).subscribe(observer);
    }
}
