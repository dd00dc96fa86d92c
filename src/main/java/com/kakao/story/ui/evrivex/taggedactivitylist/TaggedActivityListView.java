/*
 * Contract between the tagged list screen and its presenter: the view adds error display to the
 * recycler contract, and the listener adds the detail, like, settings and init calls the activity
 * sends.
 */
package com.kakao.story.ui.evrivex.taggedactivitylist;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface TaggedActivityListView extends RecyclerViewContract {

    public interface TaggedActivityListViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onActivityDetail(ActivityModel activityModel);

        void onActivityLike(ActivityModel activityModel);

        void onSettingsClick();

        /**
         * The activity sends this once, after super.onCreate.
         */
        void onInit();
    }

    void showError(ErrorModel errorModel);
}
