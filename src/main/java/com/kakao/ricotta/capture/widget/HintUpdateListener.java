package com.kakao.ricotta.capture.widget;

import android.animation.ValueAnimator;

/**
 * Fades the value hint of a HintingSeekBar: the animated 255..0 value becomes the alpha of the
 * text and of its shadow.
 */
public final class HintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HintingSeekBar seekBar;

    public HintUpdateListener(HintingSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (Integer) animation.getAnimatedValue();
        int shadowColor = seekBar.shadowColor;
        int shadowAlpha = (shadowColor >>> 24) * alpha / 255;
        seekBar.hintPaint.setAlpha(alpha);
        seekBar.hintPaint.setShadowLayer(seekBar.shadowRadius, 0F, 0F,
                (shadowAlpha << 24) | (shadowColor & 0x00FFFFFF));
        seekBar.invalidate();
    }
}
