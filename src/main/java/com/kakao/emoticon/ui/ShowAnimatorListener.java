/*
 * When the watched animation ends, makes the target view visible and starts a follow-up
 * AnimatorSet, chaining one intro stage into the next.
 */
package com.kakao.emoticon.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public final class ShowAnimatorListener extends GuideView.EmptyAnimatorListener {
    public final View target;
    public final AnimatorSet animatorSet;

    public ShowAnimatorListener(View target, AnimatorSet animatorSet) {
        this.target = target;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Made visible first so the view is on screen before the next stage animates it.
        target.setVisibility(View.VISIBLE);
        animatorSet.start();
    }
}
