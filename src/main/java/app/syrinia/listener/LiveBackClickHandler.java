/*
 * Click callback for a live controller that turns a click into an onShareClicked call on the
 * controller's listener. The view must be non-null but is not otherwise read.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LiveBackClickHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveBackClickHandler(SyriNiaLiveController syriNiaLiveController) {
        super(1);
        this.controller = syriNiaLiveController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");

        int defaultValue = SyriNiaLiveController.DEFAULT_VALUE;
        BaseSyriNiaController.SyriNiaControllerListener listener = this.controller.getListener();
        // The listener is fetched on each click, so one set later is still reached; with none set,
        // the click does nothing.
        if (listener != null) {
            listener.onShareClicked();
        }

        return Unit.INSTANCE;
    }
}
