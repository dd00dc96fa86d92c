/*
 * Click callback for the alert layout's close action: it reads the layout's PlayerFinishCallbacks
 * listener at click time and reports onDismiss. A click while no listener is set does nothing.
 */
package app.playerui;

import android.view.View;

import com.kakao.tv.player.widget.SyriNiaAlertLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlertCloseHandler extends Lambda implements Function1 {
    public final SyriNiaAlertLayout alertLayout;

    public AlertCloseHandler(SyriNiaAlertLayout alertLayout) {
        super(1);
        this.alertLayout = alertLayout;
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        PlayerFinishCallbacks listener = this.alertLayout.listener;
        if (listener != null) {
            listener.onDismiss();
        }

        return Unit.INSTANCE;
    }
}
