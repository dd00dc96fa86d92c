/*
 * Runnable that sets the activity's dismissed flag before finishing it, so a later
 * FinishIfNotDismissedRunnable on the same activity does not call finish a second time.
 */
package app.overlayview;

import com.kakao.story.ui.widget.overlayview.OverlayViewActivity;

/**
 * Marks the activity as dismissed and finishes it
 */
public final class ActivityFinishRunnable implements Runnable {
    public final OverlayViewActivity activity;

    public ActivityFinishRunnable(final OverlayViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissed = true;
        activity.finish();
    }
}
