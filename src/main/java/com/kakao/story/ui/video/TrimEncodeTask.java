/*
 * Trims the edit info's video between two microsecond bounds. It then posts an
 * EncodingCompleteTask to the dialog's main handler, so the completion step runs on that handler's
 * thread and not on the thread that did the trim.
 */
package com.kakao.story.ui.video;

import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.util.MediaUtils;

public final class TrimEncodeTask implements Runnable {
    public final VideoEncodingDialogFragment dialog;
    public final long startUs;
    public final long endUs;
    public final VideoEditInfo editInfo;

    public TrimEncodeTask(VideoEncodingDialogFragment dialog, long startUs, long endUs, VideoEditInfo editInfo) {
        this.dialog = dialog;
        this.startUs = startUs;
        this.endUs = endUs;
        this.editInfo = editInfo;
    }

    @Override
    public final void run() {
        VideoEncodingDialogFragment dialog = this.dialog;
        long startUs = this.startUs;
        long endUs = this.endUs;
        VideoEditInfo editInfo = this.editInfo;

        // A null result from trimVideo is passed through unchanged, and EncodingCompleteTask then
        // reports it as a failure.
        final String outputPath = MediaUtils.trimVideo(editInfo.getVideoUri(), startUs, endUs);
        dialog.mainHandler.post(new EncodingCompleteTask(dialog, outputPath, editInfo));
    }
}
