/*
 * Runnable that cancels the JsResult it was given, answering a page's JavaScript dialog as
 * dismissed.
 */
package com.kakao.story.ui.widget;

import android.webkit.JsResult;

public final class CancelRunnable implements Runnable {

    private final JsResult result;

    public CancelRunnable(JsResult result) {
        this.result = result;
    }

    @Override
    public final void run() {
        result.cancel();
    }
}
