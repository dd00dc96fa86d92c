/*
 * Holds a setting activity and an integer kind, and when run picks the action by kind: 0 finishes
 * the target as a WithdrawAccountActivity, and every other value hands it to
 * TermsDetailActivity.finishOnTermsError. The activity's class must match its kind, or the cast
 * throws ClassCastException.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.ui.activity.ToolbarFragmentActivity;

// Runs a deferred action on a setting screen, chosen by kind.
public final class ActivityTask implements Runnable {
    public final int kind;
    public final ToolbarFragmentActivity activity;

    public ActivityTask(ToolbarFragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ToolbarFragmentActivity target = this.activity;
        switch (kind) {
            case 0:
                ((WithdrawAccountActivity) target).finish();
                return;
            default:
                TermsDetailActivity.finishOnTermsError((TermsDetailActivity) target);
                return;
        }
    }
}
