package app.coroutine.builders;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stands in for the renamed kotlinx.coroutines launch builder with default arguments: a null
 * context or start takes the default (EmptyCoroutineContext, CoroutineStart.DEFAULT); the last
 * argument is the Kotlin default-argument mask.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2 block, int mask) {
        return BuildersKt.launch(scope,
                context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start,
                (Function2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ? extends Object>) block);
    }
}
