package com.kakao.story.ui.widget;

import com.kakao.story.data.model.ActivityModel;

import app.api2.ApiCallback;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import event.FeedUpdateEvent;

/**
 * Completion of a sympathy removal: the server's model of the activity is posted as a
 * FeedUpdateEvent, so the feed cards redraw their counts.
 */
public final class SympathyCallback extends ApiCallback<ActivityModel> {
    @Override
    public void onApiSuccess(ActivityModel activityModel) {
        if (activityModel != null) {
            BusEvent busEvent = new FeedUpdateEvent();
            busEvent.data = activityModel;
            busEvent.extra = null;
            EventBus.getDefault().post(busEvent);
        }
    }
}
