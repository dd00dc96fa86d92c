/*
 * Holds the encoding dialog and the output path for a media track listener, and defines no
 * callback bodies of its own.
 */
package com.kakao.story.ui.video;

import media.encoder.MediaTrackBase;

public final class EncodingResultListener implements MediaTrackBase.TrackListener {
    public final VideoEncodingDialogFragment dialog;
    public final String outputPath;

    public EncodingResultListener(VideoEncodingDialogFragment dialog, String outputPath) {
        this.dialog = dialog;
        this.outputPath = outputPath;
    }
}
