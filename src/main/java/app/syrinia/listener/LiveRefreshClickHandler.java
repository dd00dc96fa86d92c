/*
 * Click callback for a live controller that first hides the controls and then reports
 * onNextClicked to the listener. The clicked view must be non-null but is not read.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LiveRefreshClickHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveRefreshClickHandler(SyriNiaLiveController syriNiaLiveController) {
        super(1);
        this.controller = syriNiaLiveController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");

        // The controls are hidden before and regardless of the listener check, so the hide happens
        // even when no listener is set.
        this.controller.hideControls();
        BaseSyriNiaController.SyriNiaControllerListener listener = this.controller.getListener();
        if (listener != null) {
            listener.onNextClicked();
        }

        return Unit.INSTANCE;
    }
}
