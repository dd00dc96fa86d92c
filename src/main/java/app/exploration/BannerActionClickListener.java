/*
 * One click handler class is shared by several list rows. The constructor stores a kind code and
 * three captured objects, and onClick casts those objects to the types that kind expects, then
 * forwards the click. Kind 0 reports a hashtag banner tap with the row position. Kind 1 posts a
 * ViralUpClickEvent on the default EventBus and then notifies the popular-video presenter. Kind 2
 * rebinds a profile-home article, kind 3 opens the actor's profile home, and every other kind
 * reports a teller card removal. Callers must pass objects in the order and types their kind
 * expects, or the cast throws ClassCastException at click time.
 */
package app.exploration;

import com.kakao.story.R;

import android.view.View;

import bus.BusEvent;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedCelebrateItemLayout;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryAdapter;
import com.kakao.story.ui.storyteller.category.TellerCardItemList;

import de.greenrobot.event.EventBus;

import events.ViralUpClickEvent;

import feed.popular.ActivityViewHolder;
import feed.popular.PopularVideoFeedPresenter;

import app.feed.ui.ProfileHomeArticleViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BannerActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 pick specific cases, and any other value, negatives
     * included, falls to the teller-card removal branch.
     */
    public final int kind;
    /**
     * Captured context whose type depends on kind; nothing is checked at construction, so a wrong
     * object only fails when the view is clicked.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public BannerActionClickListener(int kind, Object first, Object second, Object third) {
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
                HashTagBannerAdapter hashTagBannerAdapter = (HashTagBannerAdapter) first;
                ExplorationResponse.HashTagBannerItem hashTagBannerItem = (ExplorationResponse.HashTagBannerItem) second;
                HashTagBannerAdapter.TagViewHolder tagViewHolder = (HashTagBannerAdapter.TagViewHolder) third;
                // Each checkNotNullParameter throws NullPointerException when its argument is
                // null, so a missing captured object fails here, before any listener is called.
                Intrinsics.checkNotNullParameter(hashTagBannerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(hashTagBannerItem, "$item");
                Intrinsics.checkNotNullParameter(tagViewHolder, "this$1");
                // The position is read at click time rather than bind time, so it follows the row
                // if items shifted since binding; it is -1 (RecyclerView.NO_POSITION) when the
                // holder is no longer bound.
                hashTagBannerAdapter.getListener().onItemClick(hashTagBannerItem, tagViewHolder.getAdapterPosition());
                return;
            case 1:
                ActivityViewHolder activityViewHolder = (ActivityViewHolder) first;
                ActivityModel activityModel = (ActivityModel) second;
                // The third object is not null-checked here; when it is null the event carries
                // null instead of a view id.
                View clickedView = (View) third;
                int feedViewType = ActivityViewHolder.VIEW_TYPE_FEED;
                Intrinsics.checkNotNullParameter(activityViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(activityModel, "$model");
                // The bus event is posted before the presenter call, so subscribers see the click
                // even when no presenter is attached.
                BusEvent event = new ViralUpClickEvent();
                event.data = clickedView != null ? Integer.valueOf(clickedView.getId()) : null;
                EventBus.getDefault().post(event);
                PopularVideoFeedPresenter popularVideoFeedPresenter = activityViewHolder.viewListener;
                if (popularVideoFeedPresenter != null) {
                    popularVideoFeedPresenter.onViralUp(activityModel);
                    return;
                }
                return;
            case 2:
                ProfileHomeArticleViewHolder profileHomeArticleViewHolder = (ProfileHomeArticleViewHolder) first;
                // The second object is not null-checked; when it is null, the captured fallback
                // model is bound instead.
                ActivityModel selectedModel = (ActivityModel) second;
                ActivityModel fallbackModel = (ActivityModel) third;
                Intrinsics.checkNotNullParameter(profileHomeArticleViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(fallbackModel, "$model");
                // Example: with second = null and third = model A, bindDetails receives A; with
                // second = model B it receives B.
                if (selectedModel == null) {
                    selectedModel = fallbackModel;
                }
                profileHomeArticleViewHolder.bindDetails(selectedModel);
                return;
            case 3:
                FeedCelebrateItemLayout feedCelebrateItemLayout = (FeedCelebrateItemLayout) first;
                ProfileModel profileModel = (ProfileModel) second;
                ActivityModel celebrateModel = (ActivityModel) third;
                Intrinsics.checkNotNullParameter(feedCelebrateItemLayout, "this$0");
                Intrinsics.checkNotNullParameter(profileModel, "$actor");
                Intrinsics.checkNotNullParameter(celebrateModel, "$model");
                BaseFeedItemLayout.ActivityActionListener activityActionListener = feedCelebrateItemLayout.listener;
                if (activityActionListener != null) {
                    // The ids come from the actor profile and the celebrated activity's feed; the
                    // trailing true is passed through unchanged.
                    activityActionListener.onGoToProfileHome(profileModel.getId(), celebrateModel.getFeedId(), true);
                    return;
                }
                return;
            default:
                StoryTellerCategoryAdapter storyTellerCategoryAdapter = (StoryTellerCategoryAdapter) first;
                StoryTellerCategoryAdapter.BannerViewHolder bannerViewHolder = (StoryTellerCategoryAdapter.BannerViewHolder) second;
                TellerCardItemList.TellerCardItem tellerCardItem = (TellerCardItemList.TellerCardItem) third;
                int bannerViewType = R.layout.story_teller_banner_viewholder_layout;
                Intrinsics.checkNotNullParameter(storyTellerCategoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(bannerViewHolder, "this$1");
                Intrinsics.checkNotNullParameter(tellerCardItem, "$tellerCard");
                // Reports the removal with the holder's current adapter position and the card held
                // by the teller item.
                storyTellerCategoryAdapter.viewListener.onTellerCardRemoved(bannerViewHolder.getAdapterPosition(), tellerCardItem.card);
                return;
        }
    }
}
