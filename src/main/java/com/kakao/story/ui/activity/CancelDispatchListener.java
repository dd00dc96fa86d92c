/*
 * Routes a dialog cancel to one of two screens, picked by the opcode given at construction: opcode
 * 0 passes the dialog to the scrap screen's cancel handler, and any other value runs the
 * article-update screen's upload-cancel handler.
 */
package com.kakao.story.ui.activity;

import android.content.DialogInterface;

public final class CancelDispatchListener implements DialogInterface.OnCancelListener {
    public final int opcode;
    public final ToolbarFragmentActivity activity;

    public CancelDispatchListener(ToolbarFragmentActivity toolbarFragmentActivity, int i) {
        this.opcode = i;
        this.activity = toolbarFragmentActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.opcode;
        ToolbarFragmentActivity toolbarFragmentActivity = this.activity;
        switch (i) {
            case 0:
                ScrapActivity.cancelScrapDialog((ScrapActivity) toolbarFragmentActivity, dialogInterface);
                return;
            default:
                ((UpdateArticleActivity) toolbarFragmentActivity).onClickUploadCancel();
                return;
        }
    }
}
