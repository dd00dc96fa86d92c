/*
 * Animates a view between its old and new layout bounds by letting the view build its own
 * animator. Start and end capture both go through the same static captureValues, so both scenes
 * store a Rect under the same key. createAnimator reads the two Rects back and passes them to the
 * starting view if it implements RectAnimatorProvider. It returns null when either Rect is missing
 * or the view lacks that interface, so the framework skips that view. TransitionPoint is a small
 * value type holding an x, y and scale with field-wise equality.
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

import animation.RectAnimatorProvider;

import java.util.Map;

public final class FaceMoveTransition extends Transition {
    /**
     * This key is also written as a literal in captureValues and in both lookups in
     * createAnimator; if they ever differ, the lookups find nothing and every view is left
     * unanimated.
     */
    public static final String[] transitionProperties = {"com.story.ui.transition.point"};

    /**
     * Mutable holder whose equals, hashCode and toString all cover the same three fields, so two
     * points are equal only when x, y and scale all match.
     */
    public static final class TransitionPoint {
        public float x;
        public float y;
        public float scale;

        public TransitionPoint(float x, float y, float scale) {
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TransitionPoint)) {
                return false;
            }
            TransitionPoint transitionPoint = (TransitionPoint) obj;
            // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from
            // -0.0f, which matches how Float.hashCode treats those values.
            if (Float.compare(this.x, transitionPoint.x) != 0 || Float.compare(this.y, transitionPoint.y) != 0 || Float.compare(this.scale, transitionPoint.scale) != 0) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields as ((h(x) * 31) + h(y)) * 31 + h(scale), so swapping x and y
            // normally gives a different hash.
            int result = Float.hashCode(this.x) * 31;
            result = (Float.hashCode(this.y) + result) * 31;
            return Float.hashCode(this.scale) + result;
        }

        @Override
        public String toString() {
            return "TransitionPoint(x=" + this.x + ", y=" + this.y + ", scale=" + this.scale + ")";
        }
    }

    public FaceMoveTransition() {
    }

    // Stores the view's current bounds under the transition property key.
    public static void captureValues(TransitionValues transitionValues) {
        // A null TransitionValues or view stores nothing, and createAnimator later treats that as
        // a missing value and returns null.
        if (transitionValues != null) {
            View view = transitionValues.view;
            if (view != null) {
                // Left, top, right and bottom come from the view's layout in its parent, so the
                // Rect holds both position and size; a 100px-wide view moved 40px right goes from
                // (0,0,100,h) to (40,0,140,h).
                Rect rect = new Rect();
                rect.left = view.getLeft();
                rect.right = view.getRight();
                rect.top = view.getTop();
                rect.bottom = view.getBottom();
                transitionValues.values.put("com.story.ui.transition.point", rect);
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
        // The start map is assigned inside the condition so a null TransitionValues or a null
        // values map both give a null start value instead of throwing.
        Object startValue = (transitionValues == null || (map = transitionValues.values) == null) ? null : map.get("com.story.ui.transition.point");
        Rect rect = startValue instanceof Rect ? (Rect) startValue : null;
        if (rect == null) {
            return null;
        }
        Object endValue = (transitionValues2 == null || (map = transitionValues2.values) == null) ? null : map.get("com.story.ui.transition.point");
        Rect rect2 = endValue instanceof Rect ? (Rect) endValue : null;
        if (rect2 == null) {
            return null;
        }
        View view = transitionValues.view;
        // Only the start scene's view is asked for the animator; the end scene's view is never
        // consulted.
        RectAnimatorProvider rectAnimatorProvider = view instanceof RectAnimatorProvider ? (RectAnimatorProvider) view : null;
        // valueAnimator is still null at this point, so a view without RectAnimatorProvider yields
        // no animation.
        return rectAnimatorProvider != null ? rectAnimatorProvider.createAnimator(rect, rect2) : valueAnimator;
    }

    @Override // android.transition.Transition
    public String[] getTransitionProperties() {
        return transitionProperties;
    }

    /**
     * Constructor used when the transition is inflated from XML; the base Transition reads its
     * standard attributes from attributeSet.
     */
    public FaceMoveTransition(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
