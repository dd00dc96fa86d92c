/*
 * Click callback for the alert layout's screen-mode button: it checks the layout's current screen
 * mode and tells the layout's PlayerFinishCallbacks listener to minimize or expand. A click while
 * no listener is set is dropped.
 */
package app.playerui;

import android.view.View;

import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.widget.SyriNiaAlertLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlertScreenModeHandler extends Lambda implements Function1 {
    public final SyriNiaAlertLayout alertLayout;

    public AlertScreenModeHandler(SyriNiaAlertLayout alertLayout) {
        super(1);
        this.alertLayout = alertLayout;
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        int state = SyriNiaAlertLayout.DEFAULT_FLAGS;
        SyriNiaEnums.ScreenMode screenMode = this.alertLayout.getScreenMode();
        PlayerFinishCallbacks listener;
        // Only MINI reports onMinimize; any other mode value, FULL included, falls to onExpand.
        if (screenMode == SyriNiaEnums.ScreenMode.MINI) {
            listener = this.alertLayout.listener;
            if (listener != null) {
                listener.onMinimize();
            }
        } else {
            listener = this.alertLayout.listener;
            if (listener != null) {
                listener.onExpand();
            }
        }

        return Unit.INSTANCE;
    }
}
