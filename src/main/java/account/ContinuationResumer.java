/*
 * Turns a callback that reports completion as an optional Throwable into the resumption of a
 * waiting coroutine: a non-null Throwable resumes the continuation with that failure, and null
 * resumes it with Unit.
 */
package account;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.logging.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;

public final class ContinuationResumer extends Lambda implements Function1 {
    public final Continuation<Unit> continuation;

    public ContinuationResumer(Continuation<Unit> continuationTarget) {
        super(1);
        this.continuation = continuationTarget;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        AppLog.logThrowable(throwable);
        Continuation<Unit> continuation = this.continuation;
        // A continuation may be resumed only once, so each instance should be invoked a single
        // time.
        if (throwable != null) {
            continuation.resumeWith(ResultKt.createFailure(throwable));
        } else {
            continuation.resumeWith(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
