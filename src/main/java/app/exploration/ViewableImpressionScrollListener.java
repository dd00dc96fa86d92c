/*
 * Forwards scroll deltas to the fragment's impression tracker, but only while the fragment reports
 * its page as visible and a tracker exists; otherwise the scroll is not passed on.
 */
package app.exploration;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;

import kotlin.jvm.internal.Intrinsics;

public final class ViewableImpressionScrollListener extends RecyclerView.OnScrollListener {
    public final FeedGridFragment fragment;

    public ViewableImpressionScrollListener(FeedGridFragment feedGridFragment) {
        this.fragment = feedGridFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        FeedGridFragment feedGridFragment = this.fragment;
        if (feedGridFragment.isPageVisible()) {
            AbstractImpressionTracker abstractImpressionTracker = feedGridFragment.getImpressionTracker();
            if (abstractImpressionTracker != null) {
                feedGridFragment.getLayout().getLayoutManager().findLastVisibleItemPosition();
                // The tracker receives the RecyclerView itself, with dx and dy unchanged.
                abstractImpressionTracker.onScroll(recyclerView, dx, dy);
            }
        }
    }
}
