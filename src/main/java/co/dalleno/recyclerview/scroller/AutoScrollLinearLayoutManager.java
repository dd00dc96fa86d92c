/*
 * Keeps a vertical list pinned to its last item: after a layout, any adapter change or size change
 * triggers a smooth scroll to the final position, as long as auto scrolling is enabled. Each item
 * callback sets itemsDirty, and onLayoutCompleted consumes that flag together with the recorded
 * width and height. Scroll state changes turn auto scrolling off when the user settles away from
 * the end and back on when they settle there. The attached RecyclerView is held from attach until
 * detach so the scroll can be started from the layout callback.
 */
package co.dalleno.recyclerview.scroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import scrolling.ItemSmoothScroller;

public final class AutoScrollLinearLayoutManager extends LinearLayoutManager {
    public RecyclerView recyclerView;
    /**
     * Size seen at the last layout that passed the gate; both start at 0, so the first layout with
     * a nonzero size counts as a size change.
     */
    public int lastWidth, lastHeight;
    /**
     * Starts true, is recomputed whenever scrolling settles outside a smooth scroll, and is set by
     * smoothScrollToPosition according to its target.
     */
    public boolean autoScrollEnabled = true;
    /**
     * Set by every item-change callback and cleared only after a layout that passes the gate in
     * onLayoutCompleted.
     */
    public boolean itemsDirty;

    public AutoScrollLinearLayoutManager(Context context, AttributeSet attrs, int i, int i2) {
        super(context, attrs, i, i2);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // The reference is cleared only when the detaching view is the one recorded, so detaching
        // some other view keeps it.
        if (Intrinsics.areEqual(recyclerView, view)) recyclerView = null;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int itemPosition, int itemCount) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onItemsAdded(recyclerView, itemPosition, itemCount);
        itemsDirty = true;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onItemsChanged(recyclerView);
        itemsDirty = true;
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onItemsMoved(recyclerView, from, to, itemCount);
        itemsDirty = true;
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int itemPosition, int itemCount) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onItemsRemoved(recyclerView, itemPosition, itemCount);
        itemsDirty = true;
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int itemPosition, int itemCount) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onItemsUpdated(recyclerView, itemPosition, itemCount);
        itemsDirty = true;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        // See if the layout size changed.
        boolean dirtySize = lastWidth != getWidth() || lastHeight != getHeight();
        // When auto scroll is off, the recorded size and the dirty flag are left as they were, so
        // changes made meanwhile are still acted on at the first layout after it is re-enabled.
        if (!autoScrollEnabled || !dirtySize && !itemsDirty) return;

        // If the layout size changed, or the adapter items changed, scroll to the last item.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            int itemCount = getItemCount();
            // With 5 items this targets position 4, and the call routes back into this manager's
            // smoothScrollToPosition. An empty adapter skips the scroll, but the size and flag are
            // still recorded below.
            if (itemCount > 0) recyclerView.smoothScrollToPosition(itemCount - 1);
        }

        // Record the new size and clear the dirty flag as any adapter changes have now been handled.
        lastWidth = getWidth();
        lastHeight = getHeight();
        itemsDirty = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // State 0 is RecyclerView's idle state. With 10 items, stopping with item 9 visible keeps
        // auto scrolling on, and stopping at item 6 turns it off.
        super.onScrollStateChanged(state);

        // Scroll state changes during a smooth scroll leave auto scrolling untouched.
        if (isSmoothScrolling()) return;

        // Auto scrolling stays enabled only when idle at the last item or when no item is visible.
        autoScrollEnabled = state == 0
                && (findLastVisibleItemPosition() >= getItemCount() - 1 || findLastVisibleItemPosition() == -1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) { // Index errors are swallowed and reported as no scroll.
            return 0;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // A new scroller is built for every request, using the RecyclerView's context.
        RecyclerView.SmoothScroller smoothScroller = new ItemSmoothScroller(context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        // Auto scroll stays on only when the target is the last item. Scrolling to position 3 of
        // 10 turns it off until the user settles at the end again.
        autoScrollEnabled = position == getItemCount() - 1;
    }
}
