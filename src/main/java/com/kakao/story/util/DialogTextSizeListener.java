package com.kakao.story.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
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
        AlertController alertController = this.dialog.g;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so the size
        // is not scaled a second time.
        alertController.k.setTextSize(0, context.getResources().getDimension(R.dimen.text_5));
        alertController.o.setTextSize(0, context.getResources().getDimension(R.dimen.text_5));
    }
}
