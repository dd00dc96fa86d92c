/*
 * ImageView that derives its height from an aspect ratio and can draw a thin border. onMeasure
 * uses the size field first, then the drawable's intrinsic ratio, then a square. onDraw adds the
 * border when hasBorder is set.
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

import androidx.core.view.ViewCompat;

public class AlbumImageView extends ImageView {
    /**
     * Static, so every instance shares one Paint. Each constructor sets it to the same 1-pixel
     * black stroke at alpha 25 of 255.
     */
    public static final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Point size;
    public boolean hasBorder;

    public AlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Color();
        borderPaint.setColor(Color.argb(25, 0, 0, 0));
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public AlbumImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Color();
        borderPaint.setColor(Color.argb(25, 0, 0, 0));
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Schedules a redraw on the next animation frame so the pressed state shows.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasBorder) {
            canvas.save();
            int width = getWidth();
            int height = getHeight();

            // Lines end at width-1 and height-1 so the 1-pixel border stays inside the view's
            // bounds.
            canvas.drawLine(0, 0, width - 1, 0, borderPaint);
            canvas.drawLine(0, 0, 0, height - 1, borderPaint);
            canvas.drawLine(width - 1, 0, width - 1, height - 1, borderPaint);
            canvas.drawLine(0, height - 1, width - 1, height - 1, borderPaint);

            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the spec's size, whatever its mode. For example, width 300 with size
        // 400×200 gives a height of 200×300/400 = 150.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int w;
        int h;

        Drawable drawable = getDrawable();

        if (size != null && size.x > 0 && size.y > 0) {
            w = widthSize;
            h = (int) ((float) size.y * w / size.x);
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0 &&
                drawable.getIntrinsicHeight() > 0) {
            w = widthSize;
            h = (int) (w / (float) drawable.getIntrinsicWidth() *
                    drawable.getIntrinsicHeight());
        } else {
            w = widthSize;
            h = w;
        }

        setMeasuredDimension(widthSize,
                Math.min(h, Integer.MAX_VALUE));
    }
}
