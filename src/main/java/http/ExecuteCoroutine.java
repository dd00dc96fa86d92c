/*
 * Coroutine body that calls an HttpRequest's execute method inside a coroutine, following the
 * suspend-lambda contract. create binds a fresh copy to a continuation, invoke builds that copy
 * and starts it, and invokeSuspend does the work.
 */
package http;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import app.brand.HttpRequest;

@DebugMetadata(c = "com.kakao.tv.player.access.HttpProvider$execute$3", f = "HttpProvider.kt", l = {}, m = "invokeSuspend")
public final class ExecuteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HttpRequest provider;

    public ExecuteCoroutine(HttpRequest httpRequest, Continuation completion) {
        super(2, completion);
        this.provider = httpRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new ExecuteCoroutine(this.provider, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExecuteCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the request runs.
        ResultKt.throwOnFailure(result);
        // execute is called here without a continuation, so the body has no suspension point and
        // always finishes on its first resume, returning Unit and never COROUTINE_SUSPENDED.
        this.provider.execute();
        return Unit.INSTANCE;
    }
}
