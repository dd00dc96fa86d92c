/*
 * Declares the story-teller screen's view side, which shows one teller card, and the listener
 * interface the screen works with: it initialises and hides progress, shows categories and
 * relation filters, updates a profile or activity at a list position, reacts to clicks, follows
 * and dismissals on cards and activities, and shows messages, errors and a card menu.
 */
package com.kakao.story.ui.storyteller;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.widget.DialogHolder;

import event.RelationEvent;

import app.settings2.UiTask;

public interface StoryTellerContract extends RecyclerViewContract {

    void showTellerCard(StoryTellerHomeResponse.TellerCard tellerCard);

    public interface StoryTellerListener extends RecyclerViewContract.RecyclerPresenterContract {
        void init(boolean loaded);

        void hideProgress();

        void showCategory(StoryTellerHomeResponse.Category category);

        void showFilter(RelationEvent filter);

        void updateProfile(int position, ProfileModel profileModel);

        void updateActivity(int position, ActivityModel activityModel);
        void onCardClicked(int position, StoryTellerHomeResponse.TellerCard tellerCard);

        void onActivityImageClicked(int position, ActivityModel activityModel);
        void onActivityClicked(int position, ActivityModel activityModel);

        /**
         * Follow and dismiss both receive the list position together with the card.
         */
        void onCardFollowed(int position, StoryTellerHomeResponse.TellerCard tellerCard);
        void onCardDismissed(int position, StoryTellerHomeResponse.TellerCard tellerCard);

        void showMessage(String str);
        void showError(String str);
        void showMenu(int position, StoryTellerHomeResponse.TellerCard tellerCard, DialogHolder holder, UiTask uiTask);
    }
}
