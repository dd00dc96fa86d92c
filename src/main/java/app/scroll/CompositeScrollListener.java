/*
 * Fans every AbsListView scroll event out to each non-null OnScrollListener in listeners, then on
 * each scroll checks whether the visible window ends exactly at the last item and, if so, calls
 * lastItemListener. Callers fill listeners and set lastItemListener directly through the public
 * fields.
 */
package app.scroll;

import android.widget.AbsListView;

import java.util.HashSet;

public final class CompositeScrollListener implements AbsListView.OnScrollListener {

    /**
     * Raw set whose elements are cast to AbsListView.OnScrollListener on each event, so adding any
     * other type throws ClassCastException at the next scroll. HashSet iteration order is
     * unspecified, so listeners must not rely on being called in order.
     */
    public final HashSet listeners = new HashSet();
    public LastItemVisibleListener lastItemListener;

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (Object obj : this.listeners) {
            AbsListView.OnScrollListener onScrollListener = (AbsListView.OnScrollListener) obj;
            if (onScrollListener != null) {
                onScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        // No state is kept, so this fires on every scroll event while the sum matches. Example:
        // first 10, visible 5, total 15 gives 0 and fires. An empty list (0 + 0 - 0) fires too.
        if (this.lastItemListener != null && (firstVisibleItem + visibleItemCount) - totalItemCount == 0) {
            this.lastItemListener.onLastItemVisible();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        for (Object obj : this.listeners) {
            AbsListView.OnScrollListener onScrollListener = (AbsListView.OnScrollListener) obj;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(absListView, scrollState);
            }
        }
    }

    public interface LastItemVisibleListener {
        void onLastItemVisible();
    }
}
