// Stands in for io.reactivex.plugins.RxJavaPlugins under its renamed name sl.a_2: b(Throwable) is onError,
// the global handler for errors that can't be delivered downstream.
package sl;

import io.reactivex.plugins.RxJavaPlugins;

public final class a_2 {
    private a_2() {
    }

    public static void b(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
