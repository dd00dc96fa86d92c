/*
 * Pins the overlay container at full opacity and zero offset when the slide-in ends, so it rests
 * exactly at the target values.
 */
package app.feed3;

import android.animation.Animator;

import com.kakao.story.ui.widget.AnimatorListenerBase;

public final class ShowAnimationListener extends AnimatorListenerBase {

    public final ShowOverlayRunnable runnable;

    public ShowAnimationListener(ShowOverlayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.runnable.overlay.container.setAlpha(1.0f);
        this.runnable.overlay.container.setTranslationY(0.0f);
    }
}
