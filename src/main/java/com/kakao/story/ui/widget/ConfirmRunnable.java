/*
 * Runnable that confirms the JsResult it was built with, so a dialog button can answer a page's
 * JavaScript dialog.
 */
package com.kakao.story.ui.widget;

import android.webkit.JsResult;

public final class ConfirmRunnable implements Runnable {

    private final JsResult result;

    public ConfirmRunnable(JsResult result) {
        this.result = result;
    }

    @Override
    public final void run() {
        result.confirm();
    }
}
