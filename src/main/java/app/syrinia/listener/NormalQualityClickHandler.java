/*
 * Click callback for the normal controller that reports the click to the listener as onAdClicked.
 * Only the listener is involved; no banner or control state changes.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NormalQualityClickHandler extends Lambda implements Function1 {
    public final SyriNiaNormalController controller;

    public NormalQualityClickHandler(SyriNiaNormalController syriNiaNormalController) {
        super(1);
        this.controller = syriNiaNormalController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        int defaultFlag = SyriNiaNormalController.DEFAULT_FLAG;
        BaseSyriNiaController.SyriNiaControllerListener listener = this.controller.getListener();
        // The listener is fetched when the click arrives, so a null listener simply skips the
        // report, and Unit is still returned.
        if (listener != null) {
            listener.onAdClicked();
        }

        return Unit.INSTANCE;
    }
}
