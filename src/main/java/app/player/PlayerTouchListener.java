/*
 * Calls performClick on the touched view and then hands the event to the player's gesture
 * detector, consuming every touch.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.kakao.tv.player.view.SyriNiaPlayerView;

public final class PlayerTouchListener implements View.OnTouchListener {

    public final SyriNiaPlayerView playerView;

    public PlayerTouchListener(final SyriNiaPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // performClick runs for every motion event passed in, including moves and lifts, not only
        // for taps.
        view.performClick();
        GestureDetectorCompat gestureDetector = this.playerView.gestureDetector;
        // If no detector is set, the event is still consumed but nothing reacts to it.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true consumes the event, so the view's own touch handling never receives it.
        return true;
    }
}
