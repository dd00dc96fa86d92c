/*
 * Completion callback for saving an image through MediaUtils; it reaches the viewer through the
 * ImageSaveLoadListener that created it.
 */
package app.feed3;

import android.net.Uri;

import com.kakao.story.R;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;

import app.util2.DiagnosticsReporter;

public final class SaveImageCallback implements MediaUtils.MediaCallback {
  public final ImageSaveLoadListener loadListener;

  public SaveImageCallback(ImageSaveLoadListener imageSaveLoadListener) {
    this.loadListener = imageSaveLoadListener;
  }

  @Override
  public final void onDidSuccess(Uri uri) {
    // Both outcomes close the waiting dialog shown before submission; on success a saved toast
    // follows.
    this.loadListener.owner.hideWaitingDialog();
    ToastUtils.showResourceToast(R.string.text_for_saved);
  }

  @Override
  public final void onDidError(String errorMessage) {
    this.loadListener.owner.hideWaitingDialog();
    // On failure the save-failed message is shown and an exception is logged whose message ends
    // with the given reason.
    DialogHelper.showMessageWithCallback(this.loadListener.owner.getContext(), R.string.error_message_for_save_failed, null);
    StringBuilder sb = new StringBuilder();
    sb.append("MediaUtils insertImage failed. reason:");
    sb.append(errorMessage);
    DiagnosticsReporter.logException(new IllegalStateException(sb.toString()));
  }
}
