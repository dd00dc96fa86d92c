/*
 * Adds nothing to HeightAdjustViewPager; both constructors call its constructor with context and
 * attrs only.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public final class FeedOperationViewPager extends HeightAdjustViewPager {

    public FeedOperationViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedOperationViewPager(Context context, AttributeSet attrs, int i) {
        super(context, attrs);
    }
}
