/*
 * Shows one dot per page in a horizontal row and marks the current page through each dot's
 * selected state. setTotalCount rebuilds the dots and selects the first; setCurrentIndex and
 * getCurrentIndex then write and read selection on those same children.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import util.DensityUtil;
import com.kakao.story.R;
import com.kakao.story.styles.ViewPagerDotIndicatorStyle;

/**
 * 둥근 점 모양의 인디케이터
 */
public class ViewPagerDotIndicator extends LinearLayout {
    private int totalCount;
    private int indicatorDrawableId = R.drawable.select_pager_indicator;
    private int dotMargin;

    public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ViewPagerDotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Without attributes the margin falls back to 6dp and the drawable keeps its field default.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewPagerDotIndicatorStyle.ViewPagerDotIndicator);
            try {
                // Values are read by position, index 3 for the drawable and index 0 for the
                // margin; recycle runs even if a read throws.
                indicatorDrawableId = typedArray.getResourceId(3, R.drawable.select_pager_indicator);
                dotMargin = typedArray.getDimensionPixelSize(0, DensityUtil.dpToPx(6f));
            } finally {
                typedArray.recycle();
            }
        } else {
            dotMargin = DensityUtil.dpToPx(6f);
        }
        setOrientation(HORIZONTAL);
        setFocusable(false);
        setClickable(false);
    }

    public void setTotalCount(int totalCount) {
        // An unchanged count skips the rebuild, so the current selection survives repeated calls
        // with the same size.
        if (this.totalCount == totalCount) return;

        this.totalCount = totalCount;

        removeAllViews();
        for (int i = 0; i < totalCount; i++) {
            ImageView indicatorDot = new ImageView(getContext());
            indicatorDot.setImageResource(indicatorDrawableId);
            indicatorDot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The last dot gets no right margin, so gaps sit only between dots: 3 dots give 2
            // gaps.
            if (i != totalCount - 1) {
                layoutParams.rightMargin = dotMargin;
            }

            addView(indicatorDot, layoutParams);
        }

        setCurrentIndex(0);
        requestLayout();
    }

    public void setCurrentIndex(int index) {
        for (int i = 0; i < totalCount; i++) {
            View dot = getChildAt(i);
            // An index outside 0 to totalCount - 1 leaves every dot unselected.
            dot.setSelected(i == index);
        }
    }

    public int getCurrentIndex() {
        for (int i = 0; i < totalCount; i++) {
            View dot = getChildAt(i);
            if (dot.isSelected()) {
                return i;
            }
        }
        // Also reached when no dot is selected, so that case cannot be told apart from the first
        // page.
        return 0;
    }
}
