package scroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.kakao.story.ui.widget.fastscroll.FastScroller;

/**
 * Ends the fast scroller's fade-out: the faded thumb is hidden and its alpha restored, so the next
 * fade-in starts from a non-visible, opaque view.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final FastScroller fastScroller;

    public HideAnimatorListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fastScroller.thumbView.setVisibility(View.INVISIBLE);
        fastScroller.thumbView.setAlpha(1.0f);
    }
}
