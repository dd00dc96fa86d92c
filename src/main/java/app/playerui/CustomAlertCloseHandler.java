/*
 * Kotlin one-argument function used as the custom alert layout's close callback: it reports
 * onDismiss to the layout's current PlayerFinishCallbacks listener and returns Unit. A click while
 * no listener is set does nothing.
 */
package app.playerui;

import android.view.View;

import com.kakao.tv.player.widget.SyriNiaCustomAlertLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomAlertCloseHandler extends Lambda implements Function1 {
    public final SyriNiaCustomAlertLayout customAlertLayout;

    public CustomAlertCloseHandler(SyriNiaCustomAlertLayout customAlertLayout) {
        super(1);
        this.customAlertLayout = customAlertLayout;
    }

    @Override
    public final Object invoke(Object it) {
        // A null view throws here, though the view is never read.
        Intrinsics.checkNotNullParameter((View) it, "it");
        PlayerFinishCallbacks listener = this.customAlertLayout.listener;
        if (listener != null) {
            listener.onDismiss();
        }

        return Unit.INSTANCE;
    }
}
