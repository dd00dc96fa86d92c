// Stands in for io.reactivex.internal.observers.LambdaObserver under its renamed name jl.g_2, built with three
// callbacks (onNext, onError, onComplete); the fourth, onSubscribe, is the library's empty consumer. The real
// class is final, so this one holds a real LambdaObserver, keeps it in its own reference (so that
// DisposableHelper.dispose(this) disposes it) and hands each Observer call on to it.
package jl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class g_2<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    private final LambdaObserver<T> observer;

    public g_2(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        this.observer = new LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer());
        lazySet(observer);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        observer.onSubscribe(disposable);
    }

    @Override
    public void onNext(T value) {
        observer.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        observer.onError(error);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED || observer.isDisposed();
    }
}
