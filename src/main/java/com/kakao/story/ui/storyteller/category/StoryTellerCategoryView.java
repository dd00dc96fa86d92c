/*
 * Contract between the storyteller category screen and its presenter. The outer methods are what
 * the presenter asks of the screen, and ViewListener lists what the screen reports back: category
 * changes, bus events and clicks on teller cards.
 */
package com.kakao.story.ui.storyteller.category;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.widget.DialogHolder;

import event.RelationEvent;

import java.util.List;

public interface StoryTellerCategoryView extends RecyclerViewContract {

    public interface ViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        public List<StoryTellerHomeResponse.Category> getCategories();

        public void onActivityLiked(int position, ActivityModel activityModel);

        public void onActivityUnliked(int position, ActivityModel activityModel);

        /**
         * The activity calls this from onCreate with the intent's "category_id", which may be
         * null.
         */
        public void onCategoryIdChanged(String categoryId);

        public void onTellerBlockClicked(int position, TellerCardItemList.TellerCardItem tellerCardItem);

        public void onTellerCardRemoved(int position, StoryTellerResponse.TellerCard tellerCard);

        /**
         * Receives the RelationEvent objects that the activity takes from EventBus on the main
         * thread.
         */
        public void onTellerEvent(RelationEvent relationEvent);

        public void onTellerFollowClicked(int position, StoryTellerResponse.TellerCard tellerCard);

        public void onTellerLinkClicked(long id, String link, String title);

        public void onTellerMenuClicked(int position, TellerCardItemList.TellerCardItem tellerCardItem, DialogHolder dialogHolder);

        public void onTellerUnfollowClicked(int position, TellerCardItemList.TellerCardItem tellerCardItem);
    }

    public void hideCategoryList();

    public void setCategory(String categoryName, String categoryId);

    /**
     * The activity finds the item to replace by profile id and redraws only that row.
     */
    public void updateTellerCard(TellerCardItemList.TellerCardItem tellerCardItem);
}
