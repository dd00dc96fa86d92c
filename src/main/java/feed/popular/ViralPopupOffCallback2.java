/*
 * On success, shows the popup-off toast and posts the returned activity model as a FeedUpdateEvent
 * with no extra; the callback holds no state.
 */
package feed.popular;

import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;
import event.FeedUpdateEvent;
import bus.BusEvent;
import de.greenrobot.event.EventBus;

public final class ViralPopupOffCallback2 extends ApiCallback<ActivityModel> {
    public ViralPopupOffCallback2() {}

    @Override
    public final void onApiSuccess(ActivityModel x) {
        ActivityModel activityModel = x;
        ToastUtils.showResourceToast(R.string.toast_viral_popup_off);
        BusEvent event = new FeedUpdateEvent();
        // Unlike SympathyApiCallback, a null reply is still posted here as the event's data.
        event.data = activityModel;
        event.extra = null;
        EventBus.getDefault().post(event);
    }
}
