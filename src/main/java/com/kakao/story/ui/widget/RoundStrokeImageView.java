/*
 * Draws a RoundImageView and then outlines the same rounded rectangle with a 0.5 dp stroke. The
 * outline reuses the parent's customRect or viewRect and radiusArray, so it follows the clip
 * shape.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.kakao.story.R;
import compat.ColorResources;
import util.DensityUtil;

/**
 * Custom imageview, rectangle image with rounded corner.
 */
public class RoundStrokeImageView extends RoundImageView {

    public final Paint strokePaint;
    public final Path strokePath;


    public RoundStrokeImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundStrokeImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Flag 1 turns on anti-aliasing so the thin outline stays smooth.
        this.strokePaint = new Paint(1);
        this.strokePath = new Path();
        Object lock = ColorResources.LOCK;
        this.strokePaint.setColor(ColorResources.ColorResolver.getColor(context, R.color.black_5));
        this.strokePaint.setStrokeWidth(DensityUtil.dpToPx(0.5f));
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override // com.kakao.story.ui.widget.RoundImageView, android.widget.ImageView, android.view.View
    public final void onDraw(Canvas canvas) {
        // The parent clips and draws the image first, so the stroke is painted on top of it.
        super.onDraw(canvas);
        RectF customRect = getCustomRect();
        if (customRect == null && (customRect = getViewRect()) == null) {
            return;
        }
        this.strokePath.reset();
        // The path is rebuilt each frame, so radii changed through fillRadiusArray show up in the
        // outline on the next draw.
        this.strokePath.addRoundRect(customRect, getRadiusArray(), Path.Direction.CW);
        canvas.drawPath(this.strokePath, this.strokePaint);
    }
}
