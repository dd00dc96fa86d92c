/*
 * When its API call succeeds, shows the viral-popup-off toast and posts the returned activity in a
 * FeedUpdateEvent on the default EventBus.
 */
package com.kakao.story.ui.widget;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import bus.BusEvent;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;
import event.FeedUpdateEvent;

public final class ViralPopupOffCallback extends ApiCallback<ActivityModel> {

    @Override
    public final void onApiSuccess(ActivityModel activityModel) {
        // Unlike SympathyToastCallback, this handler does not null-check the result, so a null
        // model is still posted as the event data.
        ToastUtils.showResourceToast(R.string.toast_viral_popup_off);

        EventBus eventBus = EventBus.getDefault();
        BusEvent busEvent = new FeedUpdateEvent();
        busEvent.data = activityModel;
        busEvent.extra = null;
        eventBus.post(busEvent);
    }
}
