// Stands in for kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context) (kotlinx-coroutines) under the
// name coroutines.CoroutineScopeFactory.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CoroutineScopeFactory {
    private CoroutineScopeFactory() {
    }

    /** CoroutineScope(context): a scope with that context, given a Job when it has none */
    public static CoroutineScope create(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
