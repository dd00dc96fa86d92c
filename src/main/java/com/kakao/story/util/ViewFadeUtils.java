/*
 * Fades views in or out with their ViewPropertyAnimator, cancelling any running animation first so
 * the new fade starts from the current alpha.
 */
package com.kakao.story.util;

import android.view.View;
import android.widget.TextView;

public final class ViewFadeUtils {

    public static void fadeInViews(View... views) {
        for (View view : views) {
            view.animate().cancel();
            view.animate()
                    .alpha(1f)
                    .setListener(new ShowAnimatorListener())
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * Duration is in milliseconds; the runnable runs through RunnableAnimatorListener when the
     * fade ends.
     */
    public static void fadeOutView(final TextView view, int duration, Runnable runnable) {
        view.animate().cancel();
        view.animate()
                .alpha(0f)
                .setListener(new RunnableAnimatorListener(runnable))
                .setDuration(duration)
                .start();
    }
}
