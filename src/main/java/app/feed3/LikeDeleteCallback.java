/*
 * On success the response is cast to ActivityModel and posted as an ActivityEvent on the default
 * EventBus.
 */
package app.feed3;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ActivityModel;
import de.greenrobot.event.EventBus;
import event.ActivityEvent;

public final class LikeDeleteCallback extends ApiCallback {
    @Override
    public final void onApiSuccess(Object response) {
        EventBus.getDefault().post(new ActivityEvent((ActivityModel) response));
    }
}
