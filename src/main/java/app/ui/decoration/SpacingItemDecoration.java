/*
 * Adds spacing around RecyclerView items along one axis: a leading gap before the first item, an
 * item gap before each later item and a trailing gap after the last. The constructor sets vertical
 * to false, so the offsets go on the left and right.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /** 시작과 끝의 spacing 의 값을 분리시킨다. */
    public int leadingSpacing;
    public int trailingSpacing;
    public final int itemSpacing;
    public final boolean vertical;

    public SpacingItemDecoration(int leadingSpacing, int trailingSpacing, int itemSpacing) {
        super();
        this.leadingSpacing = leadingSpacing;
        this.trailingSpacing = trailingSpacing;
        this.itemSpacing = itemSpacing;
        this.vertical = false;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        if (position == -1) {
            return;
        }

        // Example: three items with leading 16, item 8 and trailing 12 get left offsets 16, 8 and
        // 8, and the last also gets right 12; a single item gets both leading and trailing.
        if (position == 0) {
            if (this.vertical) {
                outRect.top = this.leadingSpacing;
            } else {
                outRect.left = this.leadingSpacing;
            }
        } else {
            if (this.vertical) {
                outRect.top = itemSpacing;
            } else {
                outRect.left = itemSpacing;
            }
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter the count is 0, so no position matches the last index and no trailing
        // gap is set.
        int itemCount = (adapter != null) ? adapter.getItemCount() : 0;

        if (position == (itemCount - 1)) {
            if (this.vertical) {
                outRect.bottom = this.trailingSpacing;
            } else {
                outRect.right = this.trailingSpacing;
            }
        }
    }
}
