/*
 * On a non-null reply, shows the viral-popup-off toast and posts the returned activity model as a
 * FeedUpdateEvent with no extra. A null reply does nothing.
 */
package app.feed;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import event.FeedUpdateEvent;

public final class ViralPopupOffCallback extends ApiCallback<ActivityModel> {
    @Override
    public void onApiSuccess(ActivityModel activityModel) {
        if (activityModel != null) {
            ToastUtils.showResourceToast(R.string.toast_viral_popup_off);
            EventBus bus = EventBus.getDefault();
            BusEvent busEvent = new FeedUpdateEvent();
            busEvent.data = activityModel;
            busEvent.extra = null;
            bus.post(busEvent);
        }
    }
}
