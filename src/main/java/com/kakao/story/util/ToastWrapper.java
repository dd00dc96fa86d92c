/*
 * Wraps a CustomToastView created with icon resource 0, for showing text or string resources. The
 * toast is kept in a field, so settings such as center() carry over to later messages.
 */
package com.kakao.story.util;

import android.content.Context;
import android.view.Gravity;

import kotlin.jvm.internal.Intrinsics;
import app.feed.ui.CustomToastView;

public final class ToastWrapper {
    public final CustomToastView toast;

    public ToastWrapper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CustomToastView customToastView = new CustomToastView(context);
        customToastView.setIconResource(0);
        this.toast = customToastView;
    }

    public final void center() {
        // The gravity stays on the shared toast, so every later message is centered too.
        this.toast.getToast().setGravity(Gravity.CENTER, 0, 0);
    }

    public final void showMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        this.toast.setNoticeText(str);
        this.toast.showToast(0);
    }

    /** Hides the toast if it is showing, so the next message is not held back. */
    public final void cancel() {
        this.toast.getToast().cancel();
    }

    public final void showResourceMessage(int i) {
        // Takes a string resource id instead of text, and is otherwise the same as showMessage.
        this.toast.setNoticeText(i);
        this.toast.showToast(0);
    }
}
