/*
 * When an animation ends, restores the view to full opacity (alpha 1) and to its laid-out vertical
 * position (translationY 0), whatever values the animation left.
 */
package activity.media;

import android.animation.Animator;
import android.view.View;

import com.kakao.story.ui.widget.AnimatorListenerBase;

public final class ResetViewOnAnimationEnd extends AnimatorListenerBase {

    public final View view;

    @Override
    public void onAnimationEnd(Animator animator) {
        View view = this.view;
        view.setAlpha(1.0f);
        view.setTranslationY(0.0f);
    }

    public ResetViewOnAnimationEnd(View view) {
        this.view = view;
    }
}
