/*
 * Handles the end of a Glide download of a video file for a save action. In both outcomes it
 * removes the progress listener registered under videoKey. A failure closes the dialog. A success
 * fills the progress to 100 and posts a background copy into the pictures directory, with
 * VideoCopiedTask as the follow-up, or reports a save failure if the file is missing.
 */
package activity.media;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kakao.story.glide.StoryGlideModule;
import com.kakao.story.ui.VideoProgressDialog;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.base.application.TempFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public final class VideoSaveListener implements RequestListener {

    public final String videoKey;
    public final ActivityMenuDialog owner;

    public VideoSaveListener(String videoKey, ActivityMenuDialog owner) {
        this.videoKey = videoKey;
        this.owner = owner;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
        // Removing the listener stops further progress updates under this key once loading has
        // ended.
        StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(videoKey);
        owner.dismissDialog();
        // Returning false lets Glide go on with its usual failure handling for the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        File file = (File) resource;

        HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
        StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(videoKey);
        VideoProgressDialog progressDialog = owner.getDialog();
        if (progressDialog != null) {
            // The same split as ImageProgressListener: a started dialog moves its bar, while one
            // not yet started only stores 100.
            if (progressDialog.started) {
                progressDialog.progressBar.setProgress(100);
                progressDialog.postProgressUpdate();
            } else {
                progressDialog.progress = 100;
            }
        }

        if (file != null && file.exists()) {
            TempFileManager instance = TempFileManager.getInstance();
            instance.getClass();
            File dir = TempFileManager.getPicturesDir();
            // The name is the current time in milliseconds plus ".mp4"; for example, a clock value
            // of 1234 gives 1234.mp4.
            String fileName = String.format(Locale.US, "%s.%s", System.currentTimeMillis(), "mp4");
            File targetFile = new File(dir, fileName);
            MainThreadDispatcher.postBackgroundWithCancel(
                    new androidx.fragment.app.e_2(file, 11, targetFile),
                    new VideoCopiedTask(owner, targetFile));
        } else {
            // A null or missing file closes the dialog and reports the save-failed message to the
            // listener.
            owner.dismissDialog();
            owner.getListener().onMenuActionSelected(com.kakao.story.R.string.error_message_for_save_failed);
        }
        // Returning false leaves Glide to deliver the resource to the target as usual.
        return false;
    }

}
