/*
 * Glide request listener that ProfileImageViewer uses to save a downloaded image. When the file is
 * ready, it shows a waiting dialog and submits the file to MediaUtils, and SaveImageCallback
 * handles the outcome. A failed load or a missing file shows either a save-failed or a
 * not-enough-memory message and logs an exception that carries the available byte count. Both
 * callbacks return false, so Glide goes on with its own handling of the result.
 */
package app.feed3;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.MediaUtils;

import app.util.CommonUtilsKt;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.feed.ui.BaseLayout;
import app.util2.DiagnosticsReporter;

import java.io.File;

public final class ImageSaveLoadListener implements RequestListener {
  public final ProfileImageViewer owner;

  public ImageSaveLoadListener(ProfileImageViewer profileImageViewer) {
    this.owner = profileImageViewer;
  }

  @Override
  public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
    // The message depends on free space at the moment of failure: with enough space the generic
    // save error is shown, otherwise the not-enough-memory message.
    boolean hasEnoughSpace = TempFileManager.getInstance().hasEnoughSpace();
    BaseLayout layout = this.owner;
    if (hasEnoughSpace) {
      DialogHelper.showMessageWithCallback(layout.getContext(), R.string.error_message_for_save_failed, null);
    } else {
      DialogHelper.showMessageWithCallback(layout.getContext(), R.string.error_message_for_not_enough_memory, null);
    }
    long availableBytes = TempFileManager.getInstance().getAvailableBytes();
    DiagnosticsReporter.logException(new IllegalStateException(CommonUtilsKt.concatWithLong("File is null or not exists : ", availableBytes)));
    return false;
  }

  @Override
  public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    // The resource is cast to File, so the request must deliver a File; any other resource type
    // fails the cast.
    File file = (File) resource;
    ProfileImageViewer viewer = this.owner;
    if (file == null || !file.exists()) {
      if (TempFileManager.getInstance().hasEnoughSpace()) {
        DialogHelper.showMessageWithCallback(viewer.getContext(), R.string.error_message_for_save_failed, null);
      } else {
        DialogHelper.showMessageWithCallback(viewer.getContext(), R.string.error_message_for_not_enough_memory, null);
      }
      long availableBytes = TempFileManager.getInstance().getAvailableBytes();
      DiagnosticsReporter.logException(new IllegalStateException(CommonUtilsKt.concatWithLong("File is null or not exists : ", availableBytes)));
      return false;
    }
    viewer.showWaitingDialog();
    // The MIME type follows the viewer's defaultImageUrl, not the downloaded file: a GIF URL is
    // submitted as image/gif and anything else as image/jpeg.
    MediaUtils.submitUpload(file.getPath(), new SaveImageCallback(this), MediaUtils.isGifPath(viewer.defaultImageUrl) ? "image/gif" : "image/jpeg");
    return false;
  }
}
