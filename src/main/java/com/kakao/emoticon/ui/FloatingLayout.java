/*
 * Arranges children left to right in rows and starts a new row when the next child, with its
 * horizontal margins, would overflow the content width. onMeasure walks the children once to find
 * the widest row, the number of rows and the stacked row height, and stores the last two in
 * lineCount and contentHeight. onLayout reads those fields, so it depends on an earlier measure
 * pass. onLayout repeats the same wrapping walk and hands each finished row to layoutLine, which
 * sets horizontal positions from gravity and justify. Children must carry
 * FrameLayout.LayoutParams, because every pass casts to that type.
 */
package com.kakao.emoticon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import resources.FloatingLayoutStyleable;

public class FloatingLayout extends ViewGroup {

    /**
     * With FILL_HORIZONTAL gravity, this also places spare row width before the first child and
     * after the last, not only between children.
     */
    public boolean justify;
    /**
     * onMeasure writes the number of rows here and the summed row heights, without padding, in
     * contentHeight; onLayout uses both for vertical gravity.
     */
    public int lineCount;
    public int contentHeight;

    public int gravity = Gravity.TOP | Gravity.START;

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, FloatingLayoutStyleable.styleable);
        // Index 0 of the styleable array is read as the gravity; when it is absent, the top-start
        // default is kept.
        gravity = typedArray.getInt(0, Gravity.TOP | Gravity.START);
        typedArray.recycle();
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, FloatingLayoutStyleable.styleable, defStyle, 0);
        gravity = typedArray.getInt(0, Gravity.TOP | Gravity.START);
        typedArray.recycle();
    }
    
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FrameLayout.LayoutParams(p);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthSize -= getPaddingLeft() + getPaddingRight();
        heightSize -= getPaddingTop() + getPaddingBottom();

        int posX = 0;
        int posY = 0;
        int maxLineWidth = 0;
        int maxLineHeight = 0;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();

            // Height used is posY, so each child can claim only the height left below the rows
            // already stacked; AT_MOST width lets a child be narrower than the row.
            measureChildWithMargins(v,
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), 0,
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST), posY);

            int measureW = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            
            // Wrap: close the current row by adding its tallest child to posY, then start a new
            // row at x = 0 with this child.
            if (posX + measureW > widthSize) {
                posY += maxLineHeight;
                ++line;
                posX = 0;
                maxLineHeight = 0;
            }
            posX += measureW;
            maxLineWidth = Math.max(posX, maxLineWidth);
            maxLineHeight = Math.max(v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, maxLineHeight);

        }

        // Rows are closed only on a wrap, so the last row's height is added here.
        posY += maxLineHeight;
        this.lineCount = line;
        this.contentHeight = posY;

        int contentWidth = Math.max(getSuggestedMinimumWidth(), maxLineWidth + getPaddingLeft() + getPaddingRight());
        int contentHeight = Math.max(getSuggestedMinimumHeight(), posY + getPaddingTop() + getPaddingBottom());

        // An EXACTLY spec replaces the computed size; any other mode keeps the content size
        // without limiting it to the spec size.
        contentWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? 
                MeasureSpec.getSize(widthMeasureSpec) : contentWidth;
        contentHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? 
                MeasureSpec.getSize(heightMeasureSpec) : contentHeight;
        
        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    public final void onLayout(boolean changed, int parentLeft, int parentTop, int parentRight, int parentBottom) {
        int start = 0;
        int linePosW = 0;
        int linePosH = getPaddingTop();
        int lineMaxH = 0;

        int lineSpace = 0;
        
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int contentWidth = getMeasuredWidth() - horizontalPadding;
        final int contentHeight = getMeasuredHeight() - verticalPadding;

        // Vertical gravity sets the top of the first row. Example for CENTER_VERTICAL: 400 px of
        // space and 300 px of rows shift the first row 50 px below the top padding.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.TOP:
            break;
        case Gravity.CENTER_VERTICAL:
            linePosH += (contentHeight - this.contentHeight) / 2;
            break;
        case Gravity.BOTTOM:
            linePosH = getMeasuredHeight() - getPaddingBottom() - this.contentHeight;
            break;
        case Gravity.FILL_VERTICAL:
            // Spare height is split into lineCount + 1 equal gaps above, between and below the
            // rows. Example: 100 px spare over 3 rows gives 25 px gaps, and every row advance also
            // adds lineSpace.
            lineSpace = (contentHeight - this.contentHeight) / (lineCount + 1);
            linePosH += lineSpace;
            break;
        default:
            break;
        }

        for (int i = 0, size = getChildCount(); i < size; i++) {
            View v = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            int childW = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same wrap test as onMeasure, but against the measured width minus padding; the
            // finished row [start, i) is placed before advancing.
            if (linePosW + childW > contentWidth) {
                layoutLine(start, i, linePosH);
                linePosH += lineMaxH + lineSpace;
                linePosW = 0;
                lineMaxH = 0;
                start = i;
            }

            linePosW += childW;
            lineMaxH = Math.max(v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, lineMaxH);
        }
        // The last row never triggers a wrap, so it is placed here.
        layoutLine(start, getChildCount(), linePosH);
    }
    
    /**
     * Places children [start, end) on a line whose top is at posH, each below its top margin, and
     * positions them horizontally by gravity.
     */
    public final void layoutLine(int start, int end, int posH) {
        // The first pass sums the margin-inclusive widths to get the row width that gravity needs.
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = start; i < end; i++) {
            View v = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            lineWidth += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, lineHeight);
        }

        int posW = getPaddingLeft();
        // Masking with HORIZONTAL_GRAVITY_MASK drops the relative-direction bit, so START and END
        // fall into the LEFT and RIGHT cases. Example for CENTER_HORIZONTAL: width 320, padding 10
        // on each side and row width 200 give posW = 10 + (300 - 200) / 2 = 60.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            posW = getPaddingLeft();
            break;
        case Gravity.CENTER_HORIZONTAL:
            posW = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lineWidth) / 2;
            break;
        case Gravity.RIGHT:
            posW = getMeasuredWidth() - getPaddingRight() - lineWidth;
            break;
        case Gravity.FILL_HORIZONTAL:
            posW = getPaddingLeft();
            break;
        default:
            posW = getPaddingLeft();
            break;
        }

        int itemDelta = 0;
        // Gap added after each child, only for FILL_HORIZONTAL rows of two or more children.
        // Example: 300 px inner width, a 240 px row and 4 children give 60 / 3 = 20 px; with
        // justify the divisor becomes 5, giving 12 px.
        if (((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) && 
                (end - start) > 1)
            itemDelta = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lineWidth) / 
                    (end - start - 1 + (justify ? 2 : 0));

        // With justify, the first child is also shifted right by one gap.
        int deltaW = justify ? itemDelta : 0;
        for (int i = start; i < end; i++) {
            View v = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            // deltaW holds the running offset from posW, so each child starts after the previous
            // child's width, margins and gap.
            int childLeft = posW + deltaW + lp.leftMargin;
            v.layout(childLeft, posH + lp.topMargin, childLeft + v.getMeasuredWidth(), posH + lp.topMargin + v.getMeasuredHeight());
            deltaW += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + itemDelta;
        }
    }

    public void setJustify(boolean justify) {
    	this.justify = justify;
    }

}
