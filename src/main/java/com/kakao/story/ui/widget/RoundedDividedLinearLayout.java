/*
 * Divided linear layout whose rounded corners are drawn by a RoundedCornerDelegate. The delegate
 * gets each touch event after normal handling, the new size on every size change, and a draw call
 * over the finished content. It is not created in edit mode, so drawing and resizing skip it
 * there.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RoundedDividedLinearLayout extends DividedLinearLayout {

    private RoundedCornerDelegate cornerHelper;

    public RoundedDividedLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            cornerHelper = new RoundedCornerDelegate(this, attrs);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean handled = super.onTouchEvent(event);
        // The returned value comes only from the superclass; the delegate's handling does not
        // change it.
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
        if(cornerHelper != null) cornerHelper.drawCorners(canvas);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(cornerHelper != null) cornerHelper.setSize(w, h);
    }
}
