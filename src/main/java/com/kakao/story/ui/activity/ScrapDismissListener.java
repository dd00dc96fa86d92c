/*
 * Forwards every dialog dismissal, with the dialog, to a static handler on the scrap screen, and
 * holds no state of its own.
 */
package com.kakao.story.ui.activity;

import android.content.DialogInterface;

public final class ScrapDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ScrapActivity.dismissScrapDialog(dialogInterface);
    }
}
