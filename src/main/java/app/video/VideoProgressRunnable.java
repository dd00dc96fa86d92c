/*
 * Updates the video editor's progress bar and trim view from a render position, and loops playback
 * back to the left trim edge once the right edge is reached.
 */
package app.video;

import com.kakao.story.ui.video.VideoEditFragment;
import com.kakao.story.ui.video.VideoEditorRef;
import com.kakao.story.ui.widget.MediaTrimView;

import media.encoder.MediaQueueBase;

public final class VideoProgressRunnable implements Runnable {
    public final VideoPlayer.VideoRenderer owner;
    public final long positionUs;

    public VideoProgressRunnable(VideoPlayer.VideoRenderer videoRenderer, int i, long positionUs) {
        this.owner = videoRenderer;
        this.positionUs = positionUs;
    }

    @Override public void run() {
        VideoPlayer.VideoRenderer videoRenderer = this.owner;
        VideoPlayer player = videoRenderer.player;
        MediaQueueBase.QueueListener listener = player.listener;
        if (listener != null) {
            long currentPosition = videoRenderer.positionUs;
            // The listener must be a VideoEditorRef, or this cast throws.
            VideoEditFragment vef = ((VideoEditorRef) listener).owner;
            // The bar uses the renderer's live positionUs divided by 1000, so 2,500,000 gives
            // 2500, while the trim view below uses the position captured at construction.
            vef.progressBar.setProgress(currentPosition / 1000);
            if (vef.isTrimOrProfileMode()) {
                MediaTrimView trimView = vef.trimView;
                trimView.setProgress(positionUs);
                VideoPlayer.VideoRenderer renderer = player.videoRenderer;
                // Example: a right edge of 5,000,000 and a captured position of 5,010,000 with a
                // running renderer seek to the left edge; outside profile mode, waitForRender is
                // called first.
                if (renderer != null && renderer.running && positionUs >= trimView.getRightTimePositionUS()) {
                    if (!vef.editInfo.getMode().isProfileMode()) {
                        player.waitForRender();
                    }
                    player.seek(trimView.getLeftTimePostionUS());
                }
            }
        }
    }
}
