/*
 * A text view that shows the current page of a bound ViewPager as "n/total". It works like
 * NumberedPageIndicator, but the view itself holds the text. setViewPager registers it as the
 * pager's listener, clamps the stored index and calls setCurrentItem. onPageSelected keeps the
 * text in step and passes every callback on to the optional pageChangeListener. setCurrentItem
 * throws until a pager is bound.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.R;

public class NumberedPageIndicatorTextView extends AppCompatTextView implements
        ViewPager.OnPageChangeListener {

    public int currentItem;
    public ViewPager viewPager;

    public ViewPager.OnPageChangeListener pageChangeListener;

    public NumberedPageIndicatorTextView(final Context context, final AttributeSet attrs) {
        // Uses the vpiTitlePageIndicatorStyle theme attribute as the default style, so theme
        // values apply before the setters below.
        super(context, attrs, R.attr.vpiTitlePageIndicatorStyle);

        if (isInEditMode())
            return;

        setTextColor(context.getResources().getColor(R.color.text_white));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.text_6));
        setTypeface(getTypeface(), Typeface.BOLD);
        // Of the two color calls, this later one sets the color in effect, so the text ends up
        // black.
        setTextColor(Color.BLACK);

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

            // Example: index 2 of 4 pages shows "3/4".
            setText(String.format("%d/%d", currentItem + 1, pageCounts));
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
                // Releases the old pager so it no longer reports to this view.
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
                // An empty adapter gives -1 here, so the text reads "0/0".
                currentItem = count - 1;
            }
            setCurrentItem(currentItem);
        }
    }

}
