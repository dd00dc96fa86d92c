/*
 * GridLayoutManager whose layout and vertical-scroll passes catch any Exception and continue. A
 * failed layout pass simply ends, and a failed scroll reports zero pixels consumed. Everything
 * else is inherited unchanged.
 */
package com.kakao.story.ui.common.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager 의 예외처림
 */
public class SafeGridLayoutManager extends GridLayoutManager {

    /**
     * This defaults to three columns, vertical and not reversed.
     */
    public SafeGridLayoutManager(Activity context) {
        this(context, 3);
    }

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, RecyclerView.VERTICAL, false);
    }

    public SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
