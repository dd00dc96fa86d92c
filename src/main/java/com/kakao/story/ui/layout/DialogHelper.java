/*
 * Shows toasts, one-button alerts, two-button confirm dialogs, item lists and a waiting dialog
 * owned by each instance. The many public wrappers end in alert for one button or in the private
 * confirm for two, and both hand the builder to the private show, which catches a failing
 * builder.show(). Forms that take a resource id turn it into a string with the context first.
 * Every dialog path returns without showing anything when its context is null. Only the waiting
 * dialog is instance state; the static methods share none.
 */
package com.kakao.story.ui.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.R;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

/**
 * Message, alert and confirm dialogs and toasts of the screens. Dialogs are built by
 * com.kakao.story.util.DialogHelper.buildConfirmDialog; the forms without a context show on the
 * activity in front. A null action closes the dialog and does nothing else.
 */
public final class DialogHelper {

    /**
     * The waiting dialog of a screen that keeps a DialogHelper (showProgress, dismiss).
     */
    private final WaitingDialog waitingDialog;

    /**
     * The waiting dialog is tied to this context for the life of the helper, and showProgress,
     * setProgressVisible and dismiss all act on that one dialog.
     */
    public DialogHelper(Context context) {
        this.waitingDialog = new WaitingDialog(context);
    }

    /**
     * Shows the waiting dialog with the default waiting message.
     */
    public void showProgress(boolean cancelable) {
        waitingDialog.show2(R.string.message_for_waiting_dialog, cancelable, null);
    }

    /**
     * The form the Q&A screens call: shows the waiting dialog, like showProgress.
     */
    public void setProgressVisible(boolean cancelable) {
        showProgress(cancelable);
    }

    /**
     * Closes only this helper's waiting dialog; alerts and confirms shown through the static
     * methods are not touched.
     */
    public void dismiss() {
        waitingDialog.dismiss2();
    }

    /**
     * A null message is dropped with no toast, while an empty string is still passed on to
     * ToastUtils.
     */
    public static void showToast(String message) {
        if (message != null) {
            ToastUtils.showTextToast(message);
        }
    }

    public static void showToast(int messageResId) {
        ToastUtils.showResourceToast(messageResId);
    }

    /**
     * currentActivity can give null, and alert then returns, so the message is lost without error.
     */
    public static void showMessage(String message) {
        alert(currentActivity(), null, message, null);
    }

    public static void showMessage(int messageResId) {
        alertResource(currentActivity(), messageResId, null);
    }

    public static void showMessage(Context context, int messageResId) {
        alertResource(context, messageResId, null);
    }

    /**
     * showMessage with a context, showMessageDialog, showAlertDialog, showAlert and
     * showMessageThen all pass their arguments to alertResource unchanged; only the name differs.
     */
    public static void showMessageDialog(Context context, int messageResId) {
        alertResource(context, messageResId, null);
    }

    public static void showAlertDialog(Context context, int messageResId) {
        alertResource(context, messageResId, null);
    }

    public static void showAlertDialog(Context context, int messageResId, Runnable confirmAction) {
        alertResource(context, messageResId, confirmAction);
    }

    public static void showAlert(Context context, int messageResId, Runnable confirmAction) {
        alertResource(context, messageResId, confirmAction);
    }

    public static void showMessageThen(Context context, int messageResId, Runnable confirmAction) {
        alertResource(context, messageResId, confirmAction);
    }

    public static void show(Context context, String message) {
        alert(context, null, message, null);
    }

    public static void showTextMessage(Context context, String message, Runnable confirmAction) {
        alert(context, null, message, confirmAction);
    }

    public static void showTitledMessage(Context context, String title, String message, Runnable confirmAction) {
        alert(context, title, message, confirmAction);
    }

    public static void showDialog(Context context, String title, String message, Runnable confirmAction) {
        alert(context, title, message, confirmAction);
    }

    public static void alertResource(Context context, int messageResId, Runnable confirmAction) {
        // The check must come before getString, which needs a live context.
        if (context != null) {
            alert(context, null, context.getString(messageResId), confirmAction);
        }
    }

