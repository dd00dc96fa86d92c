/*
 * Drives drag-to-reorder in a RecyclerView for an emoticon adapter. It allows only up and down
 * drags, enlarges and fades the dragged item, and rejects moves that touch position 0. Accepted
 * moves and the end of each drag are reported to the adapter. It also shapes the auto-scroll speed
 * when an item is dragged past the list's edge.
 */
package app.recycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;

import emoticon.ui.EditableEmoticonAdapter;

public final class DragTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Pixel cap for auto-scroll per frame, read from resources on first use; -1 means it has not
     * been read yet.
     */
    public int maxScrollPerFrame = -1;
    public final ItemDragListener moveListener;
    public final LinearInterpolator2 linearInterpolator = LinearInterpolator2.INSTANCE;
    public final FlatInterpolator scrollInterpolator = FlatInterpolator.INSTANCE;

    public DragTouchCallback(EditableEmoticonAdapter editableEmoticonAdapter) {
        this.moveListener = editableEmoticonAdapter;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        this.moveListener.onDragCleared();
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Flag 3 combines UP (1) and DOWN (2) for dragging, and 0 disables swiping.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        if (this.maxScrollPerFrame == -1) {
            this.maxScrollPerFrame = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.maxScrollPerFrame;
        int abs = Math.abs(viewSizeOutOfBounds);
        int signum = (int) Math.signum(viewSizeOutOfBounds);
        // Fraction of the view that lies out of bounds, capped at 1; for example, 30 px out of a
        // 120 px view gives 0.25.
        float min = Math.min(1.0f, (abs * 1.0f) / viewSize);
        float interpolation = this.scrollInterpolator.getInterpolation(min);
        // The interpolator returns its input, so a 40 px cap and a fraction of 0.25 give 10 px,
        // signed toward the drag direction.
        int scaledScroll = (int) (interpolation * (maxScroll * signum));
        // the scroll speed ramps up over the first 500 ms of dragging
        float timeRatio = msSinceStartScroll <= 500L ? (float) msSinceStartScroll / 500L : 1.0f;
        this.linearInterpolator.getClass();
        // At 250 ms the ratio is 0.5, so 10 px becomes 5; from 500 ms on, the full amount applies.
        int scroll = (int) (scaledScroll * timeRatio);
        // A truncated result of 0 is replaced by 1 or -1, so the list keeps moving toward the drag
        // direction.
        return scroll == 0 ? viewSizeOutOfBounds > 0 ? 1 : -1 : scroll;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only actionState 2 (ACTION_STATE_DRAG) draws the default offset; other states get no
        // translation.
        if (actionState == 2) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Position 0 is pinned: nothing can be dragged from it or onto it.
        if (viewHolder.getAdapterPosition() == 0 || target.getAdapterPosition() == 0) {
            return false;
        }
        this.moveListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // State 0 is idle, when the view holder can be null; clearView later restores the alpha
        // and scale set here.
        if (actionState == 0 || viewHolder == null) {
            return;
        }
        viewHolder.itemView.setAlpha(0.9f);
        viewHolder.itemView.setScaleX(1.05f);
        viewHolder.itemView.setScaleY(1.05f);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
