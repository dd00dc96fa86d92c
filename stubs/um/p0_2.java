// Stands in for kotlinx.coroutines.Dispatchers (kotlinx-coroutines) under its renamed name um.p0_2: b is the
// IO dispatcher, which its callers (an HTTP send, a bitmap decode) run blocking work on.
package um;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class p0_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private p0_2() {
    }
}
