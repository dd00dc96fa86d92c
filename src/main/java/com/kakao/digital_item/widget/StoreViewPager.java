/*
 * View pager that logs a tap through ErrorReporter, with the current page, when a touch lifts less
 * than 20 pixels horizontally from where it went down. Every event is then handed on to
 * SafeViewPager. The click and swipe listener setters accept listeners but store none.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kakao.story.ui.widget.SafeViewPager;

import com.kakao.base.compatibility.ErrorReporter;

public class StoreViewPager extends SafeViewPager {

    public float touchDownX;

    public StoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        // Only horizontal distance is measured, so a lift after mostly vertical movement also
        // counts as a tap.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = touchX;
                break;
            case MotionEvent.ACTION_UP:
                float diffX = Math.abs(touchDownX - touchX);
                if (diffX < 20.0f) {
                    ErrorReporter.log("+++ itemClicked " + getCurrentItem());
                }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
    }

    public interface OnItemClickListener {
    }

    public interface OnSwipeListener {
    }
}
