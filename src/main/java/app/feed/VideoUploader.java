/*
 * Uploads media files and then waits for the server to finish transcoding them, reporting each
 * step to an UploadListener and recording the outcome on the posting model. uploadMedia sends the
 * file synchronously and passes the result to ImageUploadCallback. transcode polls the status
 * endpoint through one status thread, with a two-second pause before each poll. Polling stops when
 * progress reaches 100, a stopping failure value appears, 100 polls have run or cancelled is set.
 * A shared instance is held in SingletonHolder.
 */
package app.feed;

import com.kakao.story.data.model.FileUploadResultModel;
import com.kakao.story.data.model.posting.BasePostingModel;
import com.kakao.story.data.model.posting.MediaPostingModel;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FileUploadService;
import app.debug.DebugLogger;
import app.logging.AppLog;
import retrofit2.Call;
import app.upload.EffectUpload;
import lib.app.common.thread.NamedThreadFactory;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class VideoUploader extends ObservableViewModel {
    public interface UploadListener {
        void beforeUpload(MediaPostingModel media);

        void afterUpload(MediaPostingModel media);

        void onProgress(MediaPostingModel Media, long current, long total, boolean determinate);

        void onSuccess(MediaPostingModel media);

        void onFail(MediaPostingModel media);
    }

    /**
     * Volatile, so a cancel set from another thread is seen by the transcode loop at its next
     * condition check.
     */
    public volatile boolean cancelled = false;
    /**
     * Field initializers run before the constructor body, so poolSize is already computed when
     * transcodePool is created with it.
     */
    public int poolSize = computeThreadCount();
    public final ThreadPoolExecutor transcodePool;
    public final ExecutorService statusExecutor;

    public final boolean transcode(MediaPostingModel media, UploadListener listener) {
        long startTime = System.currentTimeMillis();

        int i = 0;
        int percent = 0;
        // The loop stops at 100 or more, at -1 or -415, after 100 polls, or on cancel. A value of
        // -2 does not stop it, so an IO failure is polled again. At 2 seconds of sleep per poll,
        // 100 polls mean at least about 200 seconds of waiting.
        while (percent < 100 && i < 100 && percent != -1 &&
                percent != -415 && !cancelled) {
            if (listener != null) {
                listener.onProgress(media, 0L, 0L, true);
            }

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }

            // Each poll runs on the single status thread and this thread blocks on get, so polls
            // never overlap.
            Future<Integer> future = statusExecutor.submit(new VideoStatusPoller(media));
            try {
                Integer integer = future.get();
                percent = (int) integer;

            } catch (InterruptedException e) {
                AppLog.logThrowable(e);
                // A failed or interrupted poll becomes -1, which ends the loop and is recorded as
                // a TRANSCODING failure.
                percent = -1;
            } catch (ExecutionException e) {
                AppLog.logThrowable(e);
                percent = -1;
            }

            i++;

            media.getMediaType();
            media.getMediaFileUri();
        }

        long time = System.currentTimeMillis() - startTime;
        String message = "Transcoding: " + ((float) time / 1000) + " Percentage: " + percent;
        DebugLogger.Companion.getInstance();

        boolean success = false;

        // The outcome depends on the last value. -1 gives TRANSCODING, -2 gives IO and -415 gives
        // UNSUPPORTED_MEDIA_TYPE. Any other value under 100, as after 100 polls or a cancel, gives
        // ETC, and 100 or more gives COMPLETED. For example, a cancel at 40 ends with reason ETC.
        if (percent == -1) {
            media.setState(BasePostingModel.State.FAILED_POSTING, -1);
            media.setFailureReason(BasePostingModel.FailureReason.TRANSCODING);

        } else if (percent == -2) {
            media.setState(BasePostingModel.State.FAILED_POSTING, -2);
            media.setFailureReason(BasePostingModel.FailureReason.IO);

        } else if (percent == -415) {
            media.setState(BasePostingModel.State.FAILED_POSTING, -415);
            media.setFailureReason(BasePostingModel.FailureReason.UNSUPPORTED_MEDIA_TYPE);

        } else if (percent < 100) {
            media.setState(BasePostingModel.State.FAILED_POSTING, 104);
            media.setFailureReason(BasePostingModel.FailureReason.ETC);

        } else {
            media.setState(BasePostingModel.State.COMPLETED);
            success = true;
        }

        return success;
    }

    public final static class SingletonHolder {
        public final static VideoUploader INSTANCE = new VideoUploader();
    }

    public VideoUploader() {
        // Core and maximum size are both poolSize, with zero keep-alive and an unbounded queue, so
        // extra tasks wait in the queue and no threads are added.
        this.transcodePool = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.statusExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("status"));
    }

    /**
     * Uses 2 threads when the used heap is at most 40% of the maximum heap, and 1 otherwise. For
     * example, 300 MB used of a 512 MB maximum is about 58.6%, which gives 1. Any exception keeps
     * the default of 1.
     */
    public static int computeThreadCount() {
        int poolSize = 1;

        try {
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            float memoryRate = (float) (runtime.totalMemory() - runtime.freeMemory()) / maxMemory * 100f;

            if (!(memoryRate > 40f)) {
                poolSize = 2;
            }
        } catch (Exception e) {
        }

        return poolSize;
    }

    public static BasePostingModel.State uploadMedia(MediaPostingModel media, UploadListener listener, VideoUploader uploader) {
        // The state is set to POSTING before beforeUpload, so the listener already sees the model
        // as posting.
        media.setState(BasePostingModel.State.POSTING);

        if (listener != null) {
            listener.beforeUpload(media);
        }

        MediaRequestBody mediaUploadRequestBody = new MediaRequestBody(media.getMimeType());
        // The request body is prepared from the file before the upload object is built around it.
        mediaUploadRequestBody.prepare(media.getMediaFileUri());
        EffectUpload upload = new EffectUpload(mediaUploadRequestBody, media.getMimeType(), media.getHashtagEffectModel());
        // Upload progress is routed through a ThrottledProgressListener built from the media, the
        // listener and the uploader.
        upload.listener = new ThrottledProgressListener(media, listener, uploader);

        Call<FileUploadResultModel> uploadCall = StoryApi.apiRetrofit
                .create(FileUploadService.class)
                .uploadFile(upload.buildUrl(), upload.build());

        ApiCallback<FileUploadResultModel> callback =
                new ImageUploadCallback(uploader, upload, media, listener, mediaUploadRequestBody);

        try {
            // The request runs synchronously on the calling thread, and its response or
            // IOException is passed to the callback by hand. The state returned below is whatever
            // the callback left on the model.
            callback.onResponse(uploadCall, uploadCall.execute());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(uploadCall, e);
        }

        return media.getState();
    }
}
