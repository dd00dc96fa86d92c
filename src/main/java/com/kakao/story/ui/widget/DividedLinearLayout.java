/*
 * Draws the dividers after the children in dispatchDraw, so each line is painted over child
 * content. A line goes before every non-GONE child that has a non-GONE child before it; INVISIBLE
 * children still count. Each line ends where the child's margin begins and reaches back by the
 * thickness. It spans the padded cross axis, less the inset at both ends.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.StyleableIds;

/**
 * LinearLayout that draws a line between each two visible children: across the layout for a
 * vertical one, from top to bottom for a horizontal one. Attributes (StyleableIds.DIVIDED_LINEAR_LAYOUT):
 * 0 line color, 1 line thickness, 2 inset at both ends of each line.
 */
public class DividedLinearLayout extends LinearLayout {

    private final Paint dividerPaint = new Paint();
    private int dividerThickness;
    private int dividerInset;

    public DividedLinearLayout(Context context) {
        this(context, null);
    }

    public DividedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black unless the XML sets a colour.
        int color = 0x1A000000;
        // Half the density, rounded, and at least 1px: density 3 gives 2px and density 0.75 gives
        // 1px.
        dividerThickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2f));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DIVIDED_LINEAR_LAYOUT);
            color = a.getColor(0, color);
            dividerThickness = a.getDimensionPixelSize(1, dividerThickness);
            dividerInset = a.getDimensionPixelSize(2, 0);
            a.recycle();
        }
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
        // A ViewGroup sets the no-draw flag by default; this clears it.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View previous = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (previous != null) {
                if (getOrientation() == VERTICAL) {
                    // Example: a child top of 100 with a top margin of 8 and a thickness of 2
                    // gives a line from y 90 to 92, just above the margin.
                    int top = child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin;
                    canvas.drawRect(getPaddingLeft() + dividerInset, top - dividerThickness,
                            getWidth() - getPaddingRight() - dividerInset, top, dividerPaint);
                } else {
                    int left = child.getLeft() - ((LayoutParams) child.getLayoutParams()).leftMargin;
                    canvas.drawRect(left - dividerThickness, getPaddingTop() + dividerInset,
                            left, getHeight() - getPaddingBottom() - dividerInset, dividerPaint);
                }
            }
            previous = child;
        }
    }
}
