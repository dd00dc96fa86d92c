/*
 * A kind-switched click handler whose three captured objects are cast per branch in onClick. Kind
 * 0 reports an image recommendation thumbnail tap with its position. Kind 1 opens a suggested
 * profile with a click log code and a log session that carries the view model's iid. Kind 2 passes
 * a remembered email to the account history presenter, and every other kind reports an unlike for
 * one activity of a teller card. Kind 2 and the default branch ignore taps whose holder has no
 * adapter position.
 */
package app.exploration;

import com.kakao.story.R;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedBaseRecommededFollowItemLayout;
import com.kakao.story.ui.login.AccountHistoryAdapter;
import com.kakao.story.ui.login.AccountHistoryContract;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryAdapter;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

import app.util.CommonUtilsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendClickListener implements View.OnClickListener {
    /**
     * 0 to 2 choose a branch; any other value runs the unlike branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public RecommendClickListener(int kind, Object first, Object second, Object third) {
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
                BannerAdapter bannerAdapter = (BannerAdapter) first;
                ExplorationResponse.RecommendBannerItem recommendBannerItem = (ExplorationResponse.RecommendBannerItem) second;
                BannerAdapter.ImageBannerViewHolder imageBannerViewHolder = (BannerAdapter.ImageBannerViewHolder) third;
                Intrinsics.checkNotNullParameter(bannerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recommendBannerItem, "$item");
                Intrinsics.checkNotNullParameter(imageBannerViewHolder, "this$1");
                bannerAdapter.getListener().onThumbnailClick(recommendBannerItem, imageBannerViewHolder.getAdapterPosition());
                return;
            case 1:
                // This profile may be null; the branch then does nothing, and only the holder and
                // view model are null-checked.
                ProfileModel profileModel = (ProfileModel) first;
                BaseFeedViewHolder baseFeedViewHolder = (BaseFeedViewHolder) second;
                FeedBaseRecommededFollowItemLayout.RecommendViewModel recommendViewModel = (FeedBaseRecommededFollowItemLayout.RecommendViewModel) third;
                int defaultValue = BaseFeedViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(baseFeedViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(recommendViewModel, "$model");
                if (profileModel != null) {
                    // Only the id is copied into a fresh ProfileModel, so the listener receives a
                    // profile with just that field set.
                    ProfileModel suggestedProfile = new ProfileModel();
                    suggestedProfile.setId(profileModel.getId());
                    // A null feed listener drops the tap without building the log data.
                    BaseFeedItemLayout.FeedEventListener feedEventListener = baseFeedViewHolder.getFriendFeedListener();
                    if (feedEventListener != null) {
                        LogCodeResolver.ActionCode.Companion.getClass();
                        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_214);
                        // A new log session gets key "i" set to the view model's iid, so the
                        // profile open is logged with that item id.
                        PageMeta createLogSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
                        createLogSession.put("i", recommendViewModel.iid);
                        feedEventListener.onGoToProfileHomeFromSuggest(suggestedProfile, actionCode, createLogSession, ViewableData.Type.FAVORITE_CHANNEL_ITEM);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                AccountHistoryAdapter.ContentViewHolder contentViewHolder = (AccountHistoryAdapter.ContentViewHolder) first;
                AccountHistoryAdapter accountHistoryAdapter = (AccountHistoryAdapter) second;
                String email = (String) third;
                int contentViewType = AccountHistoryAdapter.ContentViewHolder.CONTENT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(contentViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(accountHistoryAdapter, "this$1");
                Intrinsics.checkNotNullParameter(email, "$email");
                // -1 means the row is no longer bound, and such taps are ignored; a null presenter
                // also ignores them.
                if (contentViewHolder.getAdapterPosition() != -1) {
                    AccountHistoryContract.Presenter presenter = accountHistoryAdapter.listener;
                    if (presenter != null) {
                        presenter.onEmailSelected(email);
                        return;
                    }
                    return;
                }
                return;
            default:
                StoryTellerCategoryAdapter.TopViewHolder topViewHolder = (StoryTellerCategoryAdapter.TopViewHolder) first;
                StoryTellerResponse.TellerCard tellerCard = (StoryTellerResponse.TellerCard) second;
                StoryTellerCategoryAdapter storyTellerCategoryAdapter = (StoryTellerCategoryAdapter) third;
                int topViewType = R.layout.story_teller_top_view_adapter_item;
                Intrinsics.checkNotNullParameter(topViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(tellerCard, "$item");
                Intrinsics.checkNotNullParameter(storyTellerCategoryAdapter, "this$1");
                if (topViewHolder.getAdapterPosition() != -1) {
                    // Reads the second element (index 1), so the list must hold at least two
                    // items. A null list or a null element skips the unlike call.
                    List<ActivityModel> activities = tellerCard.getActivities();
                    ActivityModel activityModel = activities != null ? activities.get(1) : null;
                    if (activityModel != null) {
                        // The position is read again for the call, within the same click as the
                        // check above.
                        storyTellerCategoryAdapter.viewListener.onActivityUnliked(topViewHolder.getAdapterPosition(), activityModel);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
