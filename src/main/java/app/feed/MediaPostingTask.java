/*
 * Runs one media posting as a Callable and returns the state the posting ends in. Image and
 * plain-text postings go to VideoUploader.uploadMedia. Video postings are handled here: the file
 * is wrapped in a MediaRequestBody, its duration is read, videos over ten minutes are trimmed, and
 * the file is uploaded synchronously with progress throttled by ThrottledUploadListener, then
 * transcoded by the VideoUploader. The uploader's cancelled flag is checked before any work
 * starts. On the normal path the UploadListener, when present, is sent beforeUpload, progress, and
 * then onSuccess or onFail.
 */
package app.feed;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.VideoFileUploadResultModel;
import com.kakao.story.data.model.posting.BasePostingModel;
import com.kakao.story.data.model.posting.MediaPostingModel;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.util.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FileUploadService;
import app.logging.AppLog;
import app.media.MediaDuration;
import app.upload.MediaUpload;

public final class MediaPostingTask implements Callable<BasePostingModel.State> {
    public final VideoUploader uploader;
    public final MediaPostingModel posting;
    public final VideoUploader.UploadListener callback;

    public MediaPostingTask(MediaPostingModel mediaPostingModel, VideoUploader.UploadListener uploadListener, VideoUploader videoUploader) {
        this.uploader = videoUploader;
        this.posting = mediaPostingModel;
        this.callback = uploadListener;
    }

