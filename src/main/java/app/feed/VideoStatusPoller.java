/*
 * Runs one synchronous status check for an uploaded video and returns the resulting progress
 * value. It is built to be submitted to an executor and read through a Future, as
 * VideoUploader.transcode does. The request runs on the calling thread, and its response or
 * IOException is passed by hand to a VideoStatusCallback. That callback writes into progress,
 * which call then returns.
 */
package app.feed;

import com.kakao.story.data.model.VideoUploadStatusModel;
import com.kakao.story.data.model.posting.MediaPostingModel;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FileUploadService;
import retrofit2.Call;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoStatusPoller implements Callable {
    public final MediaPostingModel media;
    public volatile AtomicInteger progress;

    public VideoStatusPoller(MediaPostingModel media) {
        this.media = media;
        this.progress = new AtomicInteger();
    }

    @Override
    public final Object call() {
        // status URL: host + "status/<uploaded uri>" + "/"
        String url = android.support.v4.media.session.a_2.g(System.getProperty("story.media_status.base_url", "https://media-status.example/"), "status/" + media.getUploadedMediaUri(), "/");

        // The base of the status URL can be set through a system property; otherwise the built-in
        // default is used.
        Call<VideoUploadStatusModel> statusCheckCall = StoryApi.apiRetrofit.create(FileUploadService.class).getVideoUploadStatus(url);
        ApiCallback<VideoUploadStatusModel> statusCallback = new VideoStatusCallback(this);
        try {
            statusCallback.onResponse(statusCheckCall, statusCheckCall.execute());
        } catch (IOException e) {
            e.printStackTrace();
            statusCallback.onFailure(statusCheckCall, e);
        }

        return progress.get();
    }
}
