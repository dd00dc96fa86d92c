/*
 * Resizes an AlertDialog's positive and negative button text once the dialog is shown, since
 * AlertDialog buttons only exist after showing; both buttons get the text_5 dimension.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.kakao.story.R;

public final class DialogTextSizeListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;

    public DialogTextSizeListener(AlertDialog alertDialog, Context context) {
        this.dialog = alertDialog;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Unit 0 means pixels, which matches getDimension because it already returns a pixel value
        // scaled for the screen.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(0, context.getResources().getDimension(R.dimen.text_5));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(0, context.getResources().getDimension(R.dimen.text_5));
    }
}
