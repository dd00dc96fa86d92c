/*
 * Runnable that uploads one comment image through VideoUploader.uploadMedia and reports to the
 * given UploadListener. GIFs go up untouched, while any other type must first pass
 * doImageResizeTask.
 */
package app.feed;

import com.kakao.story.data.model.posting.MediaPostingModel;

import app.util2.DiagnosticsReporter;

public final class CommentImageUploadTask implements Runnable {
    public final VideoUploader.UploadListener callback;
    public final MediaPostingModel posting;
    public final VideoUploader uploader;

    public CommentImageUploadTask(MediaPostingModel mediaPostingModel, VideoUploader.UploadListener uploadListener, VideoUploader videoUploader) {
        this.uploader = videoUploader;
        this.posting = mediaPostingModel;
        this.callback = uploadListener;
    }

    @Override
    public void run() {
        if ("image/gif".equalsIgnoreCase(this.posting.getMimeType())) {
            VideoUploader.uploadMedia(this.posting, this.callback, this.uploader);
        } else if (this.posting.doImageResizeTask()) {
            VideoUploader.uploadMedia(this.posting, this.callback, this.uploader);
        } else {
            MediaPostingModel mediaPostingModel = this.posting;
            // The failure is logged as a RuntimeException whose message ends with the media uri
            // when there is one. onFail is then sent if a listener was given, and the posting's
            // state is not changed here.
            StringBuilder builder = new StringBuilder("uploadCommentImage fail : ");
            if (mediaPostingModel.getMediaFileUri() != null) {
                builder.append(mediaPostingModel.getMediaFileUri());
            }
            RuntimeException exception = new RuntimeException(builder.toString());
            DiagnosticsReporter.logException(exception);
            VideoUploader.UploadListener uploadListener = this.callback;
            if (uploadListener != null) {
                uploadListener.onFail(this.posting);
            }
        }
    }
}
