/*
 * A ProgressBar that draws a light image over the bar near the current progress point and pulses
 * that image's alpha between 0 and 255. The constructor loads and sizes the image and starts an
 * animator whose every update invalidates the view. setProgress and setMax move the image, and
 * onDraw paints it after the bar. Detaching stops and drops the animator, and nothing recreates it
 * afterwards.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.kakao.story.R;
import util.DensityUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ShinyProgressBar extends ProgressBar {
    private ObjectAnimator alphaAnimator;
    private Drawable lightDrawable;
    private int lightHeight;
    private int lightWidth;
    /**
     * Shifts the light 3 dp to the left of the progress point.
     */
    private int shineOffset;

    public ShinyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShinyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lightDrawable = getResources().getDrawable(R.drawable.img_bar_light);
        this.lightWidth = this.lightDrawable.getIntrinsicWidth();
        this.lightHeight = this.lightDrawable.getIntrinsicHeight();
        this.lightDrawable.setBounds(0, 0, this.lightWidth, this.lightHeight);
        this.shineOffset = DensityUtil.dpToPx(getContext(), 3.0f);
        if (this.alphaAnimator == null) {
            this.alphaAnimator = ObjectAnimator.ofInt(this.lightDrawable, "alpha", new int[]{0, 255});
            this.alphaAnimator.i_2 = 2;
            this.alphaAnimator.a(500L);
            this.alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.alphaAnimator.h = -1;
            this.alphaAnimator.a((ValueAnimator.AnimatorUpdateListener) new SimpleAnimatorListener() {
                @Override
                public final void a(ValueAnimator animator) {
                    // postInvalidate schedules a redraw so each alpha step reaches the screen.
                    ShinyProgressBar.this.postInvalidate();
                }
            });
            this.alphaAnimator.a();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.alphaAnimator != null) {
            this.alphaAnimator.b();
            this.alphaAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        updateShineBounds();
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        updateShineBounds();
    }

    private void updateShineBounds() {
        // lightDrawable is set only after the super constructor returns, so this guard covers any
        // setProgress or setMax call made before then.
        if (this.lightDrawable != null) {
            // The math is done in float before the cast: width 300, progress 50, max 100 and an
            // offset of 9 px give 300 * 50 / 100 - 9 = 141. Before layout getWidth() is 0, so left
            // is just -shineOffset until the next setProgress or setMax.
            int left = (int) (((float) getWidth()) * getProgress() / getMax() - this.shineOffset);
            this.lightDrawable.setBounds(left, 0, this.lightWidth + left, this.lightHeight);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.lightDrawable.draw(canvas);
    }
}
