/*
 * A delayed task that closes its holder's popup if it is still showing. It reads the holder's
 * field when it runs, so it acts on whichever popup is current at that moment.
 */
package com.kakao.story.ui.widget;

import android.widget.PopupWindow;

public final class PopupDismissTask implements Runnable {

    public final PopupWindowHolder host;

    public PopupDismissTask(PopupWindowHolder host) {
        this.host = host;
    }

    @Override
    public final void run() {
        PopupWindowHolder host = this.host;

        PopupWindow popupWindow = host.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                host.popupWindow.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }
}
