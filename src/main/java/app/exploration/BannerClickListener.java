/*
 * Another click handler switched on a kind code, whose three captured objects are cast per kind in
 * onClick. Kind 0 reports a promotion banner tap with a media type string, and kind 1 reports a
 * video recommendation thumbnail tap with its position. Kind 2 sends an event action keyed by
 * actor and share ids, and every other kind reports a teller follow tap, but only while the top
 * holder still has an adapter position. Argument order differs between kinds: kind 0 takes
 * adapter, item and holder, while the default takes holder, adapter and card, so each constructor
 * call must match its branch's casts.
 */
package app.exploration;

import com.kakao.story.R;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ShareModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryAdapter;

import app.feed3.EventViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BannerClickListener implements View.OnClickListener {
    /**
     * 0 to 2 select specific branches; all other values run the follow branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public BannerClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ExplorationAdapter.PromotionBannerViewHolder promotionBannerViewHolder = (ExplorationAdapter.PromotionBannerViewHolder) third;
                ExplorationResponse.PromotionBannerItem promotionBannerItem = (ExplorationResponse.PromotionBannerItem) second;
                ExplorationAdapter explorationAdapter = (ExplorationAdapter) first;
                Intrinsics.checkNotNullParameter(explorationAdapter, "this$0");
                Intrinsics.checkNotNullParameter(promotionBannerItem, "$model");
                Intrinsics.checkNotNullParameter(promotionBannerViewHolder, "this$1");
                ActivityModel activity = promotionBannerItem.getActivity();
                // Stays "image" unless the activity, its media type and that type's value are all
                // non-null; for example, a banner with no activity reports "image".
                String value = "image";
                ActivityModel.MediaType mediaType = activity != null ? activity.getMediaType() : null;
                String mediaValue = mediaType != null ? mediaType.value() : null;
                if (mediaValue != null) {
                    value = mediaValue;
                }
                promotionBannerViewHolder.getAdapterPosition();
                explorationAdapter.getListener().onPromotionClick(promotionBannerItem, value);
                return;
            case 1:
                ExplorationResponse.RecommendBannerItem recommendBannerItem = (ExplorationResponse.RecommendBannerItem) second;
                BannerAdapter bannerAdapter = (BannerAdapter) first;
                BannerAdapter.VideoBannerViewHolder videoBannerViewHolder = (BannerAdapter.VideoBannerViewHolder) third;
                int videoViewType = R.layout.feed_grid_recommend_story_video_item;
                Intrinsics.checkNotNullParameter(bannerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recommendBannerItem, "$item");
                Intrinsics.checkNotNullParameter(videoBannerViewHolder, "this$1");
                bannerAdapter.getListener().onThumbnailClick(recommendBannerItem, videoBannerViewHolder.getAdapterPosition());
                return;
            case 2:
                EventViewHolder eventViewHolder = (EventViewHolder) first;
                ProfileModel profileModel = (ProfileModel) second;
                // The share model is not null-checked; its id is read only when a listener is
                // attached.
                ShareModel shareModel = (ShareModel) third;
                int eventViewType = EventViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(eventViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(profileModel, "$actor");
                // A null listener means no one handles event actions, so the tap does nothing.
                EventViewHolder.EventItemListener eventItemListener = eventViewHolder.listener;
                if (eventItemListener != null) {
                    // The second argument joins two ids with an underscore: actor "p1" and share
                    // "s9" give "p1_s9". The actor id is also passed alone first, and the holder's
                    // eventKey last.
                    eventItemListener.onEventAction(profileModel.getId(), profileModel.getId() + "_" + shareModel.getId(), eventViewHolder.eventKey);
                    return;
                }
                return;
            default:
                StoryTellerCategoryAdapter.TopViewHolder topViewHolder = (StoryTellerCategoryAdapter.TopViewHolder) first;
                StoryTellerCategoryAdapter storyTellerCategoryAdapter = (StoryTellerCategoryAdapter) second;
                StoryTellerResponse.TellerCard tellerCard = (StoryTellerResponse.TellerCard) third;
                int topViewType = R.layout.story_teller_top_view_adapter_item;
                Intrinsics.checkNotNullParameter(topViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(storyTellerCategoryAdapter, "this$1");
                Intrinsics.checkNotNullParameter(tellerCard, "$item");
                // A position of -1 means the holder is no longer bound, so taps during removal are
                // dropped instead of reporting a stale index. The position is then read again for
                // the call itself.
                if (topViewHolder.getAdapterPosition() != -1) {
                    storyTellerCategoryAdapter.viewListener.onTellerFollowClicked(topViewHolder.getAdapterPosition(), tellerCard);
                    return;
                }
                return;
        }
    }
}
