// Stands in for kotlinx.coroutines.Dispatchers.getMain() (kotlinx-coroutines) under the name
// coroutines.context.MainDispatcher: dispatcher is the main-thread dispatcher.
package coroutines.context;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcher {
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();

    private MainDispatcher() {
    }
}
