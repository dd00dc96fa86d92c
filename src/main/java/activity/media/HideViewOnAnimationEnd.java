/*
 * An animator listener that hides the current bottom bar view with GONE once an animation
 * finishes. It does this only while the BottomBarAnimator still reports the bottom view as
 * visible.
 */
package activity.media;

import android.animation.Animator;
import android.view.View;

import com.kakao.story.ui.widget.AnimatorListenerBase;

public final class HideViewOnAnimationEnd extends AnimatorListenerBase {

    public final BottomBarAnimator holder;

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomBarAnimator bottomBarAnimator = this.holder;
        if (bottomBarAnimator.isBottomViewVisible()) {
            View view = bottomBarAnimator.getCurrentBottomBarFragment();
            // The current view may be null, in which case nothing changes.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public HideViewOnAnimationEnd(BottomBarAnimator bottomBarAnimator) {
        this.holder = bottomBarAnimator;
    }
}
