/*
 * Click callback for a live controller that reports the click to the listener as onBackPressed.
 * The clicked view must be non-null and is otherwise ignored.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LiveSettingsClickHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveSettingsClickHandler(SyriNiaLiveController syriNiaLiveController) {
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
        // The listener is looked up at click time; when it is null nothing is called, and the
        // handler still returns Unit.
        if (listener != null) {
            listener.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
