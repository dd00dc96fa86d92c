/*
 * Links the trim slider to the player. While a handle moves, the player seeks to that handle's
 * position; on release, the new bounds are stored in the edit info and playback restarts from the
 * left bound.
 */
package com.kakao.story.ui.video;

import app.video.VideoPlayer;
import com.kakao.story.ui.widget.MediaTrimView;

public final class TrimViewListener implements MediaTrimView.TrimListener {
    public final VideoEditFragment owner;

    public TrimViewListener(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTrimStart() {
        this.owner.videoEditor.waitForRender();
    }

    @Override
    public final void onTrimEnd() {
        VideoEditFragment owner = this.owner;
        // Both bounds are read from the trim view, in microseconds, only at release. onTrimChanged
        // never writes them to the edit info.
        owner.editInfo.setTrimSection(owner.trimView.getLeftTimePostionUS(), owner.trimView.getRightTimePositionUS());
        owner.videoEditor.seek(owner.trimView.getLeftTimePostionUS());
        owner.videoEditor.play();
    }

    @Override
    public final void onTrimChanged(long leftTimePostionUS, long rightTimePositionUS, MediaTrimView.TrimSide where) {
        // Left-handle drags also set the renderer's audio offset to the new start. Right-handle
        // drags only seek, and any other side seeks to the left bound.
        if (where == MediaTrimView.TrimSide.LEFT) {
            VideoEditFragment owner = this.owner;
            owner.videoEditor.seek(leftTimePostionUS);
            VideoPlayer.VideoRenderer videoRenderer = owner.videoEditor.videoRenderer;
            if (videoRenderer != null) {
                videoRenderer.audioOffsetUs = leftTimePostionUS;
            }
        } else if (where == MediaTrimView.TrimSide.RIGHT) {
            this.owner.videoEditor.seek(rightTimePositionUS);
        } else {
            this.owner.videoEditor.seek(leftTimePostionUS);
        }
    }
}
