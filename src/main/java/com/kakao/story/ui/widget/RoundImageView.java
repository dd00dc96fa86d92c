/*
 * Clips an image to a rounded rectangle whose per-corner radii sit in radiusArray, and can animate
 * the corner radius through a ValueAnimator. The clip rectangle is customRect when it is set, else
 * viewRect, which onSizeChanged refreshes to the view bounds. onDraw skips drawing entirely until
 * one of the two rectangles exists. Inside this class radiusArray is filled only by
 * fillRadiusArray, which hands cornerType and a radius to ArticleCornerType's helper.
 * setCornerRadius and setCornerType therefore do not change the drawn corners until
 * fillRadiusArray runs again.
 */
package com.kakao.story.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import animation.IntAnimatorProvider;
import app.resources.StyleableIds;
import com.kakao.story.ui.article_detail.ArticleCornerType;

public class RoundImageView extends AppCompatImageView implements IntAnimatorProvider {
    public static final int DEFAULT_CORNER_TYPE = 0;

    /**
     * Reused across onDraw calls and reset each time, so no Path is allocated per frame.
     */
    public final Path path;
    public RectF customRect;
    public RectF viewRect;
    public float cornerRadius;
    /**
     * Eight values, an x and a y radius for each of the four corners, in the layout
     * Path.addRoundRect expects; all zero until fillRadiusArray runs, which gives square corners.
     */
    public final float[] radiusArray;
    public ArticleCornerType cornerType;

    public RoundImageView(Context context, AttributeSet attributeSet) {
        // Bit 2 of mask 4 is clear (4 & 2 == 0), so the attribute set is kept and defStyleAttr
        // becomes 0.
        this(context, attributeSet, 4, 0);
    }

    public RoundImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.path = new Path();
        this.radiusArray = new float[8];
        this.cornerType = ArticleCornerType.TOP;
        // With both default arguments 0, values come only from the attribute set and its style,
        // not from a theme default.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.ROUND_IMAGE_VIEW, 0, 0);
        if (obtainStyledAttributes != null && obtainStyledAttributes.hasValue(1)) {
            // Read before the flag below so fillRadiusArray uses the XML radius; without this
            // attribute cornerRadius stays 0.
            this.cornerRadius = obtainStyledAttributes.getDimension(1, 0.0f);
        }
        // Corners are rounded at construction only when this boolean attribute is present and
        // true; otherwise radiusArray stays all zero.
        if (obtainStyledAttributes != null && obtainStyledAttributes.hasValue(0) && obtainStyledAttributes.getBoolean(0, false)) {
            fillRadiusArray(this.cornerRadius, this.radiusArray);
        }
        if (obtainStyledAttributes != null) {
            // The TypedArray goes back to the framework pool here and must not be read afterwards.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Bit 2 of the mask drops the attribute set; the style attribute is always 0.
     */
    public RoundImageView(Context context, AttributeSet attributeSet, int defaultsMask, int unused) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, 0);
    }

    /**
     * Animates the corner radius down to 0 when the start value is below the end value,
     * otherwise from 0 up to the corner radius.
     */
    @Override
    public final ValueAnimator createAnimator(int startValue, int endValue) {
        ValueAnimator valueAnimatorOfFloat;
        // Example: startValue 0 and endValue 1 shrink the corners from cornerRadius to 0; equal
        // values take the else branch and grow them from 0.
        if (startValue < endValue) {
            valueAnimatorOfFloat = ValueAnimator.ofFloat(this.cornerRadius, 0.0f);
        } else {
            valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, this.cornerRadius);
        }
        valueAnimatorOfFloat.setInterpolator(new AccelerateInterpolator());
        valueAnimatorOfFloat.addUpdateListener(new com.google.android.material.search.CornerRadiusUpdateListener(3, this));
        return valueAnimatorOfFloat;
    }

    /**
     * Reads cornerType at call time, so a later setCornerType needs another call here before the
     * corners change.
     */
    public final void fillRadiusArray(float radius, float[] radii) {
        ArticleCornerType.ArticleCornerUtil articleCornerUtil = ArticleCornerType.Companion;
        ArticleCornerType articleCornerType = this.cornerType;
        articleCornerUtil.getClass();
        ArticleCornerType.ArticleCornerUtil.applyCornerRadii(articleCornerType, radius, radii);
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final ArticleCornerType getCornerType() {
        return this.cornerType;
    }

    public final RectF getCustomRect() {
        return this.customRect;
    }

    public final float[] getRadiusArray() {
        return this.radiusArray;
    }

    public final RectF getViewRect() {
        return this.viewRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable or a zero size nothing is drawn at all, not even the unclipped image.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF rectF = this.customRect;
        // Falls back to viewRect; before the first onSizeChanged both can be null, and the frame
        // is skipped.
        if (rectF == null && (rectF = this.viewRect) == null) {
            return;
        }
        this.path.reset();
        Path path = this.path;
        // clipRect ends up equal to rectF above: customRect when it is set, else viewRect.
        RectF clipRect = this.customRect;
        if (clipRect == null) {
            clipRect = rectF;
        }
        path.addRoundRect(clipRect, this.radiusArray, Path.Direction.CW);
        // The clip must be applied before super.onDraw so image pixels outside the rounded
        // rectangle are dropped.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new RectF on every size change, so a rectangle passed earlier to setViewRect is
        // replaced.
        this.viewRect = new RectF(0.0f, 0.0f, w, h);
    }

    public final void setCornerRadius(float f) {
        this.cornerRadius = f;
    }

    public final void setCornerType(ArticleCornerType articleCornerType) {
        this.cornerType = articleCornerType;
    }

    public final void setCustomRect(RectF rectF) {
        this.customRect = rectF;
    }

    public final void setViewRect(RectF rectF) {
        this.viewRect = rectF;
    }
}
