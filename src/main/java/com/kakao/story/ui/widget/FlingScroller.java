/*
 * Computes vertical scroll motion for either a fling (mode 1) or a fixed-duration scroll (mode 0),
 * and stores start, end, timing and velocity in public fields for a caller to read. fling derives
 * duration and distance from the start velocity through a logarithmic deceleration curve and
 * clamps the end to Y >= 0 and X = 0. While a previous fling is unfinished, fling adds that
 * fling's remaining velocity when the directions agree. startScroll sets a plain target and
 * duration instead. A static spline table and splineInterpolation, scaled so that an input of 1
 * maps to 1, are prepared once when the class loads.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class FlingScroller {

    public int mode;
    public int startX;
    public int startY;
    public int finalX;
    public int finalY;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int currX;
    public int currY;
    public long startTime;
    public int duration;
    public float durationReciprocal;
    public float currentProgress;
    public float endPosition;
    public float currVelocity;
    /**
     * Starts true; fling and startScroll set it false, and the flywheel branch in fling runs only
     * while it is false.
     */
    public boolean finished;
    public final Interpolator interpolator;
    public final float deceleration;
    public final boolean useFlywheel;
    /**
     * About 2.7305 (ln 0.75 / ln 0.9); fling uses it and its value minus one as exponents for
     * duration and distance.
     */
    public static final float decelerationRate = (float) (Math.log(0.75D) / Math.log(0.9D));
    public static final float referenceDistance = 800.0F;
    public static final float startTension;
    public static final float endTension;
    public static final float[] splineSamples = new float[101];
    public static final float splineMaxX = 8.0F;
    /**
     * Set in the static block so that splineInterpolation(1) returns exactly 1.
     */
    public static float splineNormalization = 1.0F;

    static {
        startTension = 0.4F;
        endTension = 1.0F - 0.4F;

        // Precompute the spline table by bisection
        float start = 0.0F;
        int index = 0;
        while (index <= 100) {
            float x = index / 100.0F;
            float end = 1.0F;
            while (true) {
                float guess = (end - start) / 2.0F + start;
                float coef = 1.0F - guess;
                float tension = 3.0F * guess * coef;
                float cube = guess * guess * guess;
                // tX is the curve's x coordinate at parameter guess, mixing the two tensions 0.4
                // and 0.6; bisection narrows guess until tX is within 1e-5 of the target.
                float tX = (endTension * guess + coef * startTension) * tension + cube;
                if (Math.abs(tX - x) < 1e-05) {
                    // The stored sample is the curve's y value, 3g(1-g) + g^3, for the parameter g
                    // that was found.
                    splineSamples[index] = tension + cube;
                    index++;
                    break;
                }
                if (tX > x) {
                    end = guess;
                    continue;
                }
                start = guess;
            }
        }

        splineSamples[100] = 1.0F;
        // Setting the factor to 1 before the call makes splineInterpolation(1) return the raw
        // value, and its reciprocal then scales every later result.
        splineNormalization = 1.0F;
        splineNormalization = 1.0F / splineInterpolation(1.0F);
    }

    public FlingScroller(Context context, DecelerateInterpolator scroller) {
        this.finished = true;
        this.interpolator = scroller;
        float ppi = context.getResources().getDisplayMetrics().density * 160.0F;
        // density times 160 gives pixels per inch, which is then scaled by 386.0878 and by the
        // platform scroll friction.
        this.deceleration = ppi * 386.0878F * ViewConfiguration.getScrollFriction();
        this.useFlywheel = true;
    }

    public static float splineInterpolation(float input) {
        float x = input * splineMaxX;
        // Below x = 1 the result is x - (1 - e^-x); for example, input 0.1 gives x = 0.8 and 0.8 -
        // 0.5507 = 0.2493 before normalization.
        float y = x < 1.0F ? x - (1.0F - (float) Math.exp(-x))
                : androidx.appcompat.widget.t0_2.a(1.0F, (float) Math.exp(1.0F - x), 0.63212055F, 0.36787945F);
        return y * splineNormalization;
    }

    public final void fling(int startY, int velocityY) {
        int velocityX;
        // Carry over the remaining velocity of an unfinished fling when the directions agree
        if (this.useFlywheel && !this.finished) {
            float oldVelocity = this.currVelocity;
            // The remaining speed is estimated from the time since the last start, using the
            // deceleration computed in the constructor.
            float elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
            float velocity = oldVelocity - this.deceleration * elapsed / 2000.0F;
            float distX = this.finalX - this.startX;
            float distY = this.finalY - this.startY;
            float distance = (float) Math.sqrt(distY * distY + distX * distX);
            float oldVelocityX = distX / distance * velocity;
            float oldVelocityY = distY / distance * velocity;
            float initialVelocityX = 0;
            // initialVelocityX is always 0, so carry-over needs an old X share of 0, which every
            // fling and startScroll here gives by keeping X at 0. If the old motion covered no
            // distance, 0/0 yields NaN, the sign test fails and nothing is carried.
            if (Math.signum(initialVelocityX) == Math.signum(oldVelocityX)) {
                float initialVelocityY = velocityY;
                if (Math.signum(initialVelocityY) == Math.signum(oldVelocityY)) {
                    velocityX = (int) (initialVelocityX + oldVelocityX);
                    // For example, an old Y share of 1000 and a new velocityY of 3000, both with
                    // the same sign, start the fling at 4000.
                    velocityY = (int) (initialVelocityY + oldVelocityY);
                } else {
                    velocityX = 0;
                }
            } else {
                velocityX = 0;
            }
        } else {
            velocityX = 0;
        }

        this.mode = 1;
        this.finished = false;
        // velocity is a magnitude and never negative; the sign lives in directionY. A zero
        // velocity makes log negative infinity, so duration and distance both come out 0 and
        // finalY stays at startY.
        float velocity = (float) Math.sqrt(velocityY * velocityY + velocityX * velocityX);
        this.currVelocity = velocity;
        float scaledVelocity = startTension * velocity;
        double log = Math.log(scaledVelocity / referenceDistance);
        double rate = decelerationRate;
        double rateMinusOne = rate - 1.0;
        // Worked example: velocity 4000 gives 0.4 * 4000 / 800 = 2 and ln 2 = 0.693, so duration =
        // e^(0.693 / 1.7305) * 1000, about 1492 ms.
        this.duration = (int) (Math.exp(log / rateMinusOne) * 1000.0);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = 0;
        this.startY = startY;
        float directionX = velocity == 0.0F ? 1.0F : velocityX / velocity;
        float directionY = velocity != 0.0F ? velocityY / velocity : 1.0F;
        // Same example: e^(2.7305 / 1.7305 * 0.693) * 800 is about 2.985 * 800, or 2388 pixels.
        int totalDistance = (int) (Math.exp(rate / rateMinusOne * log) * (double) referenceDistance);
        this.minX = 0;
        this.maxX = 0;
        this.minY = 0;
        this.maxY = Integer.MAX_VALUE;
        float distance = totalDistance;
        this.finalX = Math.round(directionX * distance);
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        // The end is offset from startY and then clamped to 0..Integer.MAX_VALUE; for example,
        // startY 100 with velocityY -4000 gives 100 - 2388, which is clamped to 0.
        this.finalY = Math.round(distance * directionY) + startY;
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    public final void startScroll(int finalY, int duration) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = 0;
        this.startY = 0;
        this.finalX = 0;
        this.finalY = finalY;
        this.currentProgress = 0.0F;
        this.endPosition = (float) finalY;
        // A duration of 0 makes this reciprocal infinite. Unlike fling, startScroll always starts
        // from Y 0 and sets no velocity.
        this.durationReciprocal = 1.0F / (float) this.duration;
    }
}
