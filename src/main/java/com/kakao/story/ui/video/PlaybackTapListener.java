/*
 * Turns a single tap on the preview into a playback toggle: while the player's renderer is running
 * the tap calls waitForRender, otherwise it calls play.
 */
package com.kakao.story.ui.video;

import android.content.Context;
import android.view.MotionEvent;

import app.video.VideoPlayer;
import com.kakao.story.util.FlingFilterSwitchListener;
import com.kakao.story.util.ViewUtils;

public final class PlaybackTapListener extends FlingFilterSwitchListener {
    public final VideoEditFragment owner;

    public PlaybackTapListener(VideoEditFragment owner, final Context context) {
        this.owner = owner;
        // The fling threshold is taken from ViewUtils.applyDimension with the given context rather
        // than set as a fixed number.
        this.minFlingDistance = ViewUtils.applyDimension(context, 1, 500.0F);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        VideoPlayer videoEditor = this.owner.videoEditor;
        if (videoEditor != null) {
            // A null renderer counts as not running, so the tap starts playback.
            boolean playing = videoEditor.videoRenderer != null && videoEditor.videoRenderer.running;
            if (playing) {
                videoEditor.waitForRender();
            } else {
                videoEditor.play();
            }
        }
        // Returns true for every single tap, including when no player exists yet.
        return true;
    }
}
