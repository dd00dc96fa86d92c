/*
 * LinearLayoutManager whose layout and vertical-scroll passes catch any Exception and continue,
 * with a failed scroll reporting zero pixels consumed. The int-flag constructor can force a
 * vertical orientation. Every constructor path through it leaves the layout unreversed.
 */
package com.kakao.story.ui.common.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager 의 예외처림
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    // bit 2 of defaults replaces the given orientation with the vertical one
    public SafeLinearLayoutManager(Context context, int orientation, int defaults) {
        // For example, defaults 2 or 3 gives orientation 1 (VERTICAL), while defaults 0 or 1 keeps
        // the given orientation.
        this(context, (defaults & 2) != 0 ? 1 : orientation, false);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {

        }
    }

    @Override
    public final int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dx, recycler, state);
        } catch (Exception e) {

        }
        // Returning 0 tells RecyclerView that no distance was scrolled.
        return 0;
    }

}
