/*
 * A view whose background is an animated ProgressDrawable. Thickness, auto-start and color are
 * read once from XML attributes at construction, with resource defaults for each. Attaching to a
 * window or becoming visible starts the drawable only when auto-start is on. Detaching or hiding
 * cancels a running animator set and drops it. Every start and stop puts startAngle back to -90,
 * so the next run begins from the same angle.
 */
package com.kakao.story.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.story.R;
import progress.ProgressDrawable;
import app.resources.StyleableIds;

public class StoryLoadingProgress extends View {
    public ProgressDrawable drawable;
    public boolean autoStart;
    public int thickness;
    public int color;


    public StoryLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public StoryLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs, defStyleAttr);
    }


    /**
     * Attribute index 2 is the stroke thickness, 0 the auto-start flag and 1 the color, and each
     * falls back to a resource value when absent. The TypedArray is recycled before the drawable
     * is built, so it must not be read after that point.
     */
    public final void initFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, StyleableIds.storyLoadingProgress, defStyleAttr, 0);
        final Resources res = getResources();
        thickness = a.getDimensionPixelSize(
                2,
                res.getDimensionPixelSize(R.dimen.clp_default_thickness));
        autoStart = a.getBoolean(
                0,
                res.getBoolean(R.bool.clp_default_anim_autostart));
        if (a.hasValue(1)) {
            color = a.getColor(1,
                    res.getColor(R.color.purple));
        } else {
            color = res.getColor(R.color.purple);
        }
        a.recycle();
        ProgressDrawable progressDrawable = new ProgressDrawable();
        progressDrawable.strokeWidth = 8;
        progressDrawable.paint = new Paint();
        progressDrawable.strokeWidth = thickness;
        // The paint kept on the drawable is an anti-aliased stroke whose width equals thickness,
        // so the XML thickness becomes the stroke width in pixels.
        progressDrawable.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressDrawable.paint.setColor(color);
        progressDrawable.paint.setStyle(Paint.Style.STROKE);
        progressDrawable.paint.setStrokeWidth(thickness);
        progressDrawable.paint.setStrokeCap(Paint.Cap.BUTT);
        progressDrawable.bounds = new RectF();
        // count, duration and startAngle are fixed here rather than taken from attributes.
        progressDrawable.count = 3;
        progressDrawable.duration = 4000;
        progressDrawable.startAngle = -90.0F;
        drawable = progressDrawable;
        setBackgroundDrawable(drawable);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart && drawable != null) {
            drawable.startAngle = -90.0F;
            drawable.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawable != null) {
            // Only a running set is cancelled and cleared; a set that is not running is left in
            // place.
            AnimatorSet animatorSet = drawable.animatorSet;
            if (animatorSet != null && animatorSet.isRunning()) {
                drawable.animatorSet.cancel();
                drawable.animatorSet = null;
            }
            drawable.startAngle = -90.0F;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE starts the drawable only when auto-start is on, like attaching does. INVISIBLE
        // and GONE stop it whatever auto-start says, like detaching does.
        if (visibility == VISIBLE) {
            if (autoStart && drawable != null) {
                drawable.startAngle = -90.0F;
                drawable.start();
            }
        } else if (visibility == INVISIBLE || visibility == GONE) {
            if (drawable != null) {
                AnimatorSet animatorSet = drawable.animatorSet;
                if (animatorSet != null && animatorSet.isRunning()) {
                    drawable.animatorSet.cancel();
                    drawable.animatorSet = null;
                }
                drawable.startAngle = -90.0F;
            }
        }
    }

}
