/*
 * Contract between the post list screen and its presenter: the view can show a delete confirmation
 * and errors, and the listener gets the tap, settings and init calls the activity forwards.
 */
package com.kakao.story.ui.evrivex.uplist;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface UpListView extends RecyclerViewContract {

    public interface UpListViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onActivityDetail(ActivityModel activityModel);

        void onActivityLike(ActivityModel activityModel);

        /**
         * Sent for location taps on an item.
         */
        void onActivityOpen(ActivityModel activityModel);

        /**
         * Gets the tapped title text unchanged.
         */
        void onKeywordChanged(String str);

        void onSettingsClick();

        void onInit();
    }

    /**
     * The action runs only if the user confirms in the dialog.
     */
    void showDeleteConfirm(Runnable deleteAction);

    void showError(ErrorModel errorModel);
}