    @Override
    public BasePostingModel.State call() {
        BasePostingModel.State state;
        String mimeType = this.posting.getMimeType();
        // Plain text skips doBackgroundTask, and any other type that fails it ends with reason
        // BACKGROUND. Here and on cancel, only the returned state says FAILED_POSTING, because
        // setState is not called on the posting.
        if (!mimeType.matches("text/plain") && !this.posting.doBackgroundTask()) {
            this.posting.setFailureReason(BasePostingModel.FailureReason.BACKGROUND);
            state = BasePostingModel.State.FAILED_POSTING;
        } else if (this.uploader.cancelled) {
            state = BasePostingModel.State.FAILED_POSTING;
        } else if (!mimeType.matches("image/.*") && !mimeType.matches("text/plain")) {
            if (mimeType.matches("video/.*")) {
                VideoUploader uploader = this.uploader;
                MediaPostingModel posting = this.posting;
                VideoUploader.UploadListener listener = this.callback;
                // The listener sees POSTING, beforeUpload and a progress call of 0 of 0 with the
                // flag true, all before any file work.
                posting.setState(BasePostingModel.State.POSTING);
                if (listener != null) {
                    listener.beforeUpload(posting);
                }
                if (listener != null) {
                    listener.onProgress(posting, 0L, 0L, true);
                }
                // The body takes the posting's mime type; prepare records the uri's file name, its
                // image bounds and a content source.
                MediaRequestBody requestBody = new MediaRequestBody(posting.getMimeType());
                requestBody.prepare(posting.getMediaFileUri());
                // A null source means prepare got no uri or building the MediaSource failed. The
                // posting then fails with code 108 and NOT_EXIST_MEDIA_FILE.
                if (requestBody.source != null) {
                    Uri mediaFileUri = posting.getMediaFileUri();
                    // -1 marks an unknown duration and is kept when the uri is null.
                    int duration = -1;
                    if (mediaFileUri != null) {
                        String ctx = GlobalApplication.TAG;
                        GlobalApplication application = GlobalApplication.AppHelper.getInstance();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(application, mediaFileUri);
                            // The duration is in milliseconds. The
                            // literal text "null" counts as missing. A non-numeric value throws
                            // NumberFormatException out of call().
                            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (durationText != null && !durationText.equals("null")) {
                                duration = (int) Long.parseLong(durationText);
                            } else {
                                duration = -1;
                            }
                        } finally {
                            try {
                                retriever.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Fall back to MediaPlayer when the retriever reports no duration.
                        if (duration == -1) {
                            // MediaDuration's value survives only if the MediaPlayer step throws.
                            // For example, when create returns null, getDuration raises a
                            // NullPointerException that the catch logs. A player that is created
                            // replaces that value with its own duration.
                            duration = MediaDuration.getDuration(application, mediaFileUri);
                            MediaPlayer player = null;
                            try {
                                player = MediaPlayer.create(application, mediaFileUri);
                                duration = player.getDuration();
                            } catch (Throwable e) {
                                AppLog.logThrowable(e);
                            } finally {
                                if (player != null) {
                                    try {
                                        player.release();
                                    } catch (Throwable e) {
                                        AppLog.logThrowable(e);
                                    }
                                }
                            }
                        }
                    }
                    // 600000 ms is 10 minutes. Longer videos are trimmed to their first 10
                    // minutes, and the trimmed file is sent, while an unknown duration (-1) skips
                    // trimming. A null trim result fails with code 108.
                    if (duration > 600000L) {
                        System.currentTimeMillis();
                        if (listener != null) {
                            // A progress of 1 of 100 is reported before trimming starts.
                            listener.onProgress(posting, 1L, 100L, false);
                        }
                        System.currentTimeMillis();
                        String trimmedPath = MediaUtils.trimVideo(posting.getMediaFileUri(), 0L, 600000L);
                        if (trimmedPath == null) {
                            state = BasePostingModel.State.FAILED_POSTING;
                            posting.setState(state, 108);
                            posting.setFailureReason(BasePostingModel.FailureReason.NOT_EXIST_MEDIA_FILE);
                            return state;
                        }
                        // Re-preparing points the body's file name, bounds and source at the
                        // trimmed file, so the trimmed copy is what gets uploaded.
                        requestBody.prepare(Uri.fromFile(new File(trimmedPath)));
                        System.currentTimeMillis();
                        System.currentTimeMillis();
                    }
                    boolean failureReported = false;
                    // A posting that already has an uploaded uri skips the upload and goes
                    // straight to COMPLETED, which still leads to transcode.
                    if (TextUtils.isEmpty(posting.getUploadedMediaUri())) {
                        // The latch is handed to MediaUploadCallback. call() blocks at await until
                        // the latch is counted down, and an interrupt is only logged before
                        // execution continues.
                        CountDownLatch latch = new CountDownLatch(1);
                        MediaUpload upload = new MediaUpload(requestBody, posting.getMimeType(), MediaTargetType.ARTICLE);
                        upload.listener = new ThrottledUploadListener(posting, listener, uploader);
                        retrofit2.Call<VideoFileUploadResultModel> apiCall = StoryApi.apiRetrofit.create(FileUploadService.class).uploadVideo(upload.buildUrl(), upload.build());
                        ApiCallback<VideoFileUploadResultModel> uploadCallback = new MediaUploadCallback(listener, posting, latch);
                        try {
                            // execute() runs the request on this thread, and its response is
                            // passed to the callback's onResponse.
                            uploadCallback.onResponse(apiCall, apiCall.execute());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A network IOException sets code 107 with reason ETC and sets
                            // failureReported, so the onFail below is not sent on this path. The
                            // callback's onFailure receives the exception instead.
                            posting.setState(BasePostingModel.State.FAILED_POSTING, 107);
                            posting.setFailureReason(BasePostingModel.FailureReason.ETC);
                            failureReported = true;
                            uploadCallback.onFailure(apiCall, e);
                        }
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            AppLog.logThrowable(e);
                        }
                    } else {
                        posting.getUploadedMediaUri();
                        posting.setState(BasePostingModel.State.COMPLETED);
                    }
                    // Transcoding runs only after a completed upload, and the state it leaves
                    // decides between onSuccess and onFail.
                    BasePostingModel.State currentState = posting.getState();
                    BasePostingModel.State completed = BasePostingModel.State.COMPLETED;
                    if (currentState == completed) {
                        uploader.transcode(posting, listener);
                    }
                    if (posting.getState() == completed) {
                        if (listener != null) {
                            listener.onSuccess(posting);
                        }
                    } else if (listener != null && !failureReported) {
                        listener.onFail(posting);
                    }
                    state = posting.getState();
                } else {
                    state = BasePostingModel.State.FAILED_POSTING;
                    posting.setState(state, 108);
                    posting.setFailureReason(BasePostingModel.FailureReason.NOT_EXIST_MEDIA_FILE);
                }
            } else {
                state = null;
            }
        } else {
            state = VideoUploader.uploadMedia(this.posting, this.callback, this.uploader);
        }
        return state;
    }
}
