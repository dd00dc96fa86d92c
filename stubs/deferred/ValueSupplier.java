// Stand-in for Firebase's inject.Provider as the deferred-component holder uses it: supplies a value.
package deferred;

public interface ValueSupplier {
    Object get();
}
