/*
 * Contract between the exploration screen and its presenter. The view side exposes only whether it
 * is visible to the user. ExplorationViewActions lists the presenter's work: loading and
 * refreshing the list, handling banner and media taps, and opening profiles.
 */
package app.exploration;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

public interface ExplorationView extends RecyclerViewContract {

    interface ExplorationViewActions extends RecyclerViewContract.RecyclerPresenterContract {
        void clearBanners();

        boolean hasMore();

        void onInit();

        /** The main screen moved from this tab to another one. */
        void onLeaveTab();

        /**
         * Takes a numeric code plus variable arguments; what each code and its arguments mean is
         * left to implementations.
         */
        void onModelUpdated(int code, Object... args);

        /**
         * mediaType is the string the click paths derive from the activity's media type. The
         * BannerClickListener promotion branch sends "image" when none is known, while
         * PromotionBannerAction sends an empty string.
         */
        void onPromotionClick(ExplorationResponse.PromotionBannerItem promotionBannerItem, String mediaType);

        void openProfileFromSuggest(String profileId, LogCodeResolver.ActionCode actionCode, PageMeta pageMeta);

        void refreshList();

        void showActivityMedia(ActivityModel activityModel, String value, int position);

        void showHashTagBanner(ExplorationResponse.HashTagBannerItem hashTagBannerItem);

        void showMessage(String message);

        void showPromotionBanner(ExplorationResponse.PromotionBannerItem promotionBannerItem);

        void showRecommendBanner(ExplorationResponse.RecommendBannerItem recommendBannerItem, int position);

        void showRecommendItem(ExplorationResponse.RecommendBannerItem recommendBannerItem);

        void showTodayBanner(ExplorationResponse.TodayBannerItem todayBannerItem);
    }

    boolean isVisibleToUser();
}
