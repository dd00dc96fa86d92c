/*
 * Function1 click handler for one SyriNiaNormalController: invoking it with the clicked view calls
 * onStopClicked on the controller's listener, looked up at click time. Without a listener nothing
 * happens, and Unit is always returned.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NormalControllerStopClick extends Lambda implements Function1 {

    public final SyriNiaNormalController controller;

    public NormalControllerStopClick(SyriNiaNormalController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // A null view throws NullPointerException before any listener call.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultFlag = SyriNiaNormalController.DEFAULT_FLAG;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            listener.onStopClicked();
        }
        return Unit.INSTANCE;
    }
}
