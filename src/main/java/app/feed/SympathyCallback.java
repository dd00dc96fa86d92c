/*
 * Handles the reply to a sympathy request on one activity. A non-null server model is posted as a
 * FeedUpdateEvent, and a toast is built from the held activity and the server's sympathy count.
 * afterApiResult removes the processing key stored under the held activity's id.
 */
package app.feed;

import com.kakao.story.data.api.ProcessingKeyStorage;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import sympathy.SympathyMessageKt;
import event.FeedUpdateEvent;

public final class SympathyCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activity;

    public SympathyCallback(ActivityModel activityModel) {
        this.activity = activityModel;
    }

    @Override
    public void onApiSuccess(ActivityModel activityModel) {
        if (activityModel != null) {
            EventBus bus = EventBus.getDefault();
            BusEvent busEvent = new FeedUpdateEvent();
            busEvent.data = activityModel;
            busEvent.extra = null;
            bus.post(busEvent);
            // The message takes the held activity together with the count from the server model.
            ToastUtils.showTextToast(SympathyMessageKt.buildSympathyMessage(this.activity, activityModel.getSympathyCount()).toString());
        }
    }

    @Override
    public void afterApiResult(int code, Object result) {
        super.afterApiResult(code, result);
        // Runs after the base handling of the result.
        ProcessingKeyStorage.removeProcessingKey(this.activity.getId());
    }
}