    /**
     * A dialog with the message and one OK button, which runs confirmAction.
     */
    public static void alert(Context context, String title, String message, Runnable confirmAction) {
        // Checked here as well, because show and showTextMessage pass their context straight in.
        if (context == null) {
            return;
        }
        // Unlike confirm, this passes false and a null listener for the cancelable and
        // cancel-listener arguments of buildConfirmDialog.
        show(com.kakao.story.util.DialogHelper.buildConfirmDialog(context, title, message, confirmAction, false, null));
    }

    /**
     * titleResId -1 or 0 means no title.
     */
    public static void showConfirmDialog(int titleResId, int messageResId, Runnable confirmAction, Runnable cancelAction) {
        showConfirm(titleResId, messageResId, confirmAction, cancelAction);
    }

    public static void showConfirm(int titleResId, int messageResId, Runnable confirmAction, Runnable cancelAction) {
        Context context = currentActivity();
        if (context == null) {
            return;
        }
        // The test is titleResId > 0, so a negative id also gives a null title, while a positive
        // id such as a real string resource gives its text.
        String title = titleResId > 0 ? context.getString(titleResId) : null;
        confirm(context, context.getString(messageResId), confirmAction, cancelAction, null, null, title, null, false);
    }

    public static void showConfirm(int messageResId, Runnable confirmAction, Runnable cancelAction, int confirmTextResId, int cancelTextResId) {
        Context context = currentActivity();
        if (context == null) {
            return;
        }
        // Both button texts come from resources here, so the confirm's fallback to the cancel
        // resource is not used by this form.
        confirm(context, context.getString(messageResId), confirmAction, cancelAction,
                context.getString(confirmTextResId), context.getString(cancelTextResId), null, null, false);
    }

    /**
     * A confirm dialog whose positive button retries.
     */
    public static void showRetryDialog(String message, Runnable retryAction, Runnable cancelAction, String retryText,
            String cancelText, String title, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // Arguments keep the order of confirm, with retryAction taking the place of confirmAction.
        confirm(message, retryAction, cancelAction, retryText, cancelText, title, cancelListener, cancelable);
    }

    /**
     * A dialog with the message and two buttons; a null text keeps OK or Cancel.
     */
    public static void confirm(String message, Runnable confirmAction, Runnable cancelAction, String confirmText,
            String cancelText, String title, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // The activity is read at call time, so the dialog appears on whichever activity is in
        // front then, or nowhere if none is.
        confirm(currentActivity(), message, confirmAction, cancelAction, confirmText, cancelText, title, cancelListener, cancelable);
    }

    public static void showListDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StoryAlertDialog);
        // A null or empty title, for example "", leaves the builder without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, listener);
        // Goes through the same catching show as the other dialogs.
        show(builder);
    }

    private static void confirm(Context context, String message, Runnable confirmAction, Runnable cancelAction, String confirmText,
            String cancelText, String title, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        if (context == null) {
            return;
        }
        // This path passes the caller's cancelable flag and cancel listener on to
        // buildConfirmDialog.
        AlertDialog.Builder builder = com.kakao.story.util.DialogHelper.buildConfirmDialog(context, title, message, confirmAction, cancelable, cancelListener);
        // With a null confirmText the positive button built by buildConfirmDialog stays as it is;
        // a text replaces it, still running confirmAction.
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, new RunOnClick(confirmAction));
        }
        // Both branches set a negative button, so every dialog from this method has a cancel
        // button even when cancelAction is null.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new RunOnClick(cancelAction));
        } else {
            builder.setNegativeButton(R.string.cancel, new RunOnClick(cancelAction));
        }
        show(builder);
    }

    /**
     * Runs the button's action, if any; the dialog closes itself.
     */
    private static final class RunOnClick implements DialogInterface.OnClickListener {
        private final Runnable action;

        RunOnClick(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * Callers treat this field as possibly null and skip their dialog when it is.
     */
    private static Context currentActivity() {
        return ActivityLockManager.getInstance().currentActivity;
    }

    private static void show(AlertDialog.Builder builder) {
        // A dialog on a closing activity fails to show; that is dropped like util.DialogHelper does.
        try {
            builder.show();
        } catch (Exception e) {
            // The call returns normally after printing, so callers can't tell that the dialog
            // never appeared.
            e.printStackTrace();
        }
    }
}
