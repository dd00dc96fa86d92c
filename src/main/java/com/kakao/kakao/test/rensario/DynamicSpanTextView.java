/*
 * A TextView subclass with no behaviour of its own; both constructors pass their arguments
 * straight to TextView.
 */
package com.kakao.kakao.test.rensario;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DynamicSpanTextView extends TextView {

    public DynamicSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands defStyleAttr on to TextView, so theme styling works as usual.
     */
    public DynamicSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
