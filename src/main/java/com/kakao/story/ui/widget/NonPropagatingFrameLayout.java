/*
 * A FrameLayout that can show a pressed state of its own while its children keep drawing their
 * normal state, because the method that would pass the state down does nothing.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NonPropagatingFrameLayout extends FrameLayout {

    public NonPropagatingFrameLayout(final Context context) {
        super(context);
    }

    public NonPropagatingFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    //Does not propagate the pressed state to children.
    @Override
    protected void dispatchSetPressed(final boolean pressed) {
    }
}
