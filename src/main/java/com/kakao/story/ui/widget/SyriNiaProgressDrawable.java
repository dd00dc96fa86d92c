/*
 * A repeating linear animator sweeps angle from 0 to 360 once a second. Each frame stores the
 * value and invalidates both the drawable and the host, and draw reads angle to place the arc.
 * Nothing turns until start is called, and stop cancels the animator.
 */
package com.kakao.story.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The spinner of SyriNiaProgressBar: an arc of a quarter circle turning around the center of its
 * bounds, one turn a second, drawn with paint in color. The host view is redrawn on each frame.
 */
public final class SyriNiaProgressDrawable extends Drawable implements Animatable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copied into paint only in the constructor; the drawn color is paint's.
     */
    public int color = 0xffffffff;

    private final View host;
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public SyriNiaProgressDrawable(Context context, View host) {
        this.host = host;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidateSelf();
                // invalidateSelf only reaches a view through the drawable's callback, so the host
                // is invalidated directly as well.
                if (SyriNiaProgressDrawable.this.host != null) {
                    SyriNiaProgressDrawable.this.host.invalidate();
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside a centered square; for example,
        // 100x60 bounds with a 6px stroke give size 60 and a 54x54 arc box.
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getBounds().width(), getBounds().height());
        if (size <= inset * 2) {
            return;
        }
        float left = getBounds().exactCenterX() - size / 2f + inset;
        float top = getBounds().exactCenterY() - size / 2f + inset;
        arcBounds.set(left, top, left + size - inset * 2, top + size - inset * 2);
        // Starting at angle minus 90 puts angle 0 at the top, and the arc sweeps a quarter turn
        // clockwise from there.
        canvas.drawArc(arcBounds, angle - 90f, 90f, false, paint);
    }

    @Override
    public void start() {
        // The guard keeps a repeated start from restarting the turn at 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Cancelling leaves angle at its last value, so the arc stays where it stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
