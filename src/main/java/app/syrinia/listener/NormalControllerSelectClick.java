/*
 * Function1 click handler for a SyriNiaNormalController. It reports a sound change to the
 * controller's listener and then calls showControls, which runs even when no listener is set.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NormalControllerSelectClick extends Lambda implements Function1 {

    public final SyriNiaNormalController controller;

    public NormalControllerSelectClick(SyriNiaNormalController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultFlag = SyriNiaNormalController.DEFAULT_FLAG;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            // Takes the value from the clicked view itself, not a controller field. An unselected
            // view passes true and a selected one false, and its selection is not changed here.
            listener.onSoundChanged(!view.isSelected());
        }
        controller.showControls();
        return Unit.INSTANCE;
    }
}
