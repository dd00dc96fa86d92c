/*
 * Runnable that tells the host layout's presenter that a delayed step has arrived. Type 0 reports
 * onNotificationDelayed and any other type reports onAppBarDelayed. Nothing happens when the
 * presenter is null at run time, so a presenter that is gone by then is skipped.
 */
package app.evrivex.callback;

import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDelayedAction implements Runnable {
    public final int type;
    public final EvriVexLayout host;

    public HomeDelayedAction(EvriVexLayout homeView, int i10) {
        this.type = i10;
        this.host = homeView;
    }

    @Override
    public final void run() {
        int type = this.type;
        EvriVexLayout host = this.host;
        switch (type) {
            case 0:
                {
                    // The host null check sits inside each branch, so a null host fails only when
                    // run() executes, not at construction.
                    Intrinsics.checkNotNullParameter(host, "this$0");
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onNotificationDelayed();
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(host, "this$0");
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onAppBarDelayed();
                    }
                    return;
                }
        }
    }
}
