/*
 * Receives the result of saving an image through MediaUtils for a message detail holder. Both
 * outcomes first close the holder's waiting dialog when one exists. A failure shows an error
 * dialog and logs an IllegalStateException carrying the reported reason; a success shows a
 * confirmation toast.
 */
package app.click;

import android.net.Uri;

import com.kakao.story.R;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

import app.feed.ui.BaseLayout;
import app.util2.DiagnosticsReporter;
import kotlin.jvm.internal.Intrinsics;

public final class SaveImageCallback
implements MediaUtils.MediaCallback {
    public final MessageDetailHolder holder;

    public SaveImageCallback(final MessageDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDidError(final String s) {
        // A null reason fails this check before the waiting dialog is closed.
        Intrinsics.checkNotNullParameter(s, "failReason");
        final BaseLayout baseLayout = this.holder;
        final WaitingDialog waitingDialogHelper = baseLayout.getWaitingDialogHelper();
        if (waitingDialogHelper != null) {
            waitingDialogHelper.dismiss2();
        }
        DialogHelper.showMessageWithCallback(baseLayout.getContext(), R.string.error_message_for_save_failed, null);
        // The exception is only created to carry the reason into the log; it is never thrown.
        DiagnosticsReporter.logException(new IllegalStateException("MediaUtils insertImage failed. reason:".concat(s)));
    }

    @Override
    public final void onDidSuccess(final Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        final BaseLayout baseLayout = this.holder;
        final WaitingDialog waitingDialogHelper = baseLayout.getWaitingDialogHelper();
        if (waitingDialogHelper != null) {
            waitingDialogHelper.dismiss2();
        }
        ToastUtils.showResourceToast(R.string.message_for_save_message);
    }
}
