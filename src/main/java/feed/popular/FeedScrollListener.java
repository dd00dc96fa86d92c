/*
 * Forwards every scroll of the feed RecyclerView, with its x and y deltas, to the hosting
 * activity's impression tracker.
 */
package feed.popular;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.feed.list.FeedRecyclerActivity;
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final FeedRecyclerActivity activity;

    public FeedScrollListener(FeedRecyclerActivity feedRecyclerActivity) {
        this.activity = feedRecyclerActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FeedRecyclerActivity feedRecyclerActivity = this.activity;
        // The tracker is read from the activity on each scroll, so a tracker that is replaced on
        // the activity is used from the next scroll onward.
        AbstractImpressionTracker abstractImpressionTracker = feedRecyclerActivity.impressionTracker;
        feedRecyclerActivity.getLayoutManager().findFirstVisibleItemPosition();
        abstractImpressionTracker.onScroll(recyclerView, dx, dy);
    }
}
