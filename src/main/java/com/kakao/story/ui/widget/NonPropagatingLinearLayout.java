/*
 * A LinearLayout that can take every touch away from its children while interceptTouches is set.
 * It never passes its pressed state down, so pressing the layout does not highlight its children.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NonPropagatingLinearLayout extends LinearLayout {
    public boolean interceptTouches = false;

    public NonPropagatingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouches ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void dispatchSetPressed(boolean pressed) {
        /** Don't dispatch this event to our children */
    }
}
