/*
 * Finishes an image upload by turning the upload result into the posting's uploaded media uri,
 * marking the posting COMPLETED and telling the UploadListener. The EffectUpload builds the base
 * uri, the MediaRequestBody supplies the image size, and the VideoUploader transcodes when a
 * hashtag effect is a video. Failures set FAILED_POSTING with code 105 and a failure reason.
 * afterApiResult forwards afterUpload to the listener when one is set.
 */
package app.feed;

import android.graphics.BitmapFactory;

import com.kakao.story.data.model.FileUploadResultModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.posting.BasePostingModel;
import com.kakao.story.data.model.posting.MediaPostingModel;
import com.kakao.story.util.MediaUtils;

import java.io.IOException;

import app.api2.ApiCallback;
import app.upload.EffectUpload;

public final class ImageUploadCallback extends ApiCallback<FileUploadResultModel> {
    public final VideoUploader uploader;
    public final EffectUpload fileUploader;
    public final MediaPostingModel posting;
    public final VideoUploader.UploadListener callback;
    /**
     * Holds the bounds read when the body was prepared; null skips adding the size query.
     */
    public final MediaRequestBody imageSize;

    public ImageUploadCallback(VideoUploader videoUploader, EffectUpload effectUpload, MediaPostingModel mediaPostingModel, VideoUploader.UploadListener uploadListener, MediaRequestBody mediaRequestBody) {
        this.uploader = videoUploader;
        this.fileUploader = effectUpload;
        this.posting = mediaPostingModel;
        this.callback = uploadListener;
        this.imageSize = mediaRequestBody;
    }

    @Override
    public void onApiSuccess(FileUploadResultModel fileUploadResultModel) {
        String resultUri;
        VideoUploader.UploadListener uploadListener;
        // A null result is handled below as a failure with code 105 and onFail.
        if (fileUploadResultModel != null) {
            String uri = this.fileUploader.buildQueryString(fileUploadResultModel);
            HashtagEffectModel hashtagEffectModel = this.posting.getHashtagEffectModel();
            if (hashtagEffectModel != null) {
                // Any hashtag effect records its code as the action tag, whatever the effect type.
                this.posting.setActiontagCodes(String.valueOf(hashtagEffectModel.getCode()));
                // A video effect turns the upload into a video. The posting is set COMPLETED
                // before transcode, and whatever state transcode leaves decides between onSuccess
                // and onFail. This path returns early and skips the size and drawing queries.
                if (hashtagEffectModel.getEffectType() == HashtagEffectModel.EffectType.VIDEO) {
                    this.posting.setUploadedMediaUri(uri);
                    this.posting.setMediaType(MediaUtils.MediaType2.VIDEO);
                    this.posting.setState(BasePostingModel.State.COMPLETED);
                    this.uploader.transcode(this.posting, this.callback);
                    if (this.posting.getState() == BasePostingModel.State.COMPLETED) {
                        VideoUploader.UploadListener successListener = this.callback;
                        if (successListener != null) {
                            successListener.onSuccess(this.posting);
                        }
                    } else {
                        VideoUploader.UploadListener failListener = this.callback;
                        if (failListener != null) {
                            failListener.onFail(this.posting);
                        }
                    }
                    return;
                }
            }
            // The size is added only when the uri does not already carry two width/height
            // parameters in a row and both dimensions are nonzero. Example: "/a.jpg" with bounds
            // 640x480 becomes "/a.jpg?width=640&height=480", while "/a.jpg?width=10&height=20"
            // matches the pattern and stays as it is.
            if (!(this.imageSize == null || uri.matches(".+([\\?&](height=\\d+)|[\\?&](width=\\d+)){2}.*"))) {
                BitmapFactory.Options options = this.imageSize.options;
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                if (!(outWidth == 0 || outHeight == 0)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(uri);
                    builder.append("?width=" + outWidth + "&height=" + outHeight);
                    uri = builder.toString();
                }
            }
            // Drawings get a tool=drawing parameter. It is joined with & when a '?' already
            // appears past the first character, as after the size step.
            if (this.posting.hasDrawing()) {
                if (uri != null && uri.indexOf('?') > 0) {
                    resultUri = uri.concat("&tool=drawing");
                } else {
                    resultUri = androidx.appcompat.widget.t0_2.f(uri, "?tool=drawing");
                }
            } else {
                resultUri = uri;
            }
            this.posting.setUploadedMediaUri(resultUri);
            this.posting.setState(BasePostingModel.State.COMPLETED);
            uploadListener = this.callback;
            if (uploadListener != null) {
                uploadListener.onSuccess(this.posting);
                return;
            }
            return;
        }
        // Reached only when the result is null.
        this.posting.setState(BasePostingModel.State.FAILED_POSTING, 105);
        uploadListener = this.callback;
        if (uploadListener != null) {
            uploadListener.onFail(this.posting);
        }
    }

    @Override
    public void afterApiResult(int code, Object result) {
        super.afterApiResult(code, result);
        VideoUploader.UploadListener uploadListener = this.callback;
        if (uploadListener != null) {
            uploadListener.afterUpload(this.posting);
        }
    }

    @Override
    public void onApiNotSuccess(int code, Object obj) {
        Throwable error;
        this.posting.setState(BasePostingModel.State.FAILED_POSTING, 105);
        // Code 422 marks an unsupported image type, and only an IOException payload is kept for
        // the stack trace.
        if (code == 422) {
            this.posting.setFailureReason(BasePostingModel.FailureReason.UNSUPPORTED_IMAGE_TYPE);
            error = obj instanceof IOException ? (IOException) obj : null;
        } else if (obj instanceof IOException) {
            this.posting.setFailureReason(BasePostingModel.FailureReason.IO);
            error = (IOException) obj;
        } else {
            this.posting.setFailureReason(BasePostingModel.FailureReason.ETC);
            error = new RuntimeException("Image Uploading Fail : UNKNOWN ERROR - object = " + obj + ", Code:" + code);
        }
        if (error != null) {
            error.printStackTrace();
        }
        VideoUploader.UploadListener uploadListener = this.callback;
        if (uploadListener != null) {
            uploadListener.onFail(this.posting);
        }
    }
}
