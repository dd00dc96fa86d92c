/*
 * Kotlin coroutine body that creates a NetworkConnectivityReceiver, stores it in the application's
 * networkConnectivityReceiver field, and registers it for connectivity changes and the
 * GTALK_CONNECTED action. invoke makes a fresh continuation bound to the same application through
 * create and runs invokeSuspend on it once. The body never suspends, so one call does all the work
 * and returns Unit.
 */
package app.di;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.model.Hardware;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine debug metadata only; it has no effect on what the body does.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.story.android.application.GlobalApplication$registerReceiver$1", f = "GlobalApplication.kt", l = {}, m = "invokeSuspend")
public final class RegisterReceiverContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final GlobalApplication application;

    public RegisterReceiverContinuation(GlobalApplication application, kotlin.coroutines.Continuation<? super RegisterReceiverContinuation> completion) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.application = application;
    }

    @Override
    public kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // invoke calls this for every run, so each run gets its own continuation state.
        return (kotlin.coroutines.Continuation) new RegisterReceiverContinuation(this.application, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RegisterReceiverContinuation) (Object) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntentFilter filter;
        // Rethrows a failure carried by the resume value before any work is done.
        ResultKt.throwOnFailure(result);
        // The receiver is stored before registering, so the field holds the exact object that was
        // registered.
        application.networkConnectivityReceiver = new NetworkConnectivityReceiver();
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.intent.action.GTALK_CONNECTED");
        Hardware hardware = Hardware.INSTANCE;
        // The hardware check picks the registerReceiver overload that takes a flags argument;
        // otherwise the two-argument form is used.
        if (hardware.isOverThanTIRAMISU()) {
            application.registerReceiver(application.networkConnectivityReceiver, filter, 2);
        } else {
            application.registerReceiver(application.networkConnectivityReceiver, filter);
        }

        return Unit.INSTANCE;
    }
}
