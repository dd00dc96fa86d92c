/*
 * Receives the result of saving an image through MediaUtils and closes the waiting dialog opened
 * before the upload. On success, a saved toast is shown through ToastUtils. On error, the view
 * shows the save-failure toast and an IllegalStateException with the given reason is reported.
 */
package activity.media;

import android.net.Uri;

import com.kakao.story.R;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;
import app.util2.DiagnosticsReporter;

public final class ImageSaveCallback implements MediaUtils.MediaCallback {

    public final ActivityDetailPresenter presenter;

    @Override
    public void onDidSuccess(Uri uri) {
        ActivityDetailPresenter activityDetailPresenter = this.presenter;
        ActivityDetailPresenter.viewOf(activityDetailPresenter).hideWaitingDialog();
        ToastUtils.showResourceToast(R.string.text_for_saved);
    }

    @Override
    public void onDidError(String str) {
        ActivityDetailPresenter activityDetailPresenter = this.presenter;
        ActivityDetailPresenter.viewOf(activityDetailPresenter).hideWaitingDialog();
        ActivityDetailPresenter.viewOf(activityDetailPresenter).showToast(R.string.error_message_for_save_failed);
        // concat throws NullPointerException if the reason is null.
        DiagnosticsReporter.logException(new IllegalStateException("MediaUtils insertImage failed. reason:".concat(str)));
    }

    public ImageSaveCallback(ActivityDetailPresenter activityDetailPresenter) {
        this.presenter = activityDetailPresenter;
    }
}
