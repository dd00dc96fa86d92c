/*
 * Calls listener.onTopReached on each scroll event during which a LinearLayoutManager reports
 * position 0 as its first visible item; other layout managers are ignored. Nothing is remembered
 * between events, so the callback repeats as long as the top item stays visible.
 */
package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class TopScrollListener extends RecyclerView.OnScrollListener {
    public final TopReachedListener listener;

    public TopScrollListener(TopReachedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                listener.onTopReached();
            }
        }
    }

    public interface TopReachedListener {
        void onTopReached();
    }
}
