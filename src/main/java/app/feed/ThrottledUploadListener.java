/*
 * Progress listener that MediaPostingTask attaches to its video MediaUpload. It thins byte
 * progress to steps of a twentieth of the first total seen, at least 1, always passes the final
 * count, and stays silent without a listener or after cancel.
 */
package app.feed;

import com.kakao.story.data.model.posting.MediaPostingModel;

import app.upload.MultipartFormBuilder;

public final class ThrottledUploadListener implements MultipartFormBuilder.ProgressListener {
    public final VideoUploader.UploadListener callback;
    public long lastReported;
    public final MediaPostingModel posting;
    public long stepSize = -1;
    public final VideoUploader uploader;

    public ThrottledUploadListener(MediaPostingModel mediaPostingModel, VideoUploader.UploadListener uploadListener, VideoUploader videoUploader) {
        this.uploader = videoUploader;
        this.posting = mediaPostingModel;
        this.callback = uploadListener;
        this.lastReported = -1;
    }

    @Override
    public void onProgress(long current, long total) {
        if (!(this.callback == null || this.uploader.cancelled)) {
            if (this.stepSize == -1) {
                this.stepSize = total / 20;
                if (this.stepSize < 1) {
                    this.stepSize = 1;
                }
            }
            // Example: a total of 2000 gives step 100. Current 0 is dropped because 0 - (-1) is
            // less than 100, current 100 is sent, and the next send needs 200 or more; current
            // equal to the total is always sent.
            if (current - this.lastReported >= this.stepSize || current == total) {
                this.lastReported = current;
                VideoUploader.UploadListener uploadListener = this.callback;
                if (uploadListener != null) {
                    uploadListener.onProgress(this.posting, current, total, false);
                }
            }
        }
    }
}
