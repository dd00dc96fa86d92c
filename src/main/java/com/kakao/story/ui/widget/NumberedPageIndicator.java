/*
 * Shows the current page of a bound ViewPager as "n/total" text. The label sits inside a
 * DividerLinearLayout styled from the vpiTitlePageIndicatorStyle theme attribute. setViewPager
 * makes this view the pager's listener, clamps the stored index and calls setCurrentItem, which
 * moves the pager and rewrites the text. Later selections come back through onPageSelected. All
 * pager callbacks are passed on to the optional pageChangeListener, so callers still receive them.
 * setViewPager must run before setCurrentItem, which throws while no pager is bound.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.R;

public class NumberedPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public TextView pageTextView;
    public int currentItem;
    public ViewPager viewPager;

    public ViewPager.OnPageChangeListener pageChangeListener;

    public NumberedPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode())
            return;

        DividerLinearLayout dividerLayout = new DividerLinearLayout(context);
        // Reads the divider drawable, showDividers and padding from the theme style, at the
        // indices of DividerLinearLayout.DIVIDER_ATTRS.
        TypedArray array = context.obtainStyledAttributes(null, DividerLinearLayout.DIVIDER_ATTRS, R.attr.vpiTitlePageIndicatorStyle, 0);
        dividerLayout.setDividerDrawable(array.getDrawable(0));
        dividerLayout.dividerPadding = array.getDimensionPixelSize(2, 0);
        dividerLayout.showDividers = array.getInteger(1, 0);
        array.recycle();

        // The view's own XML attributes are passed on, so the text appearance set on the indicator
        // applies to the label.
        pageTextView = new TextView(context, attrs, R.attr.vpiTitlePageIndicatorStyle);
        dividerLayout.addView(pageTextView);
        addView(dividerLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Updates the stored index and the text before the outside listener hears of the
        // selection.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            currentItem = item;
            viewPager.setCurrentItem(item);

            int pageCounts = viewPager.getAdapter().getCount();
            // Example: index 0 in a 5-page adapter shows "1/5".
            pageTextView.setText(String.format("%d/%d", currentItem + 1, pageCounts));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener oListener) {
        pageChangeListener = oListener;
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        } else {
            if (viewPager != null) {
                // Detaches the old pager so it stops calling this indicator.
                viewPager.setOnPageChangeListener(null);
            }

            PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            viewPager = view;
            viewPager.setOnPageChangeListener(this);
            int count = viewPager.getAdapter().getCount();
            // Only a stored index at or above the new count is pulled back to count - 1.
            if (currentItem >= count) {
                // An empty adapter makes this -1, which setCurrentItem then shows as "0/0".
                currentItem = count - 1;
            }
            setCurrentItem(currentItem);
        }
    }

}
