/*
 * Animator listener that runs the given Runnable each time an animation ends and ignores start,
 * cancel and repeat; a null Runnable turns every callback into a no-op.
 */
package com.kakao.story.util;

import android.animation.Animator;

public final class RunnableAnimatorListener implements Animator.AnimatorListener {
    public final Runnable runnable;

    public RunnableAnimatorListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
