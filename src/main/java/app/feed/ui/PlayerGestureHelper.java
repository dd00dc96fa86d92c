/*
 * Holds a media player's touch-gesture state: drag state, gesture type, start coordinates, start
 * brightness, volume and position, audio limits and overlay views. Its fields are public and left
 * unset by the constructor. The one behaviour here is fadeOverlay, which fades an overlay view
 * over 300 ms.
 */
package app.feed.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

public final class PlayerGestureHelper {
    public Context context;
    public DragState dragState;
    public ProgressBar overlayProgress;
    public TextView overlayText;
    public TextView overlayLabel;
    public View overlayView;
    public ProgressBar volumeProgress;
    public View volumeOverlayView;
    public int screenWidth;
    public int startX;
    public int startY;
    public AudioManager audioManager;
    public int maxVolume;
    public float startBrightness;
    public int startVolume;
    public int startPosition;
    public boolean gestureEnabled;
    public GestureType gestureType;
    public GestureDetectorCompat gestureHelper;
    public GestureListener gestureListener;

    public PlayerGestureHelper() {
    }

    public final void fadeOverlay(View view, boolean show) {
        // No fade runs during a gesture drag, and a view that is GONE is left unchanged.
        if (dragState == PlayerGestureHelper.DragState.GESTURE_DRAGGING) {
            return;
        }
        if (view != null) {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            // Showing fades from 0 to 1 and hiding from 1 to 0, and in either case
            // HideAnimationListener sets the view GONE when the animation ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0.0f : 1.0f, !show ? 0.0f : 1.0f);
            alphaAnimation.setDuration(300L);
            alphaAnimation.setAnimationListener(new HideAnimationListener(view));
            view.startAnimation(alphaAnimation);
        }
    }

    public enum DragState {
        NONE, GESTURE_DRAGGING, SEEK_DRAGGING
    }

    public interface GestureListener {}

    public enum GestureType {
        TYPE_UNKNOWN, TYPE_NONE, TYPE_SEEK, TYPE_VOLUME, TYPE_LIGHT
    }
}
