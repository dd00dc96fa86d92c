/*
 * Function1 click handler for one SyriNiaFeedController that calls onPreviousClicked and then
 * start on the controller's listener, in that order. The listener is fetched separately for each
 * call, so each call is null-checked on its own.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaFeedController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FeedControllerStopClick extends Lambda implements Function1 {
    public final SyriNiaFeedController controller;

    public FeedControllerStopClick(SyriNiaFeedController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultValue2 = SyriNiaFeedController.DEFAULT_VALUE2;
        SyriNiaFeedController feedController = controller;
        // onPreviousClicked runs before start; reordering these changes what the listener sees
        // first.
        BaseSyriNiaController.SyriNiaControllerListener listener = feedController.getListener();
        if (listener != null) {
            listener.onPreviousClicked();
        }
        BaseSyriNiaController.SyriNiaControllerListener listener2 = feedController.getListener();
        if (listener2 != null) {
            listener2.start();
        }
        return Unit.INSTANCE;
    }
}
