/*
 * Handles the result of a Glide request that downloads an image to a File for saving. If the file
 * is ready and exists, a waiting dialog is shown and the file goes to MediaUtils.submitUpload,
 * with a MIME type chosen from the URL. ImageSaveCallback then handles the save result. If the
 * load fails or the file is missing, a toast is shown whose wording depends on whether
 * TempFileManager reports enough space. In that case an IllegalStateException carrying the
 * available byte count is also reported.
 */
package activity.media;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.util.MediaUtils;
import app.util2.DiagnosticsReporter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class GlideSaveImageListener implements RequestListener {

    public final ActivityDetailPresenter presenter;

    public final String url;

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        ActivityDetailPresenter activityDetailPresenter = this.presenter;
        TempFileManager.getInstance();
        // When space is low, the out-of-memory message is shown instead of the generic
        // save-failure message.
        boolean hasEnoughSpace = TempFileManager.hasEnoughSpace();
        if (hasEnoughSpace) {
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
        // Returning false leaves Glide free to notify its target in the usual way.
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        // The request delivers its resource as a File, so this cast assumes the request was built
        // to download a File.
        File file = (File) obj;
        ActivityDetailPresenter activityDetailPresenter = this.presenter;
        if (file == null || !file.exists()) {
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
        } else {
            ActivityDetailPresenter.viewOf(activityDetailPresenter).showWaitingDialog();
            // A URL that MediaUtils.isGifPath accepts is saved as image/gif. Every other URL is
            // saved as image/jpeg.
            MediaUtils.submitUpload(file.getPath(), new ImageSaveCallback(activityDetailPresenter), MediaUtils.isGifPath(this.url) ? "image/gif" : "image/jpeg");
        }
        return false;
    }

    public GlideSaveImageListener(ActivityDetailPresenter activityDetailPresenter, String str) {
        this.presenter = activityDetailPresenter;
        this.url = str;
    }
}
