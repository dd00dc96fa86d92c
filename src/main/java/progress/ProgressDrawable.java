/*
 * Draws one arc within the drawable's bounds and animates it with two endless animators played
 * together: one turns startAngle, the other moves sweepAngle from 0 to 360 and back. Each update
 * calls invalidateSelf so draw() picks up the new angles. Nothing is drawn until paint is set.
 * stop() cancels the set and drops it, so the next start() builds new animators.
 */
package progress;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading ring: an arc that grows to a full circle and shrinks again while it turns, count turns
 * in each duration, starting from startAngle. The owner sets paint, strokeWidth and bounds.
 */
public class ProgressDrawable extends Drawable implements Animatable {
    public float strokeWidth;
    public Paint paint;
    public RectF bounds;
    public int count = 1;
    public long duration = 1000;
    public float startAngle = -90.0F;
    public float sweepAngle = 0.0F;
    public AnimatorSet animatorSet;

    @Override
    public void draw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        // bounds only serves as a rectangle to reuse, since its values are replaced below; without
        // it a new RectF is made on each draw.
        RectF arcBounds = bounds != null ? bounds : new RectF();
        // Example: drawable bounds 0,0 to 100,100 with strokeWidth 8 give an arc rect of 4,4 to
        // 96,96, so the stroke's outer edge lies on the bounds.
        float inset = strokeWidth / 2.0F;
        arcBounds.set(getBounds().left + inset, getBounds().top + inset, getBounds().right - inset, getBounds().bottom - inset);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint != null) {
            paint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Starts turning from the current startAngle; a running animation is left alone.
     */
    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        // Captured once, so each tick adds to the angle at start, and a start() after stop() goes
        // on from where the ring stood.
        final float fromAngle = startAngle;
        // A count below 1 counts as 1. Example: count 2 and duration 1000 turn the ring 720
        // degrees each second, while the sweep grows from 0 to 360 in 500 ms and shrinks in the
        // next 500 ms.
        ValueAnimator rotation = ValueAnimator.ofFloat(0.0F, 360.0F * Math.max(1, count));
        rotation.setDuration(duration);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = fromAngle + (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        ValueAnimator sweep = ValueAnimator.ofFloat(0.0F, 360.0F);
        // The outer max keeps the duration above 0 when duration is smaller than count.
        sweep.setDuration(Math.max(1L, duration / Math.max(1, count)));
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotation, sweep);
        animatorSet.start();
    }

    @Override
    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animatorSet != null && animatorSet.isRunning();
    }
}
