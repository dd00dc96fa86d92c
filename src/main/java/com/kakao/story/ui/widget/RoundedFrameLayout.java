/*
 * Frame layout with the same corner handling as RoundedDividedLinearLayout: a
 * RoundedCornerDelegate built from the layout attributes receives touches, sizes and a final draw
 * call over the children.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {

    private RoundedCornerDelegate cornerHelper;

    public RoundedFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initCorners(attrs);
    }

    public RoundedFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initCorners(attrs);
    }

    /**
     * Both constructors share this. In edit mode no delegate is created, and draw and
     * onSizeChanged then skip the corner work.
     */
    private void initCorners(final AttributeSet attrs) {
        if (!isInEditMode()) {
            cornerHelper = new RoundedCornerDelegate(this, attrs);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean handled = super.onTouchEvent(event);
        cornerHelper.handleTouchEvent(event);
        return handled;
    }

    @Override
    public void setPressed(final boolean pressed) {
        super.setPressed(pressed);

        // Update the surface information every time the pressed state has changed.
        postInvalidate();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw so the corners are painted on top of the background and the
        // children.
        if(cornerHelper != null) cornerHelper.drawCorners(canvas);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(cornerHelper != null) cornerHelper.setSize(w, h);
    }
}
