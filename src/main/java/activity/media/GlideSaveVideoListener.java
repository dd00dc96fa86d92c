/*
 * Handles the result of a Glide request that downloads a video file for saving, while the view
 * shows progress. Both outcomes remove the progress listeners registered under this URL in the
 * StoryGlideModule progress tracker. If the file exists, the progress is hidden and the file goes
 * to MediaUtils.submitUpload as video/mp4, with VideoSaveCallback handling the result. If the file
 * is missing, a toast that depends on available space is shown and an exception is reported.
 */
package activity.media;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.glide.StoryGlideModule;
import com.kakao.story.util.MediaUtils;
import app.util2.DiagnosticsReporter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.HashMap;

public final class GlideSaveVideoListener implements RequestListener {

    public final ActivityDetailPresenter presenter;

    public final String url;

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        ActivityDetailPresenter activityDetailPresenter = this.presenter;
        // On a failed load, the progress is hidden first. The generic save-failure toast then
        // follows, with no space check.
        ActivityDetailPresenter.viewOf(activityDetailPresenter).hideProgress();
        ActivityDetailPresenter.viewOf(activityDetailPresenter).showToast(R.string.error_message_for_save_failed);
        String str = this.url;
        HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
        // The removal is keyed by the URL, so only the listeners registered for this download are
        // dropped.
        StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(str);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        File file = (File) obj;
        String str = this.url;
        HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
        StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(str);
        ActivityDetailPresenter activityDetailPresenter = this.presenter;
        // Progress is set to 100 before the file check, so the bar reads complete even if the file
        // then turns out to be missing.
        ActivityDetailPresenter.viewOf(activityDetailPresenter).setProgress(100);
        if (file != null) {
            if (file.exists()) {
                ActivityDetailPresenter.viewOf(activityDetailPresenter).hideProgress();
                MediaUtils.submitUpload(file.getPath(), new VideoSaveCallback(activityDetailPresenter), "video/mp4");
                return false;
            }
        }
        // Reached when the file is null or missing. Low space selects the memory message, and the
        // available byte count goes into the reported exception.
        TempFileManager.getInstance();
        if (TempFileManager.hasEnoughSpace()) {
            ActivityDetailPresenter.viewOf(activityDetailPresenter).showToast(R.string.error_message_for_save_failed);
        } else {
            ActivityDetailPresenter.viewOf(activityDetailPresenter).showToast(R.string.error_message_for_not_enough_memory);
        }
        TempFileManager.getInstance();
        long availableBytes = TempFileManager.getAvailableBytes();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("File is null or not exists : ");
        stringBuilder.append(availableBytes);
        DiagnosticsReporter.logException(new IllegalStateException(stringBuilder.toString()));
        return false;
    }

    public GlideSaveVideoListener(ActivityDetailPresenter activityDetailPresenter, String str) {
        this.presenter = activityDetailPresenter;
        this.url = str;
    }
}
