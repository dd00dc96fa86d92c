/*
 * Click callback for a live controller that reports the click to the controller's listener as
 * onSeekForward. It keeps only the controller reference, and the clicked view is checked for null
 * but not read.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LiveLeaveClickHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveLeaveClickHandler(SyriNiaLiveController syriNiaLiveController) {
        super(1);
        this.controller = syriNiaLiveController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");

        int defaultValue = SyriNiaLiveController.DEFAULT_VALUE;
        BaseSyriNiaController.SyriNiaControllerListener listener = this.controller.getListener();
        // With no listener there is no call, and the click is ignored without error.
        if (listener != null) {
            listener.onSeekForward();
        }

        return Unit.INSTANCE;
    }
}
