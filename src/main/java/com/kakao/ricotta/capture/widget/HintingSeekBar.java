/*
 * A seek bar that draws its current progress value as a number above the thumb. The number fades
 * away after a touch ends. A touch-down removes any pending hideHintRunnable, cancels fadeAnimator
 * and restores full alpha and the shadow on hintPaint. A release or cancel posts hideHintRunnable
 * again after 300 ms, and the first one is posted 1200 ms after the view is attached. fadeAnimator
 * counts from 255 down to 0 and feeds HintUpdateListener. The hint is drawn only after
 * onSizeChanged has recorded the view's centre.
 */
package com.kakao.ricotta.capture.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.kakao.story.R;

/**
 * 필터 강도 slider ui
 */
public final class HintingSeekBar extends AppCompatSeekBar {

    public static final int DEFAULT_STYLE_RES = 0;

    /**
     * This paint is shared by every draw of the hint, so its alpha and shadow as set here persist
     * until the next touch-down resets them.
     */
    public final TextPaint hintPaint;
    public final int shadowColor;
    public final float shadowRadius;
    public final float baselineOffset;

    /**
     * Both stay null until the first onSizeChanged, and onDraw draws nothing while either is null.
     */
    public Float centerX;
    public Float centerY;

    public final ValueAnimator fadeAnimator;
    public final Runnable hideHintRunnable;

    public HintingSeekBar(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        shadowColor = ContextCompat.getColor(context, R.color.rct_item_filter_color_hint_shadow);
        shadowRadius = getResources().getDimension(R.dimen.rct_filter_color_intensity_hint_shadow_radius);
        baselineOffset = getResources().getDimension(R.dimen.rct_filter_color_intensity_hint_baseline);

        TextPaint paint = new TextPaint();
        paint.setColor(ContextCompat.getColor(context, R.color.rct_item_filter_color_hint));
        paint.setTextSize(getResources().getDimension(R.dimen.rct_filter_color_intensity_hint_size));
        paint.setAntiAlias(true);
        paint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor);
        hintPaint = paint;

        // The values run from 255 (opaque) to 0 (transparent), which matches the 0–255 range of
        // Paint alpha.
        ValueAnimator fadeAnimator = ValueAnimator.ofInt(new int[] {
            255,
            0
        });
        fadeAnimator.addUpdateListener(new HintUpdateListener(this));
        this.fadeAnimator = fadeAnimator;

        hideHintRunnable = new HideHintRunnable(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first hide is scheduled on the animation timeline 1200 ms after attach, so the
        // number shows briefly when the bar first appears.
        postOnAnimationDelayed(
            hideHintRunnable,
            1200L
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = (float) w / 2F;
        centerY = (float) h / 2F;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Float centerX = this.centerX;
        if (centerX == null) {
            return;
        }
        centerX.floatValue();
        Float centerY = this.centerY;
        if (centerY == null) {
            return;
        }
        centerY.floatValue();
        int progress = getProgress();
        // Uses the horizontal centre of the thumb drawable's bounds, corrected by the thumb
        // offset, so the number tracks the thumb as progress changes.
        int thumbCenterX = getThumb().getBounds().centerX() - getThumbOffset();
        String value = String.valueOf(progress);
        // The text is centred on the thumb; for example, progress 42 measuring 20 px gives x =
        // thumbCenterX − 10. A y of −baselineOffset puts the baseline above the view's top edge in
        // its own coordinates.
        canvas.drawText(
            value,
            thumbCenterX - (hintPaint.measureText(value) / 2F),
            -baselineOffset,
            hintPaint
        );
    }

    @Override
    @SuppressLint(value = {"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any pending hide and stops a running fade, so the hint stays fully visible
                // while the finger is down.
                removeCallbacks(hideHintRunnable);
                fadeAnimator.cancel();
                hintPaint.setAlpha(255);
                // Reapplies the same shadow radius and colour that the constructor set.
                hintPaint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor);
                break;
            // ACTION_UP / ACTION_CANCEL: hide the hint 300 ms after release or cancel.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(hideHintRunnable, 300L);
                break;
        }
        // Every event still goes to the seek bar, so dragging keeps changing the progress.
        return super.onTouchEvent(event);
    }

    public HintingSeekBar(Context context, AttributeSet attrs) {
        // DEFAULT_STYLE_RES is 0, meaning no default style attribute.
        this(context, attrs, com.kakao.ricotta.capture.widget.HintingSeekBar.DEFAULT_STYLE_RES);
    }
}
