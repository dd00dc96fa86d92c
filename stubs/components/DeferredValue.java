// Stand-in for firebase-components' OptionalProvider (package-private in the library): a value that
// may arrive later. delegate is EMPTY until a supplier is provided; handlers registered before that
// wait in pendingHandler and are chained.
package components;

import deferred.LazyValue;
import deferred.ValueSupplier;

public final class DeferredValue implements ValueSupplier {
    public static final ValueSupplier EMPTY = () -> null;
    private static final LazyValue.Handler NO_HANDLER = supplier -> {
    };

    public LazyValue.Handler pendingHandler = NO_HANDLER;
    public volatile ValueSupplier delegate = EMPTY;

    @Override
    public Object get() {
        return delegate.get();
    }

    /** Calls handler now if the value is there, or once it is provided. */
    public void whenAvailable(LazyValue.Handler handler) {
        ValueSupplier supplier = delegate;
        if (supplier != EMPTY) {
            handler.onAvailable(supplier);
            return;
        }
        synchronized (this) {
            supplier = delegate;
            if (supplier == EMPTY) {
                LazyValue.Handler previous = pendingHandler;
                pendingHandler = s -> {
                    previous.onAvailable(s);
                    handler.onAvailable(s);
                };
                return;
            }
        }
        handler.onAvailable(supplier);
    }
}
