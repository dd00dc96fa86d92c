/*
 * A linear layout whose empty dispatchSetPressed keeps its pressed state from reaching its
 * children, so they keep their normal look while it is pressed.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NonPropagatingLinearLayout extends LinearLayout {
    public NonPropagatingLinearLayout(Context context) {
        super(context);
    }

    public NonPropagatingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {

    }
}
