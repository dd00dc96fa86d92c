// Stand-in for Firebase's Deferred (firebase-components' OptionalProvider is package-private): Handler
// is told once the value's supplier is available.
package deferred;

public final class LazyValue {
    private LazyValue() {
    }

    public interface Handler {
        void onAvailable(ValueSupplier supplier);
    }
}
