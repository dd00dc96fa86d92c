/*
 * A profile home list item that wraps one activity and reports ITEM_TYPE_ACTIVITY.
 */
package com.kakao.story.data.model;

public class ProfileHomeFeedModel implements ProfileHomeItemModel {
    private ActivityModel activityModel;

    public ProfileHomeFeedModel(ActivityModel activityModel) {
        this.activityModel = activityModel;
    }

    public ActivityModel getActivityModel() {
        return activityModel;
    }

    /**
     * Delegates to the wrapped activity's my-story creation date.
     */
    public String getDate() {
        return activityModel.getCreatedAtForMyStory();
    }

    @Override
    public int getType() {
        return ITEM_TYPE_ACTIVITY;
    }
}
