/*
 * On each frame of a colour animation, tints only the newest progress segment, the last in the
 * list, and redraws the button. ColorAnimatorListener removes the tint when the pulse ends.
 */
package com.kakao.ricotta.capture.widget;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Highlight pulse of ShutterButton: tints the latest progress segment with the animated colour.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final List<Drawable> progressDrawables;
    public final ShutterButton button;

    public ColorUpdateListener(List<Drawable> progressDrawables, ShutterButton button) {
        this.progressDrawables = progressDrawables;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With no segments yet there is nothing to tint, and get(-1) would throw.
        if (progressDrawables.isEmpty()) {
            return;
        }
        // The animator must produce Integer colour values, or this cast fails.
        int color = (Integer) animation.getAnimatedValue();
        // SRC_IN paints the colour over the segment's own shape, so its outline stays and only the
        // colour changes.
        progressDrawables.get(progressDrawables.size() - 1).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        button.invalidate();
    }
}
