/*
 * Animates the progress bar in ProfileMediaChangeActivity: each tick adds a twentieth of
 * progressRemainder to the activity's progressValue, capped at 100, and finishing sets the bar to
 * 100 whatever the accumulated value.
 */
package app.profile.media;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;

public final class ProgressCountDownTimer extends CountDownTimer {

    public final ProfileMediaChangeActivity activity;

    public ProgressCountDownTimer(ProfileMediaChangeActivity activity, long millisInFuture,
                                  long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ((ProgressBar) activity.binding.firstView).setProgress(100);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With progressValue 40 and progressRemainder 60, each tick adds 3, so 20 ticks reach
        // exactly 100; larger steps are clamped to 100.
        activity.progressValue += activity.progressRemainder / 20f;
        if (activity.progressValue > 100f) {
            activity.progressValue = 100f;
        }
        ((ProgressBar) activity.binding.firstView).setProgress((int) activity.progressValue);
    }
}
