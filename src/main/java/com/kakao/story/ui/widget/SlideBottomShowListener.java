/*
 * When the attached animation ends, leaves the SlideBottomTextView translated vertically by its
 * mHashtagHeight.
 */
package com.kakao.story.ui.widget;

import android.animation.Animator;

public final class SlideBottomShowListener extends AnimatorListenerBase {
    public final SlideBottomTextView view;

    public SlideBottomShowListener(SlideBottomTextView slideBottomTextView) {
        super();
        this.view = slideBottomTextView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setTranslationY(this.view.mHashtagHeight);
    }
}
