/*
 * Clips the image to a circle built in onLayout from the view bounds and can draw a circular
 * border on top. onDraw relies on onLayout having run first, because clipPath is created there.
 * This class never sets borderEnabled, so the border appears only once a caller sets it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleCircleImageView extends ImageView {

    public Path clipPath;
    public RectF bounds;
    public Paint borderPaint;
    /** Draws a circle border with borderPaint around the image. */
    public boolean borderEnabled;


    public SimpleCircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public SimpleCircleImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initPaint();
    }

    public final void initPaint() {
        // Layer type 1 is software rendering, so the path clip in onDraw is drawn by the software
        // renderer.
        setLayerType(1, null);
        borderPaint = new Paint();
        // Stroke width 1 px; the border radius in onDraw is pulled in by half of it so the stroke
        // stays inside the view.
        borderPaint.setStrokeWidth(1.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
        // Restoring before the border keeps the border from being clipped to the circle.
        canvas.restore();
        if (borderEnabled) {
            // Example: a 100 by 80 view with the 1 px stroke gives radius 40 - 0.5 = 39.5.
            float radius = Math.min(getWidth(), getHeight()) / 2.0f - borderPaint.getStrokeWidth() / 2.0f;
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, borderPaint);
        }
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds = new RectF(0.0f, 0.0f, (float) (right - left), (float) (bottom - top));
        if (clipPath == null) {
            clipPath = new Path();
        } else {
            clipPath.reset();
        }
        // The radius is half the width, so on a non-square view the circle is sized by the width
        // alone.
        clipPath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, Path.Direction.CCW);
    }
}
