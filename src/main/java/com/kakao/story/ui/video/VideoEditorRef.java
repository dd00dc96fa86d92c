/*
 * Keeps a reference to the edit fragment as a media queue listener; no callbacks are defined here.
 */
package com.kakao.story.ui.video;

import media.encoder.MediaQueueBase;

public final class VideoEditorRef implements MediaQueueBase.QueueListener {
    public final VideoEditFragment owner;

    public VideoEditorRef(VideoEditFragment owner) {
        this.owner = owner;
    }
}
