/*
 * Turns a video event on a recommendation banner row into a profile click on the banner adapter's
 * listener.
 */
package app.exploration;

import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.ui.widget.AbstractVideoWidget;

public final class RecommendBannerAction implements AbstractVideoWidget.VideoEventListener {
    public final BannerAdapter adapter;
    public final ExplorationResponse.RecommendBannerItem item;
    public final BannerAdapter.VideoBannerViewHolder viewHolder;

    public RecommendBannerAction(BannerAdapter bannerAdapter, ExplorationResponse.RecommendBannerItem recommendBannerItem, BannerAdapter.VideoBannerViewHolder videoBannerViewHolder) {
        this.adapter = bannerAdapter;
        this.item = recommendBannerItem;
        this.viewHolder = videoBannerViewHolder;
    }

    @Override // com.kakao.story.ui.widget.AbstractVideoWidget.VideoEventListener
    public final void onVideoEvent() {
        // Uses the holder's position at event time; it is passed on unchecked, so it can be -1 if
        // the row has been unbound.
        this.adapter.getListener().onProfileClick(this.item, this.viewHolder.getAdapterPosition());
    }
}
