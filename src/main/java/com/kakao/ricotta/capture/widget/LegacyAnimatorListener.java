/*
 * Brackets an alpha-based highlight pulse. At the start, the last entry of tintedDrawables gets
 * highlightColor, and ProgressUpdateListener then fades its alpha during the run. At the end,
 * every entry of progressDrawables loses its filter and returns to full opacity. The two lists and
 * two buttons are separate fields, so the start and the end each act on whichever pair they were
 * given.
 */
package com.kakao.ricotta.capture.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Start and end of ShutterButton's alpha-based highlight pulse: the latest progress segment is
 * tinted with the highlight colour while it runs, and every segment is restored at the end.
 */
public final class LegacyAnimatorListener extends AnimatorListenerAdapter {
    public final List<Drawable> tintedDrawables;
    public final ShutterButton tintedButton;
    public final List<Drawable> progressDrawables;
    public final int highlightColor;
    public final ShutterButton button;

    public LegacyAnimatorListener(List<Drawable> tintedDrawables, ShutterButton tintedButton,
            List<Drawable> progressDrawables, int highlightColor, ShutterButton button) {
        this.tintedDrawables = tintedDrawables;
        this.tintedButton = tintedButton;
        this.progressDrawables = progressDrawables;
        this.highlightColor = highlightColor;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // With no segments there is nothing to tint, and get(-1) would throw.
        if (tintedDrawables.isEmpty()) {
            return;
        }
        tintedDrawables.get(tintedDrawables.size() - 1).setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
        tintedButton.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (Drawable drawable : progressDrawables) {
            drawable.clearColorFilter();
            // 255 is fully opaque and undoes whatever alpha the fade left on the segment.
            drawable.setAlpha(255);
        }
        // The restored segments only show after a redraw.
        button.invalidate();
    }
}
