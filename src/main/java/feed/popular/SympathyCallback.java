/*
 * Completes a sympathy request. It shows a toast built from the held activity and the answer's
 * sympathy count. Then it posts a FeedUpdateEvent whose data is the answer and whose extra is
 * null.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import bus.BusEvent;
import de.greenrobot.event.EventBus;
import event.FeedUpdateEvent;
import sympathy.SympathyMessageKt;

public final class SympathyCallback
extends ApiCallback {
    public final ActivityModel model;

    public SympathyCallback(ActivityModel activityModel) {
        this.model = activityModel;
    }

    @Override
    public final void onApiSuccess(Object object) {
        ActivityModel activityModel = (ActivityModel)object;
        // A null answer skips both the toast and the event.
        if (activityModel != null) {
            ToastUtils.showToast(SympathyMessageKt.buildSympathyMessage(this.model, activityModel.getSympathyCount()).toString());
            EventBus eventBus = EventBus.getDefault();
            BusEvent event = new FeedUpdateEvent();
            event.data = activityModel;
            event.extra = null;
            eventBus.post(event);
        }
    }
}
