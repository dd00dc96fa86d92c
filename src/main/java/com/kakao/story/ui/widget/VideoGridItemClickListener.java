/*
 * Turns a video widget event into an item click on the grid layout. It forwards the stored model,
 * the model's mediaThumbnailIndex and the item tag, and it does nothing if the layout has no click
 * listener at that moment.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.data.model.ActivityModel;

public final class VideoGridItemClickListener implements AbstractVideoWidget.VideoEventListener {

    public final ActivityVideoGridItemLayout layout;

    public final ActivityModel model;

    public final String itemTag;

    public VideoGridItemClickListener(ActivityVideoGridItemLayout activityVideoGridItemLayout, ActivityModel activityModel, String str) {
        this.layout = activityVideoGridItemLayout;
        this.model = activityModel;
        this.itemTag = str;
    }

    @Override
    public final void onVideoEvent() {
        // The listener is read when the event fires, not at construction, so a listener set later
        // is still used.
        ActivityGridItemLayout.ItemClickListener itemClickListener = this.layout.itemClickListener;
        if (itemClickListener != null) {
            ActivityModel activityModel = this.model;
            // The index is read from the model at event time, so later changes to
            // mediaThumbnailIndex are reflected.
            itemClickListener.onItemClick(activityModel, activityModel.mediaThumbnailIndex, this.itemTag);
        }
    }
}
