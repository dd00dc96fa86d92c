/*
 * Mutable holder pairing a Context with a Dialog and two flags; only the context is fixed, and
 * callers set the rest.
 */
package com.kakao.story.ui.widget;

import android.app.Dialog;
import android.content.Context;

public final class DialogHolder {

    public final Context context;

    public Dialog dialog;
    public boolean showing;
    public boolean skipUnfollowConfirmDialog;

    public DialogHolder(Context context) {
        this.context = context;
    }
}
