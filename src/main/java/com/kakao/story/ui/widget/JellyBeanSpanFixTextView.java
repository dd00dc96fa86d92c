package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the span-fixing TextView: the measuring fix is the one the in-app browser's
 * JellyBeanSpanFixTextView holds.
 */
public class JellyBeanSpanFixTextView extends com.kakao.adfit.common.inappbrowser.widget.JellyBeanSpanFixTextView {

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
