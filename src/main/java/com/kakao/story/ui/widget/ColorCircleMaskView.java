/*
 * Paints a solid color over the whole view except a centered circle, which stays transparent so
 * whatever lies beneath shows through. The circle path is rebuilt on every layout, and setColor
 * changes the fill color and redraws.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class ColorCircleMaskView extends View {
    private int fillColor = Color.WHITE;
    private Path circlePath;

    public ColorCircleMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Draws this view in a software layer, so the path clipping in onDraw is done in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ColorCircleMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        RectF rectF = new RectF(0, 0, right - left, bottom - top);

        //circle을 그려논다.
        if(circlePath == null) {
            circlePath = new Path();
        } else {
            circlePath.reset();
        }

        // The radius is half the width, so in a 100×120 view the circle is centered at (50, 60)
        // with radius 50 and touches only the left and right edges.
        circlePath.addCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, Path.Direction.CCW);
    }

    public void setColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // DIFFERENCE keeps everything outside the circle, so drawColor fills only the area around
        // it; this relies on onLayout having built circlePath first.
        canvas.clipPath(circlePath, Region.Op.DIFFERENCE);

        canvas.drawColor(fillColor);
        canvas.restore();
    }
}
