/*
 * Feeds every touch on its view to the edit fragment's gesture detector and returns true, so the
 * view consumes all touch events.
 */
package com.kakao.story.ui.video;

import android.view.MotionEvent;
import android.view.View;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoEditFragment owner;

    public VideoTouchListener(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.owner.gestureDetector.onTouchEvent(event);
        return true;
    }
}
