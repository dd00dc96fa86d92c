/*
 * When the attached animation ends, puts the SlideBottomTextView's vertical translation back to 0.
 */
package com.kakao.story.ui.widget;

import android.animation.Animator;

public final class SlideBottomResetListener extends AnimatorListenerBase {
    public final SlideBottomTextView view;

    public SlideBottomResetListener(SlideBottomTextView slideBottomTextView) {
        super();
        this.view = slideBottomTextView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setTranslationY(0.0f);
    }
}
