/*
 * When its API call succeeds, shows a toast built from the share info and the new sympathy count,
 * then posts a FeedUpdateEvent carrying the updated activity on the default EventBus.
 */
package com.kakao.story.ui.widget;

import sympathy.SympathyMessageKt;
import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import bus.BusEvent;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.util.ToastUtils;
import event.FeedUpdateEvent;

public final class SympathyToastCallback extends ApiCallback<ActivityModel> {
    public final ShareInfoModel shareInfo;

    public SympathyToastCallback(ActivityModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public final void onApiSuccess(ActivityModel activityModel) {
        // A null result does nothing: no toast is shown and no feed update is posted.
        if (activityModel != null) {
            String sympathyText = SympathyMessageKt.buildSympathyMessage(shareInfo, activityModel.getSympathyCount()).toString();
            ToastUtils.showTextToast(sympathyText);

            EventBus eventBus = EventBus.getDefault();
            BusEvent busEvent = new FeedUpdateEvent();
            // Subscribers receive the updated model as the event data, with extra set to null.
            busEvent.data = activityModel;
            busEvent.extra = null;
            eventBus.post(busEvent);
        }
    }
}
