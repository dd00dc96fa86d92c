/*
 * Function1 click handler for one SyriNiaNormalController: invoking it with the clicked view calls
 * onShareClicked on the controller's listener, read at click time. No listener means no effect,
 * and Unit is always returned.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NormalControllerFullscreenClick extends Lambda implements Function1 {

    public final SyriNiaNormalController controller;

    public NormalControllerFullscreenClick(SyriNiaNormalController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // A null view throws NullPointerException here.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultFlag = SyriNiaNormalController.DEFAULT_FLAG;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            listener.onShareClicked();
        }
        return Unit.INSTANCE;
    }
}
