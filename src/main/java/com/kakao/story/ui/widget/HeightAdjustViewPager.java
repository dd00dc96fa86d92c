/*
 * Sizes the pager's height to the natural height of one chosen child. It measures that child with
 * unbounded height, then measures again with that height fixed exactly. With fewer children than
 * the chosen index, the incoming height spec is used.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.resources.StyleableIds;

public class HeightAdjustViewPager extends SafeViewPager {
    /**
     * Index of the child whose height sets the pager's height. It comes from the first styleable
     * attribute and defaults to 0.
     */
    public int measureChildIndex = 0;
    public HeightAdjustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableIds.heightAdjustViewPager);
            measureChildIndex = attributes.getInt(0, 0);
            attributes.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates measured children, so the chosen child can be measured next.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        if (childCount > measureChildIndex) {
            View view = getChildAt(measureChildIndex);
            // An unspecified height lets the child report its full content height.
            view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        // The second pass gives the pager and its children the fixed height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
