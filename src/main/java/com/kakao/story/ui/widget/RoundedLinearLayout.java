/*
 * LinearLayout that hands rounded-corner drawing and touch events to a RoundedCornerDelegate,
 * which is not created in the layout editor preview. Size changes are passed on so the delegate
 * knows the bounds.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class RoundedLinearLayout extends LinearLayout {
    private RoundedCornerDelegate roundedCornerDelegate;

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            roundedCornerDelegate = new RoundedCornerDelegate(this, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean result = super.onTouchEvent(event);
        roundedCornerDelegate.handleTouchEvent(event);
        return result;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Forces a redraw after each pressed-state change.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Corners are drawn after super.draw, so they paint over the background and children.
        if (roundedCornerDelegate != null)
            roundedCornerDelegate.drawCorners(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundedCornerDelegate != null)
            roundedCornerDelegate.setSize(w, h);
    }
}
