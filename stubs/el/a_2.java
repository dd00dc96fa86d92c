// Stands in for io.reactivex.disposables.CompositeDisposable under its renamed name el.a_2 (c is add);
// a thin holder handing each call on to a real CompositeDisposable.
package el;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a_2 implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** add: keeps the disposable, or disposes it at once if this container is already disposed. */
    public boolean c(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
