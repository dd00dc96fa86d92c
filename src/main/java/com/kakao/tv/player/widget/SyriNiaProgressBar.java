/*
 * Image view that shows an animated ProgressDrawable tinted from a color resource, keeping the
 * animation running only while the view is visible and attached. The constructor starts it if the
 * view begins visible, setVisibility starts or stops it on real changes, attaching restarts it
 * when visible, and detaching stops it. onMeasure caps AT_MOST sizes at minSize.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.kakao.story.R;

import compat.ColorResources;

import app.playerui.ProgressDrawable;

public final class SyriNiaProgressBar extends AppCompatImageView {
    /**
     * Used in onMeasure as the ceiling for AT_MOST specs.
     */
    public final int minSize;
    public final ProgressDrawable progressDrawable;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProgressDrawable progressDrawable2 = progressDrawable;
        progressDrawable2.stop();
    }

    // Caps AT_MOST measure specs at the minimum size.
    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int mode = MeasureSpec.getMode(i);
        int size = MeasureSpec.getSize(i);
        // Integer.MIN_VALUE is the MeasureSpec.AT_MOST mode bit. With minSize at 48 px, for
        // example, AT_MOST 500 measures 48, while EXACTLY 500 stays 500. UNSPECIFIED passes its
        // spec size through.
        if (mode == Integer.MIN_VALUE && size > minSize) {
            size = minSize;
        }
        int mode2 = MeasureSpec.getMode(i2);
        int size2 = MeasureSpec.getSize(i2);
        if (mode2 == Integer.MIN_VALUE && size2 > minSize) {
            size2 = minSize;
        }
        // Replaces whatever super.onMeasure measured, so the drawable's own size never affects the
        // result.
        setMeasuredDimension(size, size2);
    }

    @Override
    public void setVisibility(int i) {
        // Only real changes act. 0 is VISIBLE and starts the drawable, while INVISIBLE and GONE
        // both stop it.
        if (i != getVisibility()) {
            super.setVisibility(i);
            if (i == 0) {
                ProgressDrawable progressDrawable2 = progressDrawable;
                progressDrawable2.start();
            } else {
                ProgressDrawable progressDrawable3 = progressDrawable;
                progressDrawable3.stop();
            }
        }
    }

    public SyriNiaProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyriNiaProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getResources().getDimensionPixelSize(R.dimen.syrinia_progress_max_width_height);
        minSize = getResources().getDimensionPixelSize(R.dimen.syrinia_progress_min_width_height);
        Context context2 = getContext();
        progressDrawable = new ProgressDrawable(context2);
        Context context3 = getContext();
        Object lock = ColorResources.LOCK;
        // The tint is resolved once here and is not refreshed on configuration or theme changes.
        int resolve = ColorResources.ColorResolver.resolve(context3, R.color.ktv_c_B2FFFFFF);
        progressDrawable.paint.setColor(resolve);
        ProgressDrawable progressDrawable3 = progressDrawable;
        setImageDrawable(progressDrawable3);
        // setVisibility reacts only to changes, so a view that starts out visible is started here;
        // onAttachedToWindow starts it again after a detach.
        if (getVisibility() == View.VISIBLE) {
            ProgressDrawable progressDrawable4 = progressDrawable;
            progressDrawable4.start();
        }
    }
}
