package com.google.android.material.search;

import android.animation.ValueAnimator;

import com.kakao.story.ui.widget.RoundImageView;

/**
 * Animator update listener shared by many views: type picks the handler, and target is the view
 * that animates. A target of another type than its case casts to fails with ClassCastException on
 * the first frame.
 */
public final class CornerRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public CornerRadiusUpdateListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.type) {
            case 3: {
                // Each frame's radius goes to the corners of the current corner type, and the
                // image is clipped again with them.
                RoundImageView view = (RoundImageView) this.target;
                view.fillRadiusArray((Float) animator.getAnimatedValue(), view.radiusArray);
                view.invalidate();
                return;
            }
            default:
                throw new IllegalStateException("No update handler for type " + this.type);
        }
    }
}
