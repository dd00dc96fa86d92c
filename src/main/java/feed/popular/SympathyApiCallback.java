/*
 * Reports the result of a sympathy request. A toast is built from the locally held model and the
 * returned sympathy count. The returned model is then posted as a FeedUpdateEvent with no extra. A
 * null reply ends the call with no toast and no event.
 */
package feed.popular;

import sympathy.SympathyMessageKt;
import app.api2.ApiCallback;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;
import event.FeedUpdateEvent;
import bus.BusEvent;
import de.greenrobot.event.EventBus;

public final class SympathyApiCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activityModel;

    public SympathyApiCallback(ActivityModel activityModel) {
        this.activityModel = activityModel;
    }

    @Override
    public final void onApiSuccess(ActivityModel x) {
        ActivityModel syncedModel = x;
        if (syncedModel == null) return;
        ToastUtils.showTextToast(SympathyMessageKt.buildSympathyMessage(activityModel, syncedModel.getSympathyCount()).toString());
        BusEvent event = new FeedUpdateEvent();
        event.data = syncedModel;
        event.extra = null;
        EventBus.getDefault().post(event);
    }
}
