/*
 * Coroutine body that passes a stored Throwable to a one-argument callback. onError2 runs it
 * through withContext on the main dispatcher, so the callback executes there.
 */
package http;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(c = "com.kakao.tv.player.access.HttpProvider$onError$2", f = "HttpProvider.kt", l = {}, m = "invokeSuspend")
public final class OnErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final Throwable cause;

    // onError2 passes a null completion; withContext then calls create with its own continuation,
    // and that copy is the one that runs.
    public OnErrorCoroutine(Throwable cause, Continuation completion, Function1 block) {
        super(2, completion);
        this.block = block;
        this.cause = cause;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new OnErrorCoroutine(this.cause, completion, this.block);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OnErrorCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the callback is called.
        ResultKt.throwOnFailure(result);
        // The callback's return value is discarded, and anything it throws propagates out of the
        // coroutine.
        this.block.invoke(this.cause);
        return Unit.INSTANCE;
    }
}
