/*
 * Describes one media file to be uploaded: its path, thumbnail path, mime type, parent id, order
 * in the post, upload status and failure reason. The mime type fixes the media type once, in the
 * constructor. getThumbnail decodes a scaled bitmap the first time it is asked for and keeps it.
 * startProcessing hands the file to MediaPreprocessor and deletes it in the background afterwards,
 * whether processing succeeded or failed. Items sort by their order, and writeToParcel stores the
 * paths, mime type, uploaded URI, status, parent id and order in a Bundle.
 */
package com.kakao.story.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.image.BitmapUtil;
import com.kakao.story.util.BackgroundExecutor;
import com.kakao.story.util.FileUtil;

import java.io.File;

public class MediaUploadModel implements Parcelable, Comparable {
    public static final Parcelable.Creator CREATOR = new MediaUploadModelCreator();

    public final void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public enum UploadStatus {
        NOT_YET, UPLOADING, UPLOADED, FAILED
    }

    public enum MediaType {
        IMAGE(IntentKeys.IMAGE),
        VIDEO(IntentKeys.VIDEO),
        UNKNOWN("unknown");

        private final String value;

        MediaType(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }
    }

    /**
     * Each code is a string resource id for the failure message, except NOT_FAILED, which uses 0.
     */
    public enum FailureReason {
        NOT_FAILED(0),
        TRANSCODING(R.string.message_for_video_uploading_fail),
        IO(R.string.message_for_notification_posting_fail),
        ETC(R.string.message_for_notification_posting_fail),
        USER_CANCELED(R.string.message_for_notification_posting_fail);

        int code;

        FailureReason(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    private final String mimeType;
    private final MediaType mediaType;
    private String filePath;
    private final String thumbnailPath;
    private transient Bitmap thumbnail;
    private final long parentId;
    private final int order;

    String uploadedMediaUri;
    /**
     * Volatile so that a status written on one thread is seen by others; setUploadStatus is
     * synchronized, but the else branch of setUploadedMediaUri writes the field directly.
     */
    volatile UploadStatus uploadStatus;
    /**
     * Transient and not written to the Parcel, so it exists only in memory.
     */
    private transient FailureReason failureReason;

    @Override
    public int compareTo(Object another) {
        MediaUploadModel img = (MediaUploadModel) another;
        // Sorts ascending by order; for example orders 3 and 1 give 2, so this item sorts after
        // the other.
        return this.order - img.order;
    }

    public MediaUploadModel(String filePath, String thumbnailPath, String mimeType, final long parentId, final int order) {
        this.filePath = filePath;
        // When there is no separate thumbnail, the media file itself is used as the thumbnail
        // source.
        this.thumbnailPath = thumbnailPath != null ? thumbnailPath : filePath;
        this.mimeType = mimeType;
        this.parentId = parentId;
        this.order = order;
        this.uploadStatus = UploadStatus.NOT_YET;
        this.failureReason = FailureReason.NOT_FAILED;
        // matches() must cover the whole string, so "image/jpeg" gives IMAGE and "video/mp4" gives
        // VIDEO; a null mimeType would throw here.
        if (mimeType.matches("image/.*")) {
            this.mediaType = MediaType.IMAGE;
        } else if (mimeType.matches("video/.*")) {
            this.mediaType = MediaType.VIDEO;
        } else {
            this.mediaType = MediaType.UNKNOWN;
        }
        thumbnail = null;
    }

    public final Bitmap getThumbnail() {
        // Decoded only while no bitmap is cached; if decoding throws, the field stays null and the
        // next call tries again.
        if (this.thumbnail == null) {
            try {
                // Only the image bounds are read here, to size the sampled decode below.
                BitmapFactory.Options options = BitmapUtil.decodeBounds(this.thumbnailPath);
                String path = this.thumbnailPath;
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                int imageSize = GlobalApplication.getInstance()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.write_article_thumbnail_image_max_size);
                // the shorter side gets the max size, the other keeps the aspect ratio
                int height;
                // With a maximum of 200, a 300x600 image gives a height of 600*200/300 = 400 and a
                // width of 200. A 600x300 image, or a square one, takes the second branch: the
                // height becomes 200 and the width 600*200/300 = 400. When the bounds are unknown
                // (height 0), the result is a 200x200 square.
                if (outWidth < outHeight && outWidth > 0) {
                    height = outHeight * imageSize / outWidth;
                } else if (outHeight > 0) {
                    height = imageSize;
                    imageSize = outWidth * imageSize / outHeight;
                } else {
                    height = imageSize;
                }
                this.thumbnail = BitmapUtil.decodeSampledBitmap(path, imageSize, height);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return this.thumbnail;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final MediaType getMediaType() {
        return this.mediaType;
    }

    public final void setUploadedMediaUri(String uploadedMediaUri) {
        // An empty URI resets the status to NOT_YET but leaves any previously stored URI in place.
        if (!TextUtils.isEmpty(uploadedMediaUri)) {
            this.uploadedMediaUri = uploadedMediaUri;
            this.setUploadStatus(UploadStatus.UPLOADED);
        } else {
            this.uploadStatus = UploadStatus.NOT_YET;
        }
    }

    public final String getUploadedMediaUri() {
        return this.uploadedMediaUri;
    }

    public final UploadStatus getUploadStatus() {
        return this.uploadStatus;
    }

    public final FailureReason getFailureReason() {
        return failureReason;
    }
    public final void setFailureReason(final FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public final synchronized void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public final void startProcessing() {
        // Does nothing for an empty path; an UNKNOWN media type matches no case, so it is not
        // processed either.
        if (!TextUtils.isEmpty(this.filePath)) {
            com.kakao.story.util.MediaPreprocessor.Callback callback = new com.kakao.story.util.MediaPreprocessor.Callback() {
                @Override
                public final void onComplete() {
                    // The local file is removed after processing, on success and on error alike.
                    deleteFile();
                }

                @Override
                public final void onError() {
                    deleteFile();
                }
            };

            switch (this.mediaType) {
                case VIDEO:
                    File file = new File(this.filePath);
                    com.kakao.story.util.MediaPreprocessor.processVideo(file, callback);
                    break;
                case IMAGE:
                    com.kakao.story.util.MediaPreprocessor.processImage(this.filePath, callback, this.mimeType);
                    break;
            }
        }
    }

    public final void deleteFile() {
        // Runs on the background executor and reads filePath when it actually runs, so a later
        // setFilePath changes which file is deleted.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                if (!TextUtils.isEmpty(filePath)) {
                    FileUtil.delete(filePath);
                }
            }
        });
    }

    public final int getOrder() {
        return this.order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The thumbnail bitmap and the failure reason are not written, and the media type can be
        // rebuilt from the mime type.
        Bundle bundle = new Bundle();
        bundle.putString("filePath", this.filePath);
        bundle.putString("thumbnailPath", this.thumbnailPath);
        bundle.putString("mimeType", this.mimeType);
        bundle.putString("uploadedMediaUri", uploadedMediaUri);
        // An enum's toString gives its constant name, such as "UPLOADED".
        bundle.putString("status", uploadStatus.toString());
        bundle.putLong("parentId", parentId);
        bundle.putInt("order", order);

        dest.writeBundle(bundle);
    }
}
