/*
 * View pager that yields horizontal drags to scrollable children. Its canScroll reports any nested
 * ViewPager, HorizontalScrollView or HorizontalListView2 as able to scroll, whatever that child's
 * scroll position, so the pager lets that child take the drag instead of paging.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class ParentViewPager extends SafeViewPager {

    public ParentViewPager(final Context context) {
        this(context, null);
    }
    
    public ParentViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        // The check against this excludes the pager itself; its own scroll is tested at the end.
        if (v != this && (v instanceof ViewPager || v instanceof HorizontalScrollView || v instanceof HorizontalListView2)) {
            return true; // always can scroll
        }
        
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                    
                // A child counts only if it is not GONE and the touch point, shifted by the
                // group's scroll offset, lies inside it. The recursive call receives the point in
                // that child's coordinates.
                if (child.getVisibility() != View.GONE
                    && x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                    && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                    && canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        
        // Finally, the view itself can scroll if checkV is set and it can move against dx.
        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }
}
