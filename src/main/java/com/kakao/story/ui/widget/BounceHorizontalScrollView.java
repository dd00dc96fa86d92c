/*
 * Horizontal scroll view that lets the user drag past the scroll ends by a fixed 50 dp. Each
 * constructor computes that distance once from the screen density, and overScrollBy passes it to
 * the platform's over-scroll handling in place of the limit the caller supplied.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 오른쪽으로 스크롤이 가능한 스크롤뷰
 * bounce 값은 스크롤 가능한 width 값
 */
public class BounceHorizontalScrollView extends HorizontalScrollView {

    private int bounceDistance;
    private Context context;


    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        computeBounceDistance();
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        computeBounceDistance();
    }

    /**
     * The base class's scroll-change handling runs whether or not a child is present.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (getChildCount() > 0) {
            super.onScrollChanged(l, t, oldl, oldt);
            return;
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void computeBounceDistance() {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels; for example, density 2.0 gives 100 px, and the cast drops any
        // fraction, so 1.33 gives 66 px.
        bounceDistance = (int) (50 * density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the horizontal over-scroll limit is replaced; the vertical limit and every other
        // argument pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, bounceDistance, maxOverScrollY, isTouchEvent);
    }
}
