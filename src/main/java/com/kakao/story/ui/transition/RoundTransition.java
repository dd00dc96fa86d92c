/*
 * Captures each view's layout bounds in both scenes under a radius key, but hands only the two
 * widths to the view to animate. captureValues is shared by start and end capture. createAnimator
 * returns null when either Rect is missing or the starting view does not implement
 * IntAnimatorProvider.
 */
package com.kakao.story.ui.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import animation.IntAnimatorProvider;

import java.util.Map;

public final class RoundTransition extends Transition {
    /**
     * Must match the literal used in captureValues and in both map lookups in createAnimator, or
     * no start or end value is ever found.
     */
    public static final String[] transitionProperties = {"com.story.ui.transition.radius"};

    public RoundTransition() {
    }

    // Stores the view's current bounds under the transition property key.
    public static void captureValues(TransitionValues transitionValues) {
        // Nothing is stored for a null TransitionValues or view, which makes createAnimator return
        // null for that view.
        if (transitionValues != null) {
            View view = transitionValues.view;
            if (view != null) {
                Rect rect = new Rect();
                rect.left = view.getLeft();
                rect.right = view.getRight();
                rect.top = view.getTop();
                rect.bottom = view.getBottom();
                transitionValues.values.put("com.story.ui.transition.radius", rect);
            }
        }
    }

    @Override // android.transition.Transition
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override // android.transition.Transition
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override // android.transition.Transition
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        ValueAnimator valueAnimator = null;
        Map<String, Object> map;
        // The null checks on both the TransitionValues and its map fold into one expression, so
        // either being absent yields a null start value.
        Object startValue = (transitionValues == null || (map = transitionValues.values) == null) ? null : map.get("com.story.ui.transition.radius");
        Rect rect = startValue instanceof Rect ? (Rect) startValue : null;
        if (rect == null) {
            return null;
        }
        Object endValue = (transitionValues2 == null || (map = transitionValues2.values) == null) ? null : map.get("com.story.ui.transition.radius");
        Rect rect2 = endValue instanceof Rect ? (Rect) endValue : null;
        if (rect2 == null) {
            return null;
        }
        View view = transitionValues.view;
        IntAnimatorProvider intAnimatorProvider = view instanceof IntAnimatorProvider ? (IntAnimatorProvider) view : null;
        // Height is ignored; a view growing from bounds (0,0,48,48) to (0,0,120,120) calls
        // createAnimator(48, 120). valueAnimator is never assigned, so a view without
        // IntAnimatorProvider gets null.
        return intAnimatorProvider != null ? intAnimatorProvider.createAnimator(rect.width(), rect2.width()) : valueAnimator;
    }

    @Override // android.transition.Transition
    public String[] getTransitionProperties() {
        return transitionProperties;
    }

    /**
     * Used when the transition is declared in XML, letting the base Transition apply its standard
     * attributes.
     */
    public RoundTransition(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
