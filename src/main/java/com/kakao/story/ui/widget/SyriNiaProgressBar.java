/*
 * Progress indicator that measures itself small when allowed and ties a custom drawable's
 * animation to its visibility and window attachment. init loads the size limits, creates the
 * drawable for this view and starts it if the view is already visible. Attaching to a window
 * restarts the drawable, detaching stops it, and each visibility change switches it on or off.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kakao.story.R;

/**
 * Image view that shows a SyriNiaProgressDrawable and runs its animation only while visible.
 */
public class SyriNiaProgressBar extends ImageView {
    private SyriNiaProgressDrawable drawable;

    private int maxSize;
    private int minSize;

    public SyriNiaProgressBar(Context context) {
        super(context);
        init();
    }

    public SyriNiaProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SyriNiaProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maxSize = getResources().getDimensionPixelSize(R.dimen.syrinia_progress_max_width_height);
        minSize = getResources().getDimensionPixelSize(R.dimen.syrinia_progress_min_width_height);
        drawable = new SyriNiaProgressDrawable(getContext(), this);
        // The color goes into both the drawable's field and its paint so the two agree.
        drawable.color = 0xb2ffffff;
        drawable.paint.setColor(drawable.color);
        setImageDrawable(drawable);

        if(getVisibility() == VISIBLE) {
            drawable.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec));
    }

    /**
     * An exact spec is taken as given, an upper bound is capped at minSize, and an unspecified
     * spec keeps its size. Example: with a minSize of 48 px, a limit of at most 200 px measures 48
     * px, while a limit of at most 30 px stays at 30 px.
     */
    private int measureDimension(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size > minSize ? minSize : size;
                break;
            default:
                result = size;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            drawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the current visibility again does nothing, so the animation is not restarted;
        // INVISIBLE and GONE both stop it.
        if(visibility != getVisibility()) {
            super.setVisibility(visibility);
            if(visibility == VISIBLE) {
                drawable.start();
            }else {
                drawable.stop();
            }
        }
    }
}
