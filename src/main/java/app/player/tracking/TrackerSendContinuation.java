/*
 * Runs one prepared HTTP request as a coroutine body, as launched by the trackers' sendEvent
 * methods. invoke creates a fresh instance bound to the completion continuation and runs
 * invokeSuspend on it, which executes the request once and finishes with Unit.
 */
package app.player.tracking;

import androidx.datastore.preferences.protobuf.g1_2;

import app.brand.HttpRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.tv.player.common.delegate.Tracker$send$1", f = "Tracker.kt", l = {}, m = "invokeSuspend")
public final class TrackerSendContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HttpRequest event;

    public TrackerSendContinuation(HttpRequest httpRequest, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.event = httpRequest;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (kotlin.coroutines.Continuation) new TrackerSendContinuation(this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TrackerSendContinuation) (Object) create(obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the request is made.
        ResultKt.throwOnFailure(obj);
        // Exceptions from execute are caught and handed to g1_2.p, so a failed send is not
        // rethrown from here.
        try {
            this.event.execute();
        } catch (Exception e) {
            g1_2.p(e);
        }
        return Unit.INSTANCE;
    }
}
