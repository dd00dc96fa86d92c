/*
 * Function1 click handler for a SyriNiaFeedController that reports a full-screen change to the
 * controller's listener. The value passed is derived from muteButton's selection, which is read
 * here but not changed.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaFeedController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FeedControllerLockClick extends Lambda implements Function1 {
    public final SyriNiaFeedController controller;

    public FeedControllerLockClick(SyriNiaFeedController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultValue2 = SyriNiaFeedController.DEFAULT_VALUE2;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            View button = controller.muteButton;
            // Passes true when muteButton is missing or unselected, and false when it is selected.
            listener.onFullScreenChanged(button == null || !button.isSelected());
        }
        return Unit.INSTANCE;
    }
}
