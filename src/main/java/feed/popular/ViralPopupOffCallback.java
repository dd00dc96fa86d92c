/*
 * Completes a sympathy removal. It shows the viral-popup-off toast and posts a FeedUpdateEvent on
 * the default EventBus, whose data is the answer and whose extra is null.
 */
package feed.popular;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import event.FeedUpdateEvent;

public final class ViralPopupOffCallback
extends ApiCallback {
    @Override
    public final void onApiSuccess(Object object) {
        ActivityModel activityModel = (ActivityModel)object;
        ToastUtils.showResourceToast(R.string.toast_viral_popup_off);
        EventBus eventBus = EventBus.getDefault();
        BusEvent event = new FeedUpdateEvent();
        event.data = activityModel;
        event.extra = null;
        eventBus.post(event);
    }
}
