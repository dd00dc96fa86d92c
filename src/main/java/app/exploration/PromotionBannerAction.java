/*
 * Forwards a video widget event from a promotion video row to the exploration listener as a
 * promotion click. The click carries the banner item and its activity's media type string.
 */
package app.exploration;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.ui.widget.AbstractVideoWidget;

public final class PromotionBannerAction implements AbstractVideoWidget.VideoEventListener {
    public final ExplorationAdapter adapter;
    public final ExplorationResponse.PromotionBannerItem item;
    public final ActivityModel activity;
    public final ExplorationAdapter.PromotionVideoViewHolder viewHolder;

    public PromotionBannerAction(ExplorationAdapter explorationAdapter, ExplorationResponse.PromotionBannerItem promotionBannerItem, ActivityModel activityModel, ExplorationAdapter.PromotionVideoViewHolder promotionVideoViewHolder) {
        this.adapter = explorationAdapter;
        this.item = promotionBannerItem;
        this.activity = activityModel;
        this.viewHolder = promotionVideoViewHolder;
    }

    @Override // com.kakao.story.ui.widget.AbstractVideoWidget.VideoEventListener
    public final void onVideoEvent() {
        ExplorationView.ExplorationViewActions explorationViewActions = this.adapter.getListener();
        ExplorationResponse.PromotionBannerItem promotionBannerItem = this.item;
        ActivityModel activityModel = this.activity;
        // The captured activity is used without a null check, so a null activity throws
        // NullPointerException here.
        ActivityModel.MediaType mediaType = activityModel.getMediaType();
        String value = mediaType != null ? mediaType.value() : null;
        // Falls back to an empty string, whereas BannerClickListener's promotion branch falls back
        // to "image", so onPromotionClick can receive either.
        if (value == null) {
            value = "";
        }
        ExplorationAdapter.PromotionVideoViewHolder promotionVideoViewHolder = this.viewHolder;
        promotionVideoViewHolder.getAdapterPosition();
        explorationViewActions.onPromotionClick(promotionBannerItem, value);
    }
}
