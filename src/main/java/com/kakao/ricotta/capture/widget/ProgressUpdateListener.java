package com.kakao.ricotta.capture.widget;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Highlight pulse of ShutterButton where colours can't be animated: the latest progress segment,
 * tinted by LegacyAnimatorListener, fades between the animated alpha values.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final List<Drawable> progressDrawables;
    public final ShutterButton button;

    public ProgressUpdateListener(List<Drawable> progressDrawables, ShutterButton button) {
        this.progressDrawables = progressDrawables;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (progressDrawables.isEmpty()) {
            return;
        }
        int alpha = (Integer) animation.getAnimatedValue();
        progressDrawables.get(progressDrawables.size() - 1).setAlpha(alpha);
        button.invalidate();
    }
}
