/*
 * Runs after a trim finishes and turns the output path into a result for the dialog's listener. A
 * non-null path produces onEncodingFinished with the video's size, a file URI, a saved thumbnail
 * path and the duration. In every case it then clears the dialog's mediaCallback and dismisses the
 * dialog, so the dialog closes even when no listener is set. TrimEncodeTask posts it to the
 * dialog's main handler, so this code runs on that handler's thread.
 */
package com.kakao.story.ui.video;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.MediaUtils;

import java.io.File;

public final class EncodingCompleteTask implements Runnable {
    public final VideoEncodingDialogFragment dialog;
    public final String outputPath;
    public final VideoEditInfo editInfo;

    public EncodingCompleteTask(VideoEncodingDialogFragment dialog, String outputPath, VideoEditInfo editInfo) {
        this.dialog = dialog;
        this.outputPath = outputPath;
        this.editInfo = editInfo;
    }

    @Override
    public final void run() {
        final VideoEncodingDialogFragment dialog = this.dialog;
        String outputPath = this.outputPath;

        // A null output path leads to onEncodingFailed, not onEncodingFinished.
        if (outputPath != null) {
            VideoEncodingDialogFragment.EncodingListener listener = dialog.listener;
            if (listener != null) {
                VideoEditInfo editInfo = this.editInfo;
                // The width and height reported to the listener come from the edit info, not from
                // the newly written file.
                int width = editInfo.getVideoWidth();
                int height = editInfo.getVideoHeight();
                Uri videoUri = Uri.fromFile(new File(outputPath));
                File thumbnailImageFile = TemporaryRepository.Companion.getSavedTempVideoThumbnailFile();
                // The thumbnail is made from the new file. If none can be made, nothing is saved
                // to thumbnailImageFile, yet its path is still passed to the listener.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(outputPath, MediaStore.Images.Thumbnails.MINI_KIND);

                if (thumbnail != null) {
                    BitmapFileUtils.saveBitmap(thumbnail, thumbnailImageFile.getAbsolutePath(), false);
                }

                listener.onEncodingFinished(width, height, videoUri, thumbnailImageFile.getAbsolutePath(), MediaUtils.getVideoDuration(outputPath), this.editInfo);
            }
        } else {
            VideoEncodingDialogFragment.EncodingListener listener = dialog.listener;
            if (listener != null) {
                listener.onEncodingFailed();
            }
        }

        dialog.mediaCallback = null;
        dialog.dismissSafely();
    }
}
