package app.feed.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

/**
 * The full screen player's gesture controls: vertical drags on the right half change the volume,
 * on the left half the screen brightness, each on a 15-step bar with its count shown; the HD
 * toggle's state; and whether the seek bar is being dragged. VideoFullView sets it up and reads
 * controlType and seekState; VideoGestureHandler and TouchHandler drive it.
 */
public final class VideoControls {
    /** Steps of the volume and brightness bars. */
    public static final int STEPS = 15;

    public Context context;
    public ControlsListener listener;
    public GestureDetectorCompat gestureHelper;
    public ControlType controlType = ControlType.TYPE_NONE;
    public SeekState seekState = SeekState.NONE;
    public boolean hdSelected;

    public TextView countText;
    public TextView qualityToggle;
    public View volumeLayout;
    public ProgressBar volumeProgress;
    public View lightLayout;
    public ProgressBar lightProgress;

    public AudioManager audioManager;
    public int maxVolume;
    public int volumeStep;
    public int startVolume;
    public int currentVolume;
    public float startBrightness;
    public int savedPosition;
    public int dragThreshold;

    public VideoControls() {
    }

    /** Shows a bar's layout at once, or fades it out over 300 ms and sets it GONE at the end. */
    public final void fadeOverlay(View view, boolean show) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        if (show) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        if (view.getVisibility() == View.GONE) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new HideAnimationListener(view));
        view.startAnimation(alphaAnimation);
    }

    /** Ends a volume or brightness drag: hides its bar and the count, so the controls may hide again. */
    public final void endGesture() {
        if (controlType == ControlType.TYPE_VOLUME) {
            fadeOverlay(volumeLayout, false);
        } else if (controlType == ControlType.TYPE_LIGHT) {
            fadeOverlay(lightLayout, false);
        }
        if (countText != null && controlType != ControlType.TYPE_NONE) {
            fadeOverlay(countText, false);
        }
        controlType = ControlType.TYPE_NONE;
    }

    public interface ControlsListener {
        void onPlay();

        void onPause();
    }

    public enum ControlType {
        TYPE_UNKNOWN, TYPE_NONE, TYPE_VOLUME, TYPE_LIGHT
    }

    public enum SeekState {
        NONE, GESTURE_DRAGGING, SEEK_DRAGGING
    }
}
