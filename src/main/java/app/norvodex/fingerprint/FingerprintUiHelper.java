/*
 * Turns fingerprint authentication callbacks into feedback text on one TextView. Error, failure
 * and help messages are shown, and a single shared runnable is rescheduled to run 1600 ms later,
 * so only the latest message's delay is pending. An error also schedules a FingerprintErrorTask
 * after the same delay, unless selfCancelled is set. Success cancels the pending runnable, shows
 * the success text and schedules another task 1300 ms later; both kinds of task receive this
 * helper.
 */
package app.norvodex.fingerprint;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;

import k0.b_2;
import app.logging.AppLog;
import app.runnables.FingerprintErrorTask;
import app.tasks.EmptyMessageView;

public final class FingerprintUiHelper extends b_2.AuthCallback {

    public interface Callback {
        void onSuccess();

        void onCancel();

        void onDismiss();
    }

    public final Callback callback;
    public final b_2 fingerprintManager;
    public CancellationSignal cancellationSignal;
    /**
     * Read only by onAuthenticationError here: when true, the error text is still shown but no
     * FingerprintErrorTask is posted.
     */
    public boolean selfCancelled;

    public final Context context;
    public final TextView textView;
    public final EmptyMessageView resetTextRunnable;

    public FingerprintUiHelper(FragmentActivity context, b_2 fingerprintManager, TextView textView, Callback callback) {
        this.context = context;
        this.fingerprintManager = fingerprintManager;
        this.textView = textView;
        this.callback = callback;
        // Created once and reused, because removeCallbacks matches the exact Runnable instance; a
        // new object per message could not cancel an earlier one.
        this.resetTextRunnable = new EmptyMessageView(23, this);
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        AppLog.log(6, "FingerprintUiHelper", "errMsgId : " + errMsgId + " errString : " + errString + " mSelfCancelled : " + selfCancelled);
        this.textView.setText(errString);
        // Removing before posting keeps one pending run of this runnable, so two errors 1000 ms
        // apart make it run 1600 ms after the second, not the first.
        this.textView.removeCallbacks(resetTextRunnable);
        this.textView.postDelayed(this.resetTextRunnable, 1600L);

        if (!selfCancelled) {
            TextView textView1 = textView;
            textView1.postDelayed(new FingerprintErrorTask(errMsgId, this), 1600L);
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        this.textView.setText(this.textView.getResources().getString(R.string.fingerprint_not_recognized));
        this.textView.removeCallbacks(resetTextRunnable);
        this.textView.postDelayed(resetTextRunnable, 1600L);
    }

    @Override
    public final void onAuthenticationHelp(CharSequence helpString) {
        this.textView.setText(helpString);
        this.textView.removeCallbacks(resetTextRunnable);
        this.textView.postDelayed(resetTextRunnable, 1600L);
    }

    @Override
    public final void onAuthenticationSucceeded(b_2.AuthResult result) {
        // Cancelled before the success text is set, so the run scheduled by an earlier message
        // does not happen after it.
        this.textView.removeCallbacks(this.resetTextRunnable);
        this.textView.setText(this.textView.getResources().getString(R.string.fingerprint_success));

        this.textView.postDelayed(new s0_2(17, this), 1300L);
    }
}
