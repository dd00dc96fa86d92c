package com.kakao.story.ui.taghome;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;

/**
 * Feed rows get vertical gaps, one-span grid cells get side offsets and a bottom gap, and all
 * other rows get none.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 4dp in pixels, computed once when the class loads.
     */
    public static final int SPACING = DensityUtil.dpToPx(4.0F);
    public boolean firstItemTop = false;
    /**
     * Also used as the bottom gap under grid cells.
     */
    public final int horizontalSpacing;

    public SpacingItemDecoration(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * The older overload always gives zero offsets.
     */
    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) layoutParams;
            int pos = gridLayoutParams.getSpanIndex();
            int spanSize = gridLayoutParams.getSpanSize();
            if (parent.getChildViewHolder(view) instanceof ActivityListAdapter.ActivityViewHolder) {
                // With firstItemTop, feed rows get no top gap and 8dp below; otherwise they get
                // 4dp above and 4dp below. Either way there is 8dp between feed rows.
                if (this.firstItemTop) {
                    outRect.top = 0;
                    outRect.bottom = SPACING * 2;
                } else {
                    outRect.bottom = SPACING;
                    outRect.top = SPACING;
                }
            } else if (spanSize == 1) {
                // outer columns of the three-column grid are pulled towards the edges
                if (pos == 0) {
                    // For example, with 10px the left cell reaches 10px past the left edge and
                    // leaves 10px on its right.
                    outRect.right = this.horizontalSpacing;
                    outRect.left = -this.horizontalSpacing;
                } else if (pos == 2) {
                    outRect.left = this.horizontalSpacing;
                    outRect.right = -this.horizontalSpacing;
                }
                // The middle column, span index 1, keeps zero side offsets.
                outRect.bottom = this.horizontalSpacing;
            }
        }
    }
}
