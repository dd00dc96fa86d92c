/*
 * Function1 click handler for one SyriNiaLiveController: invoking it with the clicked view calls
 * onStopClicked on the controller's listener as held at click time. With no listener the click
 * does nothing, and Unit is returned.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LiveControllerSeekClick extends Lambda implements Function1 {

    public final SyriNiaLiveController controller;

    public LiveControllerSeekClick(SyriNiaLiveController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // Throws NullPointerException when invoked with a null view.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultValue = SyriNiaLiveController.DEFAULT_VALUE;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            listener.onStopClicked();
        }
        return Unit.INSTANCE;
    }
}
