package com.kakao.story.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Holds a context and the current dialog. dialog starts null and showing false.
 */
public final class DialogHolder2 {
    public final Context context;
    public Dialog dialog;
    public boolean showing;
    /** Whether the user may dismiss the held dialog. */
    public boolean cancelable;

    public DialogHolder2(Context context2) {
        this.context = context2;
    }
}
