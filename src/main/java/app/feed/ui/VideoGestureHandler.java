/*
 * Gesture state lives in the shared VideoControls rather than here. onDown resets controlType to
 * TYPE_UNKNOWN and records the starting volume step and window brightness. onScroll commits the
 * drag to one control and sets levels from that starting point. TouchHandler passes the layout's
 * touches to controls.gestureHelper; on lift or cancel it resets seekState and calls endGesture,
 * which fades the bars and sets controlType back to TYPE_NONE.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Gestures on the full screen player's gesture layout: a tap shows or hides the controls; a
 * vertical drag on the right half sets the volume, on the left half the window brightness, in
 * VideoControls.STEPS steps over the layout's height.
 */
public final class VideoGestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final VideoControls controls;
    public final View container;

    public VideoGestureHandler(VideoControls controls, View container) {
        this.controls = controls;
        this.container = container;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        VideoControls c = controls;
        c.controlType = VideoControls.ControlType.TYPE_UNKNOWN;
        c.seekState = VideoControls.SeekState.NONE;
        if (c.audioManager != null) {
            // The stream volume is converted to bar steps, so volumeStep must be nonzero; a raw
            // volume of 9 with volumeStep 3 gives step 3.
            c.startVolume = c.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / c.volumeStep;
            c.currentVolume = c.startVolume;
        }
        Activity activity = findActivity(c.context);
        // Without an Activity the value is -1, which the next line turns into the halfway start.
        float brightness = activity != null ? activity.getWindow().getAttributes().screenBrightness : -1f;
        // A negative value means the window follows the system brightness; the drag starts halfway.
        c.startBrightness = brightness < 0f ? 0.5f : brightness;
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Only a VideoFullView listener reacts; with any other listener the tap is still consumed
        // but nothing changes.
        if (controls.listener instanceof VideoFullView) {
            VideoFullView videoFullView = (VideoFullView) controls.listener;
            if (videoFullView.isControlsVisible()) {
                videoFullView.toggleControls(false);
            } else {
                videoFullView.showControls(false);
            }
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the down event there is no start point to measure from, so the scroll is left
        // unhandled.
        if (e1 == null) {
            return false;
        }
        VideoControls c = controls;
        float dx = e2.getX() - e1.getX();
        // Both offsets are totals since the down event, not per-event increments; dy is positive
        // for upward movement because screen y grows downward.
        float dy = e1.getY() - e2.getY();
        if (c.controlType == VideoControls.ControlType.TYPE_UNKNOWN) {
            // The drag picks its control once it has moved past the threshold, mostly vertically.
            if (Math.abs(dy) < c.dragThreshold || Math.abs(dy) < Math.abs(dx)) {
                return false;
            }
            // The half is chosen by where the drag began, so a drag from x 600 on a 1000-wide
            // layout controls volume even if it wanders left.
            c.controlType = e1.getX() > container.getWidth() / 2f
                    ? VideoControls.ControlType.TYPE_VOLUME : VideoControls.ControlType.TYPE_LIGHT;
            c.seekState = VideoControls.SeekState.GESTURE_DRAGGING;
            c.fadeOverlay(c.controlType == VideoControls.ControlType.TYPE_VOLUME ? c.volumeLayout : c.lightLayout, true);
            c.fadeOverlay(c.countText, true);
        }
        // The height is at least 1 to avoid dividing by zero before layout.
        int height = Math.max(container.getHeight(), 1);
        // The step count truncates toward zero: 300 px up on a 1500 px layout gives 3 steps, and
        // 90 px gives 0.
        int delta = (int) (dy * VideoControls.STEPS / height);
        if (c.controlType == VideoControls.ControlType.TYPE_VOLUME) {
            // The volume is only set when the step changes; level times volumeStep is capped at
            // maxVolume, and flag 0 shows no system volume panel.
            int level = clamp(c.startVolume + delta);
            if (level != c.currentVolume && c.audioManager != null) {
                c.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        Math.min(level * c.volumeStep, c.maxVolume), 0);
            }
            c.currentVolume = level;
            show(c.volumeProgress, level);
        } else if (c.controlType == VideoControls.ControlType.TYPE_LIGHT) {
            // A start brightness of 0.5 is step round(7.5) = 8, so 3 steps up gives 11, or a
            // window brightness of 11/15.
            int level = clamp(Math.round(c.startBrightness * VideoControls.STEPS) + delta);
            Activity activity = findActivity(c.context);
            if (activity != null) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // Brightness 0 would turn the screen off on some devices, so the lowest step is 1/100.
                params.screenBrightness = Math.max(level / (float) VideoControls.STEPS, 0.01f);
                activity.getWindow().setAttributes(params);
            }
            show(c.lightProgress, level);
        }
        return true;
    }

    private void show(android.widget.ProgressBar bar, int level) {
        if (bar != null) {
            bar.setProgress(level);
        }
        if (controls.countText != null) {
            controls.countText.setText(String.valueOf(level));
        }
    }

    /**
     * Keeps a level within 0 to STEPS, so 18 becomes 15 and -2 becomes 0.
     */
    private static int clamp(int level) {
        return Math.max(0, Math.min(VideoControls.STEPS, level));
    }

    /**
     * Walks the chain of base contexts until it finds an Activity; it returns null when the chain
     * reaches a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
