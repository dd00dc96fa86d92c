/*
 * Turns one video status response into a single integer stored in the poller's progress. It stores
 * the percent when the status code is 200, -415 for status 414 or 415, -2 when the request failed
 * with an IOException, and -1 in every other case.
 */
package app.feed;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.VideoUploadStatusModel;

import app.api2.ApiCallback;

import java.io.IOException;

public final class VideoStatusCallback extends ApiCallback {

    public final VideoStatusPoller poller;

    public VideoStatusCallback(VideoStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public final boolean onErrorModel(int code, ErrorModel obj) {
        return false;
    }

    @Override
    public final void onApiSuccess(Object result) {
        int percent = 0;
        int code = 0;

        VideoUploadStatusModel videoUploadStatusModel = (VideoUploadStatusModel) result;
        if (videoUploadStatusModel != null) {
            code = videoUploadStatusModel.getCode();
            percent = videoUploadStatusModel.getPercent();
        } else {
            // A null body leaves code at 0, which falls through to the last branch and sets -1
            // again.
            this.poller.progress.set(-1);
        }

        if (code == 200) {
            this.poller.progress.set(percent);
        } else if (code == 415 || code == 414) {
            this.poller.progress.set(-415);
        } else {
            this.poller.progress.set(-1);
        }
    }

    @Override
    public final void onApiNotSuccess(int code, Object object) {
        if (object instanceof IOException) {
            this.poller.progress.set(-2);
        } else {
            this.poller.progress.set(-1);
        }
    }
}
