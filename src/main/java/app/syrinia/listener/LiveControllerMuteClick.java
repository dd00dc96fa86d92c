/*
 * Function1 click handler for a SyriNiaLiveController. It toggles fullScreenButton's selected
 * state, then reports the new state to the listener through onCaptionChangedByUser. It always ends
 * by calling showControls, even when the button or listener is missing.
 */
package app.syrinia.listener;

import android.view.View;
import android.widget.ImageView;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LiveControllerMuteClick extends Lambda implements Function1 {
    public final SyriNiaLiveController controller;

    public LiveControllerMuteClick(SyriNiaLiveController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        SyriNiaLiveController liveController = this.controller;
        ImageView imageView = liveController.fullScreenButton;
        boolean selected = false;
        if (imageView != null) {
            // Flips the selection first, so the value read back below is the state after the
            // click.
            imageView.setSelected(!imageView.isSelected());
        }
        BaseSyriNiaController.SyriNiaControllerListener listener = liveController.getListener();
        if (listener != null) {
            View button = liveController.fullScreenButton;
            // Example: a button that was unselected is now selected and passes true. With no
            // fullScreenButton, false is passed.
            listener.onCaptionChangedByUser(button != null && button.isSelected() ? true : selected);
        }
        liveController.showControls();
        return Unit.INSTANCE;
    }
}
