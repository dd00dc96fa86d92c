/*
 * Dialog click listener that runs its Runnable for any button, ignoring which one was pressed, and
 * does nothing when the Runnable is null.
 */
package com.kakao.story.util;

import android.content.DialogInterface;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
