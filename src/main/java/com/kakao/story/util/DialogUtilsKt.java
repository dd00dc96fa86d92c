/*
 * Builds and shows appcompat alert dialogs from strings or string resource ids, with optional
 * buttons, a custom view, and cancel and back-key handlers. The public entry points turn resource
 * ids into strings through getStringOrNull and lead into showDialogInternal or
 * showConfirmDialogImpl, which end in createAlertDialog. The flags int on the inner methods acts
 * like default arguments: each bit they test replaces one argument with its default before the
 * dialog is built. createAlertDialog only builds the dialog. showDialogInternal shows it and
 * returns it, or returns null when the context is null or building fails.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util2.DiagnosticsReporter;
import bookmark.DialogClickListener;
import com.kakao.story.R;
import messaging.DeleteInstanceTask;

public final class DialogUtilsKt {

    /**
     * Builds the dialog without showing it. A null or empty title or message is left unset, and a
     * visible button with empty text gets the ok or cancel resource. The positive button runs
     * positiveRunnable through RunnableClickListener, and the negative button hands
     * negativeRunnable to DialogClickListener. A failure inside the try is reported to
     * DiagnosticsReporter and becomes a null return, so callers must check for null.
     */
    public static final AlertDialog createAlertDialog(Context context, String title, String string, Runnable positiveRunnable,
                                     Runnable negativeRunnable, String positiveText, String negativeText, View view,
                                     OnBackPressedListener onBackPressedListener, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                     boolean positiveVisible, boolean negativeVisible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StoryAlertDialog);

        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        if (string != null && string.length() != 0) {
            builder.setMessage(string);
        }
        if (view != null) {
            builder.setView(view);
        }
        RunnableClickListener positiveClickListener;
        if (positiveVisible) {
            if (positiveText == null || positiveText.length() == 0) {
                positiveText = context.getString(R.string.ok);
            }
            positiveClickListener = new RunnableClickListener(positiveRunnable);
            builder.setPositiveButton(positiveText, positiveClickListener);
        }
        if (negativeVisible) {
            if (negativeText == null || negativeText.length() == 0) {
                negativeText = context.getString(R.string.cancel);
            }
            DialogClickListener negativeClickListener = new DialogClickListener(1, negativeRunnable);
            builder.setNegativeButton(negativeText, negativeClickListener);
        }
        builder.setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        try {
            final AlertDialog alertDialog = builder.create();
            if (onBackPressedListener != null) {
                // appcompat 1.3's AlertDialog has no OnBackPressedDispatcher; the back key is
                // taken on its release instead.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                        // When the listener does not consume the press, fall back to the dialog's own handling.
                        return keyCode == android.view.KeyEvent.KEYCODE_BACK
                                && event.getAction() == android.view.KeyEvent.ACTION_UP
                                && onBackPressedListener.onBackPressed();
                    }
                });
            }
            // The text-size listener needs the created dialog, so it can only be attached after
            // create(); it runs when the dialog is shown.
            alertDialog.setOnShowListener(new DialogTextSizeListener(alertDialog, context));
            return alertDialog;
        } catch (Exception e) {
            DiagnosticsReporter.logException(new Exception("alertDialog create fail " + e));
            return null;
        }
    }

    /**
     * Returns null for a null context and for ids 0 and -1, which the callers here use to mean "no
     * text". For example, showTaskDialog passes -1 as its title, so its dialog has no title. Any
     * other id goes straight to Context.getString, so an unknown id throws.
     */
    public static final String getStringOrNull(Context context, int resourceId) {
        if (context != null && resourceId != 0 && resourceId != -1) {
            return context.getString(resourceId);
        }
        return null;
    }

    /**
     * The title is always absent. Flags 7936 (0x1F00) set bits 0x100, 0x200 and 0x400 among those
     * showDialogInternal tests, so there is no back listener, the dialog is always cancelable, and
     * there is no cancel listener. Buttons, texts and view pass through unchanged.
     */
    public static final AlertDialog showTaskDialog(Context context, int messageResId,
                                        Runnable positiveRunnable, DeleteInstanceTask negativeRunnable, String confirmText, String cancelText, View view) {
        return showDialogInternal(context, getStringOrNull(context, -1), getStringOrNull(context, messageResId),
                positiveRunnable, negativeRunnable, confirmText, cancelText, view,
                null, false, null, 7936);
    }

    /**
     * Title and button texts come from resource ids and the message from a string; an id of 0 or
     * -1 leaves that text at its default. Uses the same flags as showTaskDialog and no custom
     * view.
     */
    public static final AlertDialog showResourceDialog(Context context, int titleResId, String message, Runnable positiveRunnable, Runnable negativeRunnable, int confirmTextId, int cancelTextId) {
        return showDialogInternal(context, getStringOrNull(context, titleResId), message, positiveRunnable, negativeRunnable,
                getStringOrNull(context, confirmTextId), getStringOrNull(context, cancelTextId), null,
                null, false, null, 7936);
    }

    /**
     * Has no title. Flags 8064 (0x1F80) add bit 0x80 to showTaskDialog's set, so the view is
     * forced to null, and the dialog stays cancelable.
     */
    public static final AlertDialog showTextDialog(Context context, String message, Runnable positiveRunnable, Runnable negativeRunnable,
                                       String confirmText, String cancelText) {
        return showDialogInternal(context, null, message, positiveRunnable, negativeRunnable,
                confirmText, cancelText, null /* default null */,
                null /* default null */, false, null /* default null */, 8064);
    }

    /**
     * Flags 224 (0xE0) set bits 0x20 and 0x40 in showConfirmDialogImpl, so both text ids become 0
     * and the buttons show the default ok and cancel texts. Bit 0x10 is clear, so cancelRunnable
     * is kept.
     */
    public static final void showConfirmDialog(Context context, int titleResId, int messageResId, Runnable confirmRunnable, Runnable cancelRunnable) {
        showConfirmDialogImpl(context, titleResId, messageResId, confirmRunnable,
                cancelRunnable, 0, 0, 224);
    }

    /**
     * Flags 128 (0x80) leave bits 0x10, 0x20 and 0x40 clear, so both runnables and both text ids
     * reach the dialog as given.
     */
    public static final void showConfirmDialogWithTexts(Context context, int titleResId, int messageResId,
                                    Runnable confirmRunnable, Runnable cancelRunnable, int confirmTextId, int cancelTextId) {
        showConfirmDialogImpl(context, titleResId, messageResId, confirmRunnable,
                cancelRunnable, confirmTextId, cancelTextId, 128);
    }

    /**
     * The dialog of showTaskDialog, built but not shown: messageResId -1 leaves the message to
     * the view.
     */
    public static final AlertDialog createDialog(Context context, int messageResId, Runnable positiveRunnable,
                                                 Runnable negativeRunnable, String confirmText, String cancelText, View view) {
        // Passes cancelable true, no back or cancel listener, and both buttons visible. Unlike the
        // show methods, this returns the dialog unshown, or null when creation fails.
        return createAlertDialog(context, null, getStringOrNull(context, messageResId), positiveRunnable, negativeRunnable,
                confirmText, cancelText, view, null, true, null, true, true);
    }

    /** The name most callers use for getStringOrNull. */
    public static final String getText(Context context, int resourceId) {
        return getStringOrNull(context, resourceId);
    }

    /** The confirm dialog with its default-argument flags, as showConfirmDialogImpl. */
    public static final AlertDialog showConfirmDialog(Context context, int titleResId, int messageResId, Runnable confirmRunnable,
                                                      Runnable cancelRunnable, int confirmTextId, int cancelTextId, int flags) {
        // Only bits 0x10, 0x20 and 0x40 of flags take effect on this path.
        return showConfirmDialogImpl(context, titleResId, messageResId, confirmRunnable, cancelRunnable, confirmTextId, cancelTextId, flags);
    }

    public static final void showConfirmDialog(Context context, int titleResId, int messageResId, Runnable confirmRunnable,
                                               Runnable cancelRunnable, int confirmTextId, int cancelTextId) {
        // Same dialog as showConfirmDialogWithTexts; the returned dialog is dropped.
        showConfirmDialogWithTexts(context, titleResId, messageResId, confirmRunnable, cancelRunnable, confirmTextId, cancelTextId);
    }

    /** The confirm dialog from texts, with its default-argument flags, as showDialogInternal. */
    public static final AlertDialog showConfirmDialog(Context context, String title, String message, Runnable runnable,
                                                      Runnable runnable2, String confirmText, String cancelText, View view,
                                                      OnBackPressedListener onBackPressedListener, boolean cancelable,
                                                      DialogInterface.OnCancelListener onCancelListener, int flags) {
        // Everything passes through, so the result is null when the context is null or when
        // building or showing fails.
        return showDialogInternal(context, title, message, runnable, runnable2, confirmText, cancelText, view,
                onBackPressedListener, cancelable, onCancelListener, flags);
    }

    public static final AlertDialog showDialog(Context context, String title, String message, Runnable runnable,
                                               Runnable runnable2, String confirmText, String cancelText, View view,
                                               OnBackPressedListener onBackPressedListener, boolean cancelable,
                                               DialogInterface.OnCancelListener onCancelListener, int flags) {
        // Identical to the String-based showConfirmDialog.
        return showDialogInternal(context, title, message, runnable, runnable2, confirmText, cancelText, view,
                onBackPressedListener, cancelable, onCancelListener, flags);
    }

    public static final AlertDialog showDialog(Context context, int titleResId, int messageResId, Runnable confirmRunnable,
                                               Runnable cancelRunnable, int confirmTextId, int cancelTextId, int flags) {
        // Same path as the flag-taking showConfirmDialog.
        return showConfirmDialogImpl(context, titleResId, messageResId, confirmRunnable, cancelRunnable, confirmTextId, cancelTextId, flags);
    }

    public static final void showDialog(Context context, int titleResId, int messageResId, Runnable confirmRunnable,
                                        Runnable cancelRunnable, int confirmTextId, int cancelTextId) {
        // Same dialog as showConfirmDialogWithTexts.
        showConfirmDialogWithTexts(context, titleResId, messageResId, confirmRunnable, cancelRunnable, confirmTextId, cancelTextId);
    }

    /**
     * Resolves the ids to strings and shows the dialog. Bit 0x10 drops the negative runnable. Bits
     * 0x20 and 0x40 zero the confirm and cancel text ids, so getStringOrNull yields null and
     * createAlertDialog falls back to ok and cancel. The call below always uses flags 7168
     * (0x1C00): bit 0x400 clears the cancel listener, and bits 0x100 and 0x200 are clear, so
     * cancelable stays true as passed and the back listener stays null.
     */
    public static AlertDialog showConfirmDialogImpl(Context context, int resId, int resId2, Runnable runnable, Runnable runnable2, int confirmResId, int cancelResId, int flags) {
        Runnable negative = (flags & 0x10) != 0 ? null : runnable2;
        int confirmTextId = (flags & 0x20) != 0 ? 0 : confirmResId;
        int cancelTextId = (flags & 0x40) == 0 ? cancelResId : 0;

        return showDialogInternal(context, getStringOrNull(context, resId), getStringOrNull(context, resId2), runnable, negative, getStringOrNull(context, confirmTextId),
                getStringOrNull(context, cancelTextId), null, null,
                true, null /* default null */, 7168);
    }

    /**
     * Applies the default-argument bits, builds the dialog with both buttons visible, and shows
     * it. Returns null without showing anything when the context is null, when createAlertDialog
     * returns null, or when building or show() throws, because that exception is swallowed here.
     */
    public static AlertDialog showDialogInternal(Context context, String title, String message, Runnable runnable,
                                                 Runnable runnable2, String confirmText, String cancelText, View view,
                                                 OnBackPressedListener onBackPressedListener, boolean cancelable,
                                                 DialogInterface.OnCancelListener onCancelListener, int flags) {
        AlertDialog dialog = null;
        // Set bits in flags make the matching arguments fall back to their defaults.
        Runnable negative = (flags & 0x10) != 0 ? null : runnable2;
        String confirm = (flags & 0x20) != 0 ? null : confirmText;
        String cancel = (flags & 0x40) != 0 ? null : cancelText;
        View customView = (flags & 0x80) != 0 ? null : view;
        OnBackPressedListener backListener = (flags & 0x100) != 0 ? null : onBackPressedListener;
        // Bit 0x200 makes the dialog cancelable whatever the argument says. Flags 7936 include it,
        // so showTaskDialog's dialogs can always be cancelled.
        boolean isCancelable = (flags & 0x200) != 0 ? true : cancelable;
        DialogInterface.OnCancelListener onCancel = (flags & 0x400) != 0 ? null : onCancelListener;

        if (context != null) {
            try {
                AlertDialog created = createAlertDialog(context, title, message, runnable, negative, confirm, cancel,
                        customView, backListener, isCancelable, onCancel, true, true);
                // createAlertDialog reports its own failures as null, and this guard keeps show()
                // from being called on a missing dialog.
                if (created != null) {
                    created.show();
                    dialog = created;
                }
            } catch (Exception exc) {
            }
        }
        return dialog;
    }
}
