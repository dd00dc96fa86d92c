/*
 * setProgress stores a clamped fraction and asks for a redraw. onDraw rebuilds the drawing square
 * from the current size and padding on each draw, so no layout callback is needed. The square is
 * the largest that fits inside the padding, centred, and shrunk by half a stroke on every side so
 * the 3dp strokes stay within it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that shows a progress from 0 to 1 as an arc drawn clockwise from the top over a faint full
 * circle, as the countdown of a message that destroys itself.
 */
public class HoloCircularProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics());
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        // White at alpha 0x4d, giving a faint full ring behind the arc.
        backgroundPaint.setColor(Color.argb(0x4d, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Only the arc gets round ends; the background ring is a closed circle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /** Sets the progress, clamped to 0..1, and redraws the arc. */
    public final void setProgress(float progress) {
        this.progress = Math.max(0.0f, Math.min(1.0f, progress));
        invalidate();
    }

    public final float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so without this inset half of it would fall outside the
        // square.
        float inset = progressPaint.getStrokeWidth() / 2.0f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Example: a 100x60 view with no padding and a 6px stroke gives size 60, left 20, top 0,
        // and bounds from 23,3 to 77,57.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2.0f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2.0f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0.0f, 360.0f, false, backgroundPaint);
        // -90 degrees is 12 o'clock and sweeps run clockwise: a progress of 0.25 sweeps 90
        // degrees, ending at 3 o'clock.
        canvas.drawArc(bounds, -90.0f, 360.0f * progress, false, progressPaint);
    }
}
