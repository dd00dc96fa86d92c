// Stands in for Dagger's DoubleCheck (dagger.internal) under its renamed name, which the code
// constructs directly: hands on to DoubleCheck, so the wrapped provider runs at most once.
package yk;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class a_2<T> implements Provider<T>, Lazy<T> {
    private final Lazy<T> delegate;

    public a_2(Provider<T> provider) {
        this.delegate = DoubleCheck.lazy(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
