/*
 * Forwards a click to its action only when intervalMillis have passed since the last forwarded
 * click.
 */
package app.ktv;

import android.os.SystemClock;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so all instances share one timestamp: with interval 500 and the last click at 1000
     * ms, a click on any listener at 1400 is dropped and one at 1500 runs. It is set after the
     * action, so an action that throws leaves it unchanged.
     */
    public static long lastClickTime;
    public final long intervalMillis;
    public final kotlin.jvm.functions.Function1 onClickAction;

    public DebouncedClickListener(long intervalMillis, kotlin.jvm.functions.Function1 onClickAction) {
        this.intervalMillis = intervalMillis;
        this.onClickAction = onClickAction;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (SystemClock.elapsedRealtime() - lastClickTime >= intervalMillis) {
            onClickAction.invoke(v);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
