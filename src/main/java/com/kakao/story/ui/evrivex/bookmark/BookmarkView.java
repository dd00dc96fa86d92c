/*
 * Contract between the bookmark list screen and its presenter. The view half adds a delete
 * confirmation and error display to the common recycler contract. The listener half receives the
 * item, tag, settings and EventBus events that the screen forwards.
 */
package com.kakao.story.ui.evrivex.bookmark;

import androidx.fragment.app.e_2;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import event.FetchNeededEvent;

public interface BookmarkView extends RecyclerViewContract {

    interface BookmarkViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onBookmarkSelected(ActivityModel model);

        void onItemMenuClick(ActivityModel activityModel);

        void onItemRemove(ActivityModel model);

        void onSettingsClicked();

        void onTagClick(String tagTitle);

        void onEventBusFetchNeededEvent(FetchNeededEvent event);

        /**
         * BookmarkListActivity calls this both on creation and after every ActivityDeleteEvent.
         */
        void onInit();
    }

    /**
     * The runnable is handed to the dialog's OK button, so it runs only if the user confirms.
     */
    void showDeleteDialog(Runnable item);

    void showError(ErrorModel errorModel);

}
