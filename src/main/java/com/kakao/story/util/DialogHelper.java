/*
 * Shows one-button alert dialogs built by buildConfirmDialog, which applies the StoryAlertDialog
 * style, skips an empty title and attaches an OK button that wraps the confirm action in
 * DialogClickListener. The public show methods differ only in how the message arrives: as text, as
 * a string resource resolved through the context, or with a title and a mask that can drop the
 * confirm action. Many are plain aliases that forward to these, and the two-button forms delegate
 * to DialogUtilsKt. Each one-button path does nothing for a null context and prints, rather than
 * throws, a failure of show().
 */
package com.kakao.story.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.story.R;

import bookmark.DialogClickListener;

public final class DialogHelper {

    public static void showText(final Context context, String text) {
        if (context != null) {
            // Passing false for cancelable means the back key and outside touches do not close the
            // dialog; only the OK button does.
            AlertDialog.Builder dialog = buildConfirmDialog(context, null, text, null, false, null);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void showMessage(final Context context, int messageResId) {
        showMessageWithAction(context, messageResId, null);
    }

    public static final void showMessageWithAction(final Context context, int messageResId, Runnable confirmAction) {
        // The resource is resolved before showing, so an invalid messageResId throws here, outside
        // the try that guards show().
        String text = context != null ? context.getString(messageResId) : null;
        if (context != null) {
            AlertDialog.Builder dialog = buildConfirmDialog(context, null, text, confirmAction, false, null);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Bit 8 of mask means no confirm action was given.
    public static void showTitledText(final Context context, String title, String text, Runnable confirmAction, int mask) {
        // For example, mask 9 gives 9 & 8 = 8, so the OK button gets no action, while mask 7 gives
        // 0 and keeps confirmAction.
        Runnable action = (mask & 8) != 0 ? null : confirmAction;
        if (context != null) {
            AlertDialog.Builder dialog = buildConfirmDialog(context, title, text, action, false, null);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The same dialog as showMessageWithAction, under the name many callers use. */
    public static final void showMessageWithCallback(final Context context, int messageResId, Runnable confirmAction) {
        showMessageWithAction(context, messageResId, confirmAction);
    }

    public static final void showMessage(final Context context, String text) {
        showText(context, text);
    }

    public static final void showAlert(final Context context, int messageResId, Runnable confirmAction) {
        showMessageWithAction(context, messageResId, confirmAction);
    }

    /** The forms below take showTitledText's arguments and mask. */
    public static void showAlert(final Context context, String title, String text, Runnable confirmAction, int mask) {
        showTitledText(context, title, text, confirmAction, mask);
    }

    public static void showAlertDialog(final Context context, String title, String text, Runnable confirmAction, int mask) {
        showTitledText(context, title, text, confirmAction, mask);
    }

    public static void showConfirmDialog(final Context context, String title, String text, Runnable confirmAction, int mask) {
        showTitledText(context, title, text, confirmAction, mask);
    }

    /**
     * Two buttons, as DialogUtilsKt.showResourceDialog; null when the dialog could not be shown.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context, int titleResId, String message,
            Runnable confirmAction, Runnable cancelAction, int confirmTextResId, int cancelTextResId) {
        return DialogUtilsKt.showResourceDialog(context, titleResId, message, confirmAction, cancelAction, confirmTextResId, cancelTextResId);
    }

    /** Two buttons with the default OK and Cancel texts; titleResId 0 or -1 means no title. */
    public static void showConfirm(final Context context, int titleResId, int messageResId, Runnable confirmAction, Runnable cancelAction) {
        DialogUtilsKt.showConfirmDialog(context, titleResId, messageResId, confirmAction, cancelAction);
    }

    /** Two buttons with the given texts; a null text keeps OK or Cancel. */
    public static androidx.appcompat.app.AlertDialog showConfirmWithText(final Context context, String title, String message,
            Runnable confirmAction, Runnable cancelAction, String confirmText, String cancelText) {
        // 7936 (0x1F00), as DialogUtilsKt.showTaskDialog: no back listener, no cancel listener, cancelable.
        return DialogUtilsKt.showDialogInternal(context, title, message, confirmAction, cancelAction, confirmText, cancelText,
                null, null, false, null, 7936);
    }

    @NonNull
    public static final AlertDialog.Builder buildConfirmDialog(final Context context, String title, String text,
            Runnable confirmAction, boolean cancelable, @Nullable DialogInterface.OnCancelListener listener) {
        // The builder is returned unshown so callers can add buttons or listeners before show();
        // each call creates a new builder.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.StoryAlertDialog);
        dialog.setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(text);
        // The OK label comes from R.string.ok. confirmAction may be null here, either because
        // showTitledText's mask dropped it or because no action was given.
        dialog.setPositiveButton(R.string.ok, new DialogClickListener(1, confirmAction));
        // A null listener leaves cancel handling at the builder's default.
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }
        return dialog;
    }
}
