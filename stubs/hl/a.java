// Stands in for io.reactivex.disposables.CompositeDisposable under its renamed name hl.a; a thin holder handing
// each call on to a real CompositeDisposable.
package hl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
