/*
 * Watches RecyclerView scrolling and calls listener when the last visible position comes within a
 * threshold of the item count. The last seen item count and last visible position are stored, so
 * the threshold is recomputed and the end check runs only when one of them changes. The threshold
 * starts at 1 for a GridLayoutManager and 3 otherwise. After that, linear layouts pick 3 or 6 from
 * the child count, and grids take a value from a HeaderFooterAdapter.
 */
package app.scroll;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.HeaderFooterAdapter;

public final class LastVisibleItemTracker extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final GridLastItemListener listener;
    public final boolean isGrid;
    /**
     * Both remembered values start at 0, so the first event whose count or position differs from 0
     * always passes the change check.
     */
    public int lastItemCount;
    public int lastFirstVisiblePosition;
    public int itemCount = 0;
    public int firstVisiblePosition = 0;
    public int threshold;

    public LastVisibleItemTracker(LinearLayoutManager layoutManager, GridLastItemListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.isGrid = layoutManager instanceof GridLayoutManager;
        // Used until the first change recomputes it; a grid whose adapter isn't a
        // HeaderFooterAdapter keeps this 1.
        this.threshold = this.isGrid ? 1 : 3;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = this.layoutManager;

        itemCount = layoutManager.getItemCount();
        // Holds findLastVisibleItemPosition, so the end check below compares the last visible
        // item, not the first, with the item count.
        firstVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // Check if data has changed
        if (itemCount != lastItemCount || firstVisiblePosition != lastFirstVisiblePosition) {
            lastItemCount = itemCount;
            lastFirstVisiblePosition = firstVisiblePosition;

            // Calculate threshold based on layout manager type
            if (!isGrid) {
                // For linear layouts, threshold depends on the child count
                threshold = layoutManager.getChildCount() < 6 ? 3 : 6;
            } else {
                // For grid layouts, use the adapter's header tuning value
                if (recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
                    // Grid threshold is the adapter's header tuning value plus one. With any other
                    // adapter the previous threshold is kept.
                    threshold = ((HeaderFooterAdapter) recyclerView.getAdapter())
                            .getHeaderTuningValue() + 1;
                }
            }

            // Trigger callback when near the end
            if (firstVisiblePosition >= itemCount - threshold) {
                // Example: 40 items with threshold 6 fires once the last visible position is 34 or
                // more. Repeated events with the same count and position skip this block, so they
                // don't fire again.
                listener.onLastItemVisible();
            }
        }
    }

    public interface GridLastItemListener {
        void onLastItemVisible();
    }
}
