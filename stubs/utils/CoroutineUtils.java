// Stands in for kotlinx.coroutines.BuildersKt.withContext (kotlinx-coroutines) under the renamed
// name utils.CoroutineUtils, which takes the continuation first. Other parts may add the members
// their callers use.
package utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /** Runs block in context and returns its result, or COROUTINE_SUSPENDED while it runs. */
    @SuppressWarnings("unchecked")
    public static Object withContext(Continuation continuation, CoroutineContext context, Function2 block) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
