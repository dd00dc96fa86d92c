/*
 * Function1 click handler for one SyriNiaFeedController: invoking it with the clicked view calls
 * onShareClicked on the controller's listener, and does nothing when no listener is set. The
 * listener is read at click time, so one set after construction is still reached.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaFeedController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FeedControllerFullscreenClick extends Lambda implements Function1 {

    public final SyriNiaFeedController controller;

    public FeedControllerFullscreenClick(SyriNiaFeedController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // A null view throws NullPointerException before the listener is read.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultValue2 = SyriNiaFeedController.DEFAULT_VALUE2;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            listener.onShareClicked();
        }
        return Unit.INSTANCE;
    }
}
