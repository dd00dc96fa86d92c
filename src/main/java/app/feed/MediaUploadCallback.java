/*
 * Finishes one media upload request. On success it stores the returned access key as the uploaded
 * URI and marks the posting model COMPLETED. Otherwise it marks the model FAILED_POSTING with a
 * failure reason and calls the listener's onFail. afterApiResult calls the listener's afterUpload
 * and only then counts down the latch, so a thread waiting on the latch resumes after that hook
 * has run.
 */
package app.feed;

import com.kakao.story.data.model.VideoFileUploadResultModel;
import com.kakao.story.data.model.posting.BasePostingModel;
import com.kakao.story.data.model.posting.MediaPostingModel;

import app.api2.ApiCallback;
import app.logging.AppLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;

public final class MediaUploadCallback extends ApiCallback {

    public final VideoUploader.UploadListener listener;
    public final MediaPostingModel model;
    public final CountDownLatch latch;

    public MediaUploadCallback(VideoUploader.UploadListener listener, MediaPostingModel model, CountDownLatch latch) {
        this.listener = listener;
        this.model = model;
        this.latch = latch;
    }

    @Override
    public final void onApiSuccess(Object result) {
        VideoFileUploadResultModel videoFileUploadResultModel = (VideoFileUploadResultModel) result;

        if (listener != null) {
            // Progress is reported with zero sizes and the determinate flag set, before the result
            // body is checked.
            listener.onProgress(model, 0L, 0L, true);
        }

        if (videoFileUploadResultModel != null) {
            model.setUploadedMediaUri(videoFileUploadResultModel.getAccessKey());
            model.setState(BasePostingModel.State.COMPLETED);
        } else {
            model.setState(BasePostingModel.State.FAILED_POSTING, 107);
            model.setFailureReason(BasePostingModel.FailureReason.ETC);
            if (listener != null) {
                listener.onFail(model);
            }
        }
    }

    @Override
    public final void onApiNotSuccess(int code, Object object) {
        Throwable throwable;
        model.setState(BasePostingModel.State.FAILED_POSTING, 106);

        // Codes 414 and 415 both map to UNSUPPORTED_MEDIA_TYPE, an IOException passed as the
        // object maps to IO, and anything else maps to ETC. The throwable is only built so its
        // stack trace can be printed; it is never thrown.
        if (code == 415 || code == 414) {
            model.setFailureReason(BasePostingModel.FailureReason.UNSUPPORTED_MEDIA_TYPE);
            throwable = new UnsupportedEncodingException("Video Uploading Fail : UNSUPPORTED_MEDIA_TYPE, Code:" + code);

        } else if (object instanceof IOException) {
            AppLog.logThrowable((IOException) object);
            model.setFailureReason(BasePostingModel.FailureReason.IO);
            throwable = (IOException) object;

        } else {
            model.setFailureReason(BasePostingModel.FailureReason.ETC);
            throwable = new RuntimeException("Video Uploading Fail : UNKNOWN ERROR - object = " + object + ", Code:" + code);
        }

        throwable.printStackTrace();
        if (listener != null) {
            listener.onFail(model);
        }
    }

    @Override
    public final void afterApiResult(int resultCode, Object call) {
        super.afterApiResult(resultCode, call);
        if (listener != null) {
            listener.afterUpload(model);
        }
        // Counted down whether or not a listener is set, so a waiting thread is released.
        latch.countDown();
    }
}
