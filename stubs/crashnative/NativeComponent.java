// Stand-in for Crashlytics' deferred native-component holder (firebase-crashlytics, not served by
// Maven Central): keeps the native handle once its deferred provider delivers it.
package crashnative;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponent {
    public final AtomicReference<NativeHandle> handleRef = new AtomicReference<>(null);

    public boolean hasHandle() {
        return handleRef.get() != null;
    }
}
