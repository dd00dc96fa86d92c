package app.rx.operators;

import cl.j_2;

public final class SourceFlowable<T> extends cl.d_2<T> {

    public final cl.h_2<T> source;

    public SourceFlowable(cl.h_2<T> source) {
        this.source = source;
    }

    @Override
    public final void b(rn.a_2<? super T> subscriber) {
        // The wrapper hands itself downstream as the subscription once the source calls b.
        ForwardingSubscriber<T> forwarder = new ForwardingSubscriber<>(subscriber);
        this.source.a(forwarder);
    }

    public static final class ForwardingSubscriber<T> implements j_2<T>, org.reactivestreams.Subscription {

        public final rn.a_2<? super T> downstream;
        public io.reactivex.disposables.Disposable disposable;

        public ForwardingSubscriber(rn.a_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void b(io.reactivex.disposables.Disposable disposable) {
            // cancel depends on this having run first, since it disposes the disposable stored
            // here.
            this.disposable = disposable;
            this.downstream.a(this);
        }

        @Override
        public final void c(T value) {
            this.downstream.c(value);
        }

        @Override
        public final void cancel() {
            this.disposable.dispose();
        }

        @Override
        public final void d() {
            this.downstream.d();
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
