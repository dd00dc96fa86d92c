package app.feed.ui;

import android.view.MotionEvent;
import android.view.View;

/** Hands the gesture layout's touches to the controls' detector and ends a drag when the finger lifts. */
public final class TouchHandler implements View.OnTouchListener {
    public final VideoControls controls;

    public TouchHandler(VideoControls controls) {
        this.controls = controls;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = controls.gestureHelper != null && controls.gestureHelper.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            controls.seekState = VideoControls.SeekState.NONE;
            controls.endGesture();
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }
}
