package com.kakao.story.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * {@link RecyclerView.ItemDecoration} which adds spacing to the items in the {@link RecyclerView}
 *
 * @param left Space to be added to the left of each item
 * @param top Space to be added to the top of each item
 * @param right Space to be added to the right of each item
 * @param bottom Space to be added to the bottom of each item
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final boolean isHorizontal;

    /**
     * Offset in px applied only to the first and last item; -1 means unset.
     */
    public int firstOffset;
    public int lastOffset;

    {
        // -1 means "unset", so edge items keep the regular spacing until an offset is assigned.
        this.firstOffset = -1;
        this.lastOffset = -1;
    }

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // This constructor always chooses horizontal mode. firstOffset then replaces left and
        // lastOffset replaces right.
        this.isHorizontal = true;
    }

    @Override
    public final void getItemOffsets(
        final Rect outRect,
        final View view,
        final RecyclerView parent,
        final RecyclerView.State state) {

        // The base spacing goes on every item first; the edge checks below only override one side.
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;

        if (isHorizontal) {
            // Applies only to the item matching 0, and only when firstOffset has been set.
            if (Objects.equals(parent.getChildAdapterPosition(view), 0) && firstOffset != -1) {
                outRect.left = this.firstOffset;
            }
            // Needs an attached adapter. With a single item, both offsets apply to the same view.
            if (Objects.equals(parent.getChildAdapterPosition(view), parent.getAdapter().getItemCount() - 1) && lastOffset != -1) {
                outRect.right = this.lastOffset;
            }
        } else {
            if (Objects.equals(parent.getChildAdapterPosition(view), 0) && firstOffset != -1) {
                outRect.top = this.firstOffset;
            }
            if (Objects.equals(parent.getChildAdapterPosition(view), parent.getAdapter().getItemCount() - 1) && lastOffset != -1) {
                outRect.bottom = this.lastOffset;
            }
        }
    }
}
