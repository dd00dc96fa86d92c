package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list under the name that the sticker editor's layout and ParentViewPager use.
 */
public class HorizontalListView2 extends HorizontalListView {

    public HorizontalListView2(Context context) {
        super(context);
    }

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
