/*
 * Click callback for a live controller that reports a sound change to the listener, then shows the
 * controls. The clicked view must be non-null.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LiveSelectedChangeHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveSelectedChangeHandler(SyriNiaLiveController syriNiaLiveController) {
        super(1);
        this.controller = syriNiaLiveController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        int defaultValue = SyriNiaLiveController.DEFAULT_VALUE;
        SyriNiaLiveController syriNiaLiveController = this.controller;
        BaseSyriNiaController.SyriNiaControllerListener listener = syriNiaLiveController.getListener();
        if (listener != null) {
            // Sends the inverse of the view's current selection; e.g. a selected view reports
            // false.
            listener.onSoundChanged(!it.isSelected());
        }

        // The controls are shown after the report, even when no listener is set.
        syriNiaLiveController.showControls();
        return Unit.INSTANCE;
    }
}
