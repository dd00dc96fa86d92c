/*
 * Click callback that notifies the controller's liveListener field with onLiveControllerEvent,
 * reading the field directly rather than through getListener().
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LiveCloseListenerHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveCloseListenerHandler(SyriNiaLiveController syriNiaLiveController) {
        super(1);
        this.controller = syriNiaLiveController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        SyriNiaLiveController.OnLiveControllerListener liveControllerListener = this.controller.liveListener;
        // liveListener is read at click time; a null value makes the click a no-op, and Unit is
        // returned either way.
        if (liveControllerListener != null) {
            liveControllerListener.onLiveControllerEvent();
        }


        return Unit.INSTANCE;
    }
}
