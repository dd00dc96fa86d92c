/*
 * Row of dot images, one per page, in which the dot at the current index is marked selected so its
 * drawable can show that state. setPageCount rebuilds the dots from indicatorResource and
 * setCurrentIndex moves the selection, so setIndicatorResource must be called before setPageCount.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.story.R;

public class ViewPagerIndicator extends LinearLayout {
    public int indicatorResource;
    public int currentIndex;
    public int pageCount;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorResource(int resId) {
        indicatorResource = resId;
    }

    /**
     * Valid range is 0 to pageCount - 1. An index with no dot (a single page has none) is skipped.
     */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= pageCount) {
            throw new IndexOutOfBoundsException("index must > 0 and index > " + pageCount + ", index = " + index);
        }

        // getChildAt returns null when no dot exists, as with a single page, so such a call only
        // records the index.
        View child = getChildAt(currentIndex);
        if (child != null) {
            child.setSelected(false);
        }

        View selected = getChildAt(index);
        if (selected != null) {
            selected.setSelected(true);
        }

        currentIndex = index;
    }

    /**
     * Clears the old dots first; a count of 1 adds none and a count of 0 adds none through the
     * loop. currentIndex is not reset, so the dot at the old index is selected again if it is
     * still in range.
     */
    public void setPageCount(int count) {
        this.pageCount = count;
        removeAllViews();
        if (count == 1) {
            return;
        }

        setGravity(Gravity.CENTER_VERTICAL);

        Context context = getContext();
        int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.pager_indicator_right_margin);
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setImageResource(indicatorResource);
            addView(indicator);

            // Every dot but the last gets the right margin, so the gap sits only between dots;
            // e.g. 3 pages give two gaps.
            if (i < count - 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                params.rightMargin = rightMargin;
                indicator.setLayoutParams(params);
            }

            if (i == currentIndex) {
                indicator.setSelected(true);
            }
        }
    }
}
