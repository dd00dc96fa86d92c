/*
 * A FrameLayout that clips its canvas to a rounded rectangle before its own onDraw. The XML corner
 * radius is spread into radiusArray by ArticleCornerType.Companion.applyCornerRadii according to
 * cornerType, which defaults to ALL. onSizeChanged records the view bounds as bitmapRect. onDraw
 * uses customRect when set, otherwise bitmapRect, recomputes the radii, rebuilds clipPath and
 * clips to it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.resources.StyleableIds;

import com.kakao.story.ui.article_detail.ArticleCornerType;

public final class RoundFrameLayout extends FrameLayout implements RoundedCornerView {

    public final Path clipPath;

    public float cornerRadius;
    public ArticleCornerType cornerType;
    public RectF customRect;

    public RectF bitmapRect;

    /**
     * Eight values, an x/y radius pair for each corner, in the order Path.addRoundRect expects.
     */
    public final float[] radiusArray;

    public final int[] attrArray;

    @Override
    public Path getClipPath() {
        return this.clipPath;
    }

    @Override
    public float getCornerRadius() {
        return this.cornerRadius;
    }

    @Override
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    @Override
    public ArticleCornerType getCornerType() {
        return this.cornerType;
    }

    public void setCornerType(ArticleCornerType cornerType) {
        this.cornerType = cornerType;
    }

    @Override
    public RectF getCustomRect() {
        return this.customRect;
    }

    public void setCustomRect(RectF rect) {
        this.customRect = rect;
    }

    @Override
    public RectF getBitmapRect() {
        return this.bitmapRect;
    }

    @Override
    public void setBitmapRect(RectF rect) {
        this.bitmapRect = rect;
    }

    @Override
    public float[] getRadiusArray() {
        return this.radiusArray;
    }

    @Override
    public int[] getAttrArray() {
        return this.attrArray;
    }

    @Override
    public int getAttrRadiusIndex() {
        return 0;
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.clipPath = new Path();
        this.radiusArray = new float[8];
        this.cornerType = ArticleCornerType.ALL;
        // Assigned before attributes are read, because getAttrArray supplies the attribute set.
        this.attrArray = StyleableIds.ROUND_FRAME_LAYOUT;

        TypedArray ta = context.obtainStyledAttributes(attrs, this.getAttrArray(), 0, 0);
        if (ta != null) {
            // The radii are also recomputed on each draw, so a later setCornerRadius or
            // setCornerType takes effect on the next draw.
            if (ta.hasValue(0)) {
                this.setCornerRadius(
                        ta.getDimension(getAttrRadiusIndex(), 0.0F));
                float radius = this.getCornerRadius();
                float[] radii = this.getRadiusArray();
                ArticleCornerType.Companion.applyCornerRadii(this.getCornerType(), radius, radii);
            }
        }

        if (ta != null) {
            ta.recycle();
        }

        // A FrameLayout skips onDraw by default, so drawing is turned on for the clip to be
        // applied.
        this.setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        // A zero-sized view is drawn without a clip.
        if (width != 0) {
            if (height != 0) {
                RectF rect = this.getCustomRect();
                // Before the first size change, and with no customRect, both rectangles are null
                // and no clip is applied.
                if (rect == null) {
                    rect = this.getBitmapRect();
                }

                if (rect != null) {
                    float radius = this.getCornerRadius();
                    float[] radii = this.getRadiusArray();
                    ArticleCornerType.Companion.applyCornerRadii(this.getCornerType(), radius, radii);
                    this.getClipPath().reset();
                    Path path = this.getClipPath();
                    RectF roundRect = this.getCustomRect();
                    if (roundRect == null) {
                        roundRect = rect;
                    }

                    Path.Direction direction = Path.Direction.CW;
                    path.addRoundRect(roundRect, this.getRadiusArray(), direction);
                    canvas.clipPath(this.getClipPath());
                }
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.setBitmapRect(new RectF(0.0F, 0.0F, (float) w, (float) h));
    }
}
