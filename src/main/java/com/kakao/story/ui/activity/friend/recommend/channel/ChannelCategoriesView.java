/*
 * Defines the contract for the channel category screen: the view side can open a profile home and
 * scroll to the top, and ViewListener carries user events back to the presenter, such as init, tab
 * selection, follow and unfollow, article and menu taps, and recommended item clicks.
 */
package com.kakao.story.ui.activity.friend.recommend.channel;

import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.widget.FollowPresenterImpl;

import ui.recommendation.ProfileItem;

public interface ChannelCategoriesView extends RecyclerViewContract {
    void goToProfileHome(ProfileItem actorModel, String iid, String section);

    void scrollToTop();

    interface ViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onInit(int selectedCategoryId);

        /**
         * TabAdapter's tab holder passes the tapped category's id, iid and section here.
         */
        void onTabSelected(int categoryId, String contextIid, String contextSection);

        void onFollowChannel(ProfileItem actorModel, boolean shouldShowWelcomeMessage, FollowPresenterImpl.FollowResult followStatus);

        void onUnfollowChannel(ProfileItem actorModel, FollowPresenterImpl.FollowResult followStatus);

        void onGoToArticle(String iid, String section);

        void onSettingMenuClick();

        void onSearchMenuClick();

        void onRecommendChannelItemClick(ProfileItem actor, String iid, String section);
    }
}
