/*
 * Keeps the text size at the largest 1px step down from a ceiling at which the laid-out text fits,
 * and refits when the text, the view size, the kept-free margins or the ceiling change. A
 * setTextSize call from outside sets the ceiling. fitText measures candidate sizes with a copy of
 * the paint and applies the result through the superclass, and the fitting flag keeps that call
 * from becoming the new ceiling.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The text of a message: shrinks its text size, from the size it was given down to 12sp, until the
 * whole text fits the view's height less the space kept free above (viewTop) and below
 * (viewBottom) it, as AutoResizeEditText does for the editor.
 */
public class AutoResizeTextView extends TextView {
    private final TextPaint testPaint = new TextPaint();
    private final float minTextSize;
    /**
     * Ceiling in pixels: the text size at construction, then the size from each setTextSize call
     * not made by fitText.
     */
    private float maxTextSize;
    private int viewTop;
    private int viewBottom;
    private boolean fitting;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp converted to pixels; at a scaled density of 3 this is 36px.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, getResources().getDisplayMetrics());
        this.maxTextSize = getTextSize();
    }

    /** Space in pixels kept free above the text. */
    public final void setViewTop(int viewTop) {
        this.viewTop = viewTop;
        fitText();
    }

    /** Space in pixels kept free below the text. */
    public final void setViewBottom(int viewBottom) {
        this.viewBottom = viewBottom;
        fitText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Skipped while fitText applies its own size, so a fitted size never lowers the ceiling.
        if (!fitting) {
            this.maxTextSize = getTextSize();
            fitText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            fitText();
        }
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom() - viewTop - viewBottom;
        // Before layout the width is 0, so nothing is fitted until the view has a content area.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        float size = maxTextSize;
        // Measuring uses a copy, so the view's own paint keeps its size until a result is chosen.
        testPaint.set(getPaint());
        // Tries the ceiling first, then 1px less each time, and stops at the first size whose
        // layout height fits; with a ceiling of 48px where 44px is the first fit, it tries 48, 47,
        // 46, 45 and 44.
        while (size > minTextSize) {
            testPaint.setTextSize(size);
            StaticLayout layout = new StaticLayout(text, testPaint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= height) {
                break;
            }
            size -= 1.0f;
        }
        // The loop can end below the floor: with a ceiling of 48px, a floor of 36.5px and no size
        // that fits, it stops at 36px, which is raised to 36.5px.
        size = Math.max(size, minTextSize);
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }
}
