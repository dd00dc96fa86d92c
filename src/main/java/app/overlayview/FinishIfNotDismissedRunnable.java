/*
 * Runnable that finishes the activity only while its dismissed flag is false, so it does nothing
 * once ActivityFinishRunnable has set the flag and finished it.
 */
package app.overlayview;

import com.kakao.story.ui.widget.overlayview.OverlayViewActivity;

/**
 * Finishes the activity unless it has already been dismissed
 */
public final class FinishIfNotDismissedRunnable implements Runnable {
    public final OverlayViewActivity activity;

    public FinishIfNotDismissedRunnable(final OverlayViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.dismissed) {
            activity.finish();
        }
    }
}
