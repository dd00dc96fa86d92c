/*
 * Ends a colour-tint pulse by clearing the colour filter from every progress segment, not just the
 * last one that ColorUpdateListener tinted. It then redraws the button so the untinted segments
 * appear.
 */
package com.kakao.ricotta.capture.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Ends the highlight pulse of ShutterButton: the progress segments get their own colour back.
 */
public final class ColorAnimatorListener extends AnimatorListenerAdapter {
    public final List<Drawable> progressDrawables;
    public final ShutterButton button;

    public ColorAnimatorListener(List<Drawable> progressDrawables, ShutterButton button) {
        this.progressDrawables = progressDrawables;
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (Drawable drawable : progressDrawables) {
            drawable.clearColorFilter();
        }
        // The filters only show after a redraw, so without this the tint would stay on screen.
        button.invalidate();
    }
}
