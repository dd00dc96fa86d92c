/*
 * Re-fits the full-screen video after each layout pass and records the current screen orientation,
 * once a player exists.
 */
package app.feed.ui;

import android.view.ViewTreeObserver;

public final class OrientationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoFullView videoFullView;

    public OrientationLayoutListener(VideoFullView videoFullView) {
        this.videoFullView = videoFullView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        VideoFullView videoFullView = this.videoFullView;
        // With no player set, nothing is resized and the stored orientation stays unchanged.
        if (videoFullView.player != null) {
            videoFullView.adjustVideoSize();
            videoFullView.orientation = videoFullView.getContext().getResources().getConfiguration().orientation;
        }
    }
}
