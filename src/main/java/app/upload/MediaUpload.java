/*
 * Uploads one media file as a multipart form and chooses the upload path from the target. PROFILE
 * targets use the video-profile path and all other targets use the image path.
 */
package app.upload;

import com.kakao.story.ui.activity.media.MediaTargetType;

import app.feed.MediaRequestBody;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class MediaUpload extends MultipartFormBuilder {
    public final String imagePath = "up/5/";
    public final String videoProfilePath = "up/story-video-profile/";
    public final MediaTargetType targetType;

    public MediaUpload(MediaRequestBody mediaRequestBody, String mimeType, MediaTargetType target) {
        super();
        Intrinsics.checkNotNullParameter(target, "target");
        targetType = target;
        // The file part and its length are added only when mimeType is non-empty.
        addFile(mediaRequestBody, mimeType);
    }

    public final String buildUrl() {
        Object[] args = new Object[2];
        args[1] = this.targetType == MediaTargetType.PROFILE ? this.videoProfilePath : this.imagePath;
        args[0] = "media-upload.example";
        // The system property story.media_upload.base_url points the upload host at another server (this machine in tests).
        return System.getProperty("story.media_upload.base_url", String.format("https://%s/", args[0])) + args[1];
    }
}
