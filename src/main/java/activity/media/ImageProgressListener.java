/*
 * Turns download progress reports into a percentage and feeds it to the progress dialog held by
 * the owning menu dialog. If the dialog has started, its bar is moved and an update is posted.
 * Before that, the value is only stored on the dialog.
 */
package activity.media;

import com.kakao.story.glide.StoryGlideModule;
import com.kakao.story.ui.VideoProgressDialog;
import app.util2.DiagnosticsReporter;

public final class ImageProgressListener implements StoryGlideModule.ProgressListener {

    public final ActivityMenuDialog owner;

    public ImageProgressListener(ActivityMenuDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(long progress, long total) {
        // Multiplying before dividing keeps the work in long arithmetic; for example, 512 of 2048
        // gives 51200 / 2048 = 25, and only that result is cast to int.
        int newValue = (int) ((progress * 100) / total);
        try {
            VideoProgressDialog progressDialog = owner.getDialog();
            if (progressDialog != null) {
                if (progressDialog.started) {
                    progressDialog.progressBar.setProgress(newValue);
                    progressDialog.postProgressUpdate();
                } else {
                    progressDialog.progress = newValue;
                }
            }
        } catch (IllegalArgumentException e) {
            DiagnosticsReporter.logException(e);
        }
    }

}
