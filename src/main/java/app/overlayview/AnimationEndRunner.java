/*
 * Animator listener that runs its end action when an animation ends and ignores the start, repeat
 * and cancel callbacks. The constructor only accepts an ActivityFinishRunnable, so the end of the
 * animation marks the overlay activity dismissed and finishes it.
 */
package app.overlayview;

import android.animation.Animator;

/**
 * Anim-end execution logic(finish activity)
 */
public final class AnimationEndRunner implements Animator.AnimatorListener {
    public final Runnable endAction;

    public AnimationEndRunner(final ActivityFinishRunnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void onAnimationStart(final Animator animation) {}

    @Override
    public void onAnimationRepeat(final Animator animation) {}

    @Override
    public void onAnimationCancel(final Animator animation) {}
}
