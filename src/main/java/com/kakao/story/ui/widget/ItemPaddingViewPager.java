package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of feed cards whose pages are drawn into the horizontal padding too, so the neighbouring
 * cards peek in at both sides.
 */
public class ItemPaddingViewPager extends SafeViewPager {

    public ItemPaddingViewPager(Context context) {
        this(context, null);
    }

    public ItemPaddingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }
}
