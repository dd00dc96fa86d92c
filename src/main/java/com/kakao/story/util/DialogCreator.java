/*
 * Builds the waiting dialog on demand as a no-argument Kotlin function, so a lazy holder can run
 * it once on first access. The dialog cannot be cancelled, takes its layout from the owning
 * WaitingDialog at build time, and copies the host activity's fullscreen state.
 */
package com.kakao.story.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogCreator extends Lambda<Object> implements Function0<Object> {
    public final Context context;
    public final WaitingDialog waitingDialog_;

    public DialogCreator(final Context context, final WaitingDialog waitingDialog_) {
        super(0);
        this.context = context;
        this.waitingDialog_ = waitingDialog_;
    }

    @Override
    public final Object invoke() {
        final Context context = this.context;
        final Dialog dialog = new Dialog(context, R.style.StoryDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // layoutRes is read only at this point, so a later change to it does not alter a dialog
        // that is already built.
        dialog.setContentView(this.waitingDialog_.layoutRes);
        try {
            // keep the dialog fullscreen when the hosting activity is fullscreen
            if (context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags & 0x400) == 1024) {
                final Window window = dialog.getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        } catch (Exception ex) {}
        return dialog;
    }
}
