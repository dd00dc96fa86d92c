package com.kakao.story.ui.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animator listener whose subclasses override only the callbacks they need; those that follow each
 * frame (added with addUpdateListener too) override onAnimationUpdate.
 */
public abstract class AnimatorListenerBase extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
