/*
 * Builds and shows a styled two-button AlertDialog in one call. It returns the dialog, or null
 * when no dialog could be shown, so callers must allow a null result.
 */
package com.kakao.story.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.kakao.story.R;

/**
 * A two-button alert: the positive button runs onConfirm, the negative one onCancel. Null labels
 * fall back to OK and Cancel. Nothing is shown for a missing or finishing activity.
 */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public static AlertDialog show(Activity activity, String title, String message, Runnable onConfirm, Runnable onCancel,
            String confirmLabel, String cancelLabel, DialogInterface.OnCancelListener cancelListener,
            DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        // A finishing activity cannot host a new dialog window, so nothing is built.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.StoryAlertDialog);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // A null runnable still gives a button, which then only closes the dialog.
        builder.setPositiveButton(confirmLabel != null ? confirmLabel : activity.getString(R.string.ok), (dialog, which) -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        builder.setNegativeButton(cancelLabel != null ? cancelLabel : activity.getString(R.string.cancel), (dialog, which) -> {
            if (onCancel != null) {
                onCancel.run();
            }
        });
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        // Any exception from showing is printed and turned into a null return instead of reaching
        // the caller.
        try {
            return builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
