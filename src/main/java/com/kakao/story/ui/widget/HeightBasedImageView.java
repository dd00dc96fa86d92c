/*
 * Sizes an ImageView from its given height, taking its width from an aspect ratio capped at the
 * screen width minus two side margins. It can also draw a translucent one-line border just inside
 * its edges. onMeasure prefers the ratio field, falls back to the drawable's intrinsic size and
 * otherwise measures square. onDraw adds the border only when hasBorder is set.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

import util.DensityUtil;

public class HeightBasedImageView extends ImageView {
    /**
     * Shared by every instance, so the stroke width each constructor sets applies to all of them,
     * with the last one constructed winning.
     */
    public static final Paint borderPaint = new Paint();
    public final int maxWidth;
    public final float strokeWidth;
    public int measuredHeight;
    public int measuredWidth;
    public Point ratio;
    public boolean hasBorder = false;

    public HeightBasedImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeightBasedImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.hashtag_media_movie_left_right_margin) * 2;
        strokeWidth = ViewUtils.toPixelSize(context, 1, 0.5f);
        borderPaint.setStrokeWidth(strokeWidth);
        maxWidth = DensityUtil.getScreenWidth(0) - dimensionPixelSize;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasBorder) {
            canvas.save();
            int width = getWidth();
            int height = getHeight();
            // Insetting by half the stroke keeps the centered stroke inside the view; with a 2px
            // stroke the rectangle runs from 1 to width-1.
            float halfStroke = strokeWidth / 2.0f;
            canvas.drawRect(halfStroke, halfStroke, ((float) width) - halfStroke, ((float) height) - halfStroke, borderPaint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height size is used whatever the spec mode, and the width spec is not consulted at
        // all.
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (ratio == null || ratio.x <= 0 || ratio.y <= 0) {
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                measuredWidth = measuredHeight;
            } else {
                measuredWidth = (int) (((float) drawable.getIntrinsicWidth() / ((float) drawable.getIntrinsicHeight())) * ((float) measuredHeight));
                if (measuredWidth >= maxWidth) {
                    measuredWidth = maxWidth;
                }
            }
        } else {
            // For a 16:9 ratio and a height of 180 the width is 16/9*180 = 320 before the cap, and
            // the int cast drops any fraction.
            measuredWidth = (int) (((float) ratio.x / ((float) ratio.y)) * ((float) measuredHeight));
            if (measuredWidth >= maxWidth) {
                measuredWidth = maxWidth;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Only stores the flag, which onDraw reads on the next draw.
     */
    public void setBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    static {
        new Color();
        // Alpha 77 out of 255 gives black at about 30% opacity, drawn as an outline only.
        borderPaint.setColor(Color.argb(77, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
    }
}
