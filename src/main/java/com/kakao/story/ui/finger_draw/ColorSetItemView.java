/*
 * Draws a filled color circle with an optional ring: the constructor reads the border width and
 * style from XML attributes, setColor sets the fill and requests a redraw, and onDraw picks the
 * ring size from the style and selection state.
 */
package com.kakao.story.ui.finger_draw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

import app.resources.StyleableIds;

public final class ColorSetItemView extends View {
    // Shared by every instance; its stroke width is adjusted on each draw.
    public static final Paint strokePaint = new Paint();

    public int color;
    public int borderWidth;
    public final Paint fillPaint;
    public BorderStyle borderStyle;
    public final int radius;

    public ColorSetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 1;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderStyle = BorderStyle.NORMAL;

        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ColorSetItemView, 0, 0);
        // Attribute index 1 holds the border width, falling back to the color_set_item_border
        // dimension; index 0 holds the style.
        borderWidth = a.getDimensionPixelSize(1,
                getResources().getDimensionPixelSize(R.dimen.color_set_item_border));
        final int borderStyle = a.getInt(0, 0);
        a.recycle();
        // The style integer is used as an ordinal, so 0 is NORMAL, 1 is THICK, and any other value
        // throws ArrayIndexOutOfBoundsException.
        this.borderStyle = BorderStyle.values()[borderStyle];

        // strokePaint is static, so each new view resets its settings for every instance.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.purple));
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setAntiAlias(true);

        radius = ViewUtils.toPixels(getContext(), TypedValue.COMPLEX_UNIT_DIP, 32.0f) / 2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        final int cX = w / 2;
        final int cY = h / 2;

        if (borderStyle == BorderStyle.NORMAL) {
            // Insetting by half the border keeps the centered stroke inside the view, e.g. a 40x40
            // view with border 4 gives 20 - 2 = 18.
            final int strokedRadius = Math.min(cX, cY) - borderWidth / 2;
            canvas.drawCircle(cX, cY, radius - borderWidth / 2, fillPaint);
            if (isSelected()) {
                // The width is reset here because other views change the shared paint.
                strokePaint.setStrokeWidth(borderWidth);
                canvas.drawCircle(cX, cY, strokedRadius, strokePaint);
            }
        }
        else if (borderStyle == BorderStyle.THICK) {
            // With border 4 in a 40x40 view, the radius is 20 - 6 = 14, and the 12-wide stroke
            // spans 8 to 20.
            final int radius = Math.min(cX, cY) - (borderWidth * 3) / 2;
            canvas.drawCircle(cX, cY, radius, fillPaint);
            if (isSelected()) {
                strokePaint.setStrokeWidth(borderWidth * 3);
                canvas.drawCircle(cX, cY, radius, strokePaint);
            }
            else {
                strokePaint.setStrokeWidth(borderWidth);
                // The thin ring spans 10 to 14 in that example, just inside the fill's edge.
                canvas.drawCircle(cX, cY, radius - borderWidth / 2, strokePaint);
            }
        }
    }

    public final void setColor(int color) {
        this.color = color;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(this.color);
        fillPaint.setAntiAlias(true);
        invalidate();
    }

    public enum BorderStyle {
        NORMAL, THICK
    }
}
