// Stands in for io.reactivex.Observer under its renamed name cl.j_2, whose members are renamed: b is onSubscribe,
// c is onNext, d is onComplete (onError keeps its name). It extends the real interface, so one of these can
// subscribe to a real Observable, and the real members hand on to the renamed ones.
package cl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface j_2<T> extends Observer<T> {
    void b(Disposable disposable);

    void c(T value);

    void d();

    @Override
    void onError(Throwable error);

    @Override
    default void onSubscribe(Disposable disposable) {
        b(disposable);
    }

    @Override
    default void onNext(T value) {
        c(value);
    }

    @Override
    default void onComplete() {
        d();
    }
}
