/*
 * Function1 click handler for a SyriNiaNormalController that reports a caption change to the
 * controller's listener. The value is derived from captionButton's selection, which is read here
 * but not toggled.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NormalControllerLockClick extends Lambda implements Function1 {

    public final SyriNiaNormalController controller;

    public NormalControllerLockClick(SyriNiaNormalController controller) {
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
            View captionButton = controller.captionButton;
            // Passes true when captionButton is missing or unselected, and false when it is
            // selected.
            listener.onCaptionChangedByUser(captionButton == null || !captionButton.isSelected());
        }
        return Unit.INSTANCE;
    }
}
