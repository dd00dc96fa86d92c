/*
 * Runnable whose behavior depends on kind. Kind 0 only reads a static field of the alarm receiver
 * and does nothing else, while any other kind calls the withdraw screen's exit-on-confirm routine.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.kakao.story.ui.activity.setting.WithdrawAccountActivity;

public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                WithdrawAccountActivity.exitAppOnConfirm();
                return;
        }
    }
}
