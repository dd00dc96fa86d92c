/*
 * Scroll listener that asks the owner for the next page of channels once the list reaches its end
 * while more data is reported, and switches the loading footer to its loading state.
 */
package ui.recommendation;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.LoadingFooterViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final RecommendedChannelsView channelsView;

    public final RecommendedChannelsView.ChannelListener listener;

    public LoadMoreScrollListener(RecommendedChannelsView recommendedChannelsView, RecommendedChannelsView.ChannelListener channelListener) {
        this.channelsView = recommendedChannelsView;
        this.listener = channelListener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        RecommendedChannelsView recommendedChannelsView = this.channelsView;
        int lastPosition = recommendedChannelsView.layoutManager.findLastVisibleItemPosition();
        // All three conditions are checked on every scroll event and nothing here clears hasMore,
        // so repeated scrolls can call onLoadMoreItems again until onUpdated sets hasMore from the
        // service.
        if (lastPosition > 0 && lastPosition >= recommendedChannelsView.layoutManager.getItemCount() && recommendedChannelsView.hasMore) {
            this.listener.onLoadMoreItems();
            LoadingFooterViewHolder loadingFooterViewHolder = recommendedChannelsView.footer;
            if (loadingFooterViewHolder != null) {
                loadingFooterViewHolder.setState(LoadingFooterViewHolder.FooterState.LOADING);
            }
        }
    }
}
