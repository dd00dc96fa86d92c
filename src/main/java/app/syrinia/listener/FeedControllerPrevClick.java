/*
 * Function1 click handler for one SyriNiaFeedController: invoking it with the clicked view calls
 * onLikeClicked on whatever listener the controller holds at that moment. With no listener the
 * click has no effect, and Unit is returned either way.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaFeedController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FeedControllerPrevClick extends Lambda implements Function1 {

    public final SyriNiaFeedController controller;

    public FeedControllerPrevClick(SyriNiaFeedController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // A null view throws NullPointerException before the listener is consulted.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultValue2 = SyriNiaFeedController.DEFAULT_VALUE2;
        BaseSyriNiaController.SyriNiaControllerListener listener = controller.getListener();
        if (listener != null) {
            listener.onLikeClicked();
        }
        return Unit.INSTANCE;
    }
}
