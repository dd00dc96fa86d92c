package app.di;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.model.Hardware;

/**
 * Suspend body that registers the network receiver. create and invoke follow the coroutine lambda
 * protocol: copy with the new completion, then run invokeSuspend.
 */
@dm.e_2(c = "com.kakao.story.android.application.GlobalApplication$registerReceiver$1", f = "GlobalApplication.kt", l = {}, m = "invokeSuspend")
public final class RegisterReceiverContinuation extends dm.i_2 implements jm.p_2 {
    public final GlobalApplication application;

    public RegisterReceiverContinuation(GlobalApplication application, bm.d_2<? super RegisterReceiverContinuation> completion) {
        super(2, (bm.d_2) completion);
        this.application = application;
    }

    @Override
    public bm.d_2<xl.i_2> create(Object value, bm.d_2<?> completion) {
        return (bm.d_2) new RegisterReceiverContinuation(this.application, (bm.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RegisterReceiverContinuation) this.create(scope, (bm.d_2) completion)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntentFilter filter;
        xl.f_2.b(result);
        // Each run replaces the field with a new receiver instance.
        application.networkConnectivityReceiver = new NetworkConnectivityReceiver();
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is also triggered by this action, in addition to connectivity changes.
        filter.addAction("android.intent.action.GTALK_CONNECTED");
        Hardware hardware = Hardware.INSTANCE;
        // The three-argument overload passes flag 2, which is Context.RECEIVER_EXPORTED.
        // Broadcasts from outside the app can therefore still reach the receiver.
        if (hardware.isOverThanTIRAMISU()) {
            application.registerReceiver(application.networkConnectivityReceiver, filter, 2);
        } else {
            application.registerReceiver(application.networkConnectivityReceiver, filter);
        }

        // Returns the unit value to end the coroutine.
        return xl.i_2.a;
    }
}
