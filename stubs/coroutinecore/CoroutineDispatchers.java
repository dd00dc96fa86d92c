// Stands in for kotlinx.coroutines.Dispatchers (kotlinx-coroutines) under the name coroutinecore.CoroutineDispatchers:
// IO is Dispatchers.getIO().
package coroutinecore;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineDispatchers {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();

    private CoroutineDispatchers() {
    }
}
