package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Click callback that reports onFullScreenChanged, taking the value from the clicked view.
 */
public final class LiveSelectionToggleHandler extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveSelectionToggleHandler(SyriNiaLiveController syriNiaLiveController) {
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
            // The value is true when the clicked view is unselected, and false when it is selected.
            // Nothing is read when there is no listener.
            boolean fullScreen = false;
            View view = it;
            if (view == null || !view.isSelected()) {
                fullScreen = true;
            }

            listener.onFullScreenChanged(fullScreen);
        }

        return Unit.INSTANCE;
    }
}
