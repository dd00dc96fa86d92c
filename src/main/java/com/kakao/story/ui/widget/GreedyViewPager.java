/*
 * View pager that keeps touch events for itself while a page change is in progress. The
 * constructor installs one internal page-change listener on the superclass. The overridden setter
 * only stores the caller's listener, and the internal listener forwards every callback to it.
 * While the scroll state is dragging or settling, the parent is told not to intercept touches; any
 * other state hands interception back to the parent.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class GreedyViewPager extends SafeViewPager {

    /**
     * Caller's listener, set through setOnPageChangeListener; while it is null, callbacks are
     * handled only internally.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public GreedyViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Calls the superclass setter directly, because the override below only records the
        // listener and would register nothing.
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                    case ViewPager.SCROLL_STATE_SETTLING:
                        GreedyViewPager.this.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        GreedyViewPager.this.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }
}
