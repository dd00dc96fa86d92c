/*
 * When an animation ends, returns the view to alpha 1 and translationY 0. It also keeps a
 * BottomBarAnimator, from which it reads the current viewer listener.
 */
package activity.media;

import android.animation.Animator;
import android.view.View;

import com.kakao.story.ui.widget.AnimatorListenerBase;

public final class ResetViewWithHolderOnAnimationEnd extends AnimatorListenerBase {

    public final View view;

    public final BottomBarAnimator holder;

    @Override
    public void onAnimationEnd(Animator animator) {
        View view = this.view;
        view.setAlpha(1.0f);
        view.setTranslationY(0.0f);
        PhotoViewerBaseActivity.ViewerListener callback = this.holder.getCurrentViewerListener();
    }

    public ResetViewWithHolderOnAnimationEnd(View view, BottomBarAnimator bottomBarAnimator) {
        this.view = view;
        this.holder = bottomBarAnimator;
    }
}
