/*
 * Wraps one lazily built waiting dialog. Its message, cancelability and cancel listener are reset
 * on each show, and its cancel and dismiss calls swallow errors. DialogCreator builds the dialog
 * through the Lazy holder and reads layoutRes at that moment.
 */
package com.kakao.story.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.R;

import kotlin.Lazy;
import app.logging.AppLog;
import kotlin.LazyKt;

public final class WaitingDialog {

    public final Lazy dialog;
    public int layoutRes;
    public final boolean initiallyShowing;

    public WaitingDialog(Context context) {
        this.layoutRes = R.layout.waiting_dialog_layout;
        // layoutRes has to be assigned before the holder is first read, because the creator copies
        // it at build time.
        this.dialog = LazyKt.lazy(new DialogCreator(context, this));
        // Reading isShowing forces the lazy build here. The dialog therefore exists from
        // construction on, and later changes to layoutRes no longer apply.
        this.initiallyShowing = this.getDialog().isShowing();
    }

    public static Dialog showWithMessage$default(WaitingDialog waitingDialog, int messageResId, int mask) {
        // Bit 1 of mask means the caller left the message out, so the default waiting text is
        // used. This path always makes the dialog non-cancelable.
        if ((mask & 1) != 0) {
            messageResId = R.string.message_for_waiting_dialog;
        }

        return waitingDialog.show2(messageResId, false, null);
    }

    public final Dialog getDialog() {
        return (Dialog) this.dialog.getValue();
    }

    public final void cancel2() {
        try {
            (this.getDialog()).cancel();
        } catch (Exception e) {
        }

    }

    public final void dismiss2() {
        try {
            if ((this.getDialog()).isShowing()) {
                (this.getDialog()).dismiss();
            }
        } catch (Exception e) {
        }

    }


    public static Dialog showDefault(WaitingDialog waitingDialog) {
        return waitingDialog.show2(R.string.message_for_waiting_dialog, true, null);
    }

    public final Dialog show2(final int messageResId, final boolean cancelable, DialogInterface.OnCancelListener listener) {
        final View findViewById = this.getDialog().findViewById(R.id.tv_message);
        TextView textView;
        if (findViewById instanceof TextView) {
            textView = (TextView) findViewById;
        } else {
            textView = null;
        }
        if (textView != null) {
            // A positive id shows the text, while zero or a negative id hides the message view
            // entirely.
            if (messageResId > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(messageResId);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        this.getDialog().setCancelable(cancelable);
        this.getDialog().setOnCancelListener(listener);
        // A dialog that is already visible is not shown again, but it still gets the new text,
        // cancelability and listener.
        if (this.getDialog().isShowing()) {
            return this.getDialog();
        }
        try {
            this.getDialog().show();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return this.getDialog();
    }
}
