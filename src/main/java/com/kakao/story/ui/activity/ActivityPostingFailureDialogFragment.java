/*
 * Shows the result dialog for a failed post, built from the fragment's arguments. When
 * KEY_SHOULD_RETRY is set it shows a retry-or-cancel dialog; otherwise it shows a single confirm
 * dialog with the EXTRA_TEXT message. Each button fires the matching PendingIntent from the
 * arguments and then dismisses the dialog.
 */
package com.kakao.story.ui.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;

import app.logging.AppLog;

@PageCodeTag(LogPageType.PostUploadFailPopup)
public class ActivityPostingFailureDialogFragment extends BaseDialogFragment {

    /**
     * Sends the intent only when one was supplied. A cancelled PendingIntent is logged, and the
     * finally block dismisses the dialog on every path.
     */
    private void sendRetryIntent(PendingIntent intent) {
        try {
            if (intent != null) {
                intent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            AppLog.logThrowable(e);
        } finally {
            dismissAllowingStateLoss();
        }
    }

    private void sendDismissIntent(PendingIntent intent) {
        try {
            if (intent != null) {
                intent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            AppLog.logThrowable(e);
        } finally {
            dismissAllowingStateLoss();
        }
    }

    private void sendCancelIntent(PendingIntent intent) {
        try {
            if (intent != null) {
                intent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            AppLog.logThrowable(e);
        } finally {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created; a null Bundle would fail on the next
        // line.
        Bundle arguments = getArguments();

        if (arguments.getBoolean("KEY_SHOULD_RETRY")) {
            final PendingIntent retryIntent = arguments.getParcelable("KEY_RETRY_INTENT");
            final PendingIntent cancelIntent = arguments.getParcelable("KEY_CANCEL_INTENT");

            // The positive button sends the retry intent and the negative button sends the cancel
            // intent, and both end in a dismiss.
            return DialogUtilsKt.createAlertDialog(
                    getActivity(),
                    null,
                    getString(R.string.desc_for_retry_posting),
                    () -> sendRetryIntent(retryIntent),
                    () -> sendDismissIntent(cancelIntent),
                    null, null, null, null, false, null, true, true
            );
        } else {
            final String message = arguments.getString(Intent.EXTRA_TEXT);
            // Without a retry option the only action is confirming, which fires the cancel intent.
            final PendingIntent cancelIntent = arguments.getParcelable("KEY_CANCEL_INTENT");

            return DialogHelper.buildConfirmDialog(getActivity(), null,
                    message,
                    () -> sendCancelIntent(cancelIntent), false,
                    null).create();
        }
    }
}
