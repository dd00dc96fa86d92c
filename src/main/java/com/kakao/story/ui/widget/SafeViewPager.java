package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that survives the pointer-index errors ViewPager throws on some multi-touch sequences,
 * and that can be scrolled from another view's gestures (scrollSafely).
 */
public class SafeViewPager extends ViewPager {

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag started by scrollSafely ends with the gesture that drove it, settling on a page.
        int action = ev.getActionMasked();
        if (isFakeDragging() && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            endFakeDrag();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Scrolls the pages by a scroll distance as GestureDetector reports it (positive moves on to the
     * next page), through a fake drag; the drag ends with the next up or cancel event.
     */
    public void scrollSafely(float distanceX) {
        if (getAdapter() == null) {
            return;
        }
        try {
            if (!isFakeDragging() && !beginFakeDrag()) {
                return;
            }
            fakeDragBy(-distanceX);
        } catch (IllegalArgumentException | NullPointerException e) {
            if (isFakeDragging()) {
                endFakeDrag();
            }
        }
    }
}
