package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * Stands in for a renamed kotlinx.coroutines Dispatchers holder: BACKGROUND is Dispatchers.IO,
 * MAIN is Dispatchers.Main.
 */
public final class CoroutineDispatchers {
    public static final CoroutineContext BACKGROUND = Dispatchers.getIO();
    public static final CoroutineContext MAIN = Dispatchers.getMain();

    private CoroutineDispatchers() {
    }
}
