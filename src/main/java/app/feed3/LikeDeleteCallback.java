package app.feed3;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ActivityModel;
import event.ActivityEvent;

public final class LikeDeleteCallback extends ApiCallback {
    @Override
    public final void onApiSuccess(Object response) {
        // The response must be an ActivityModel; it is wrapped in an ActivityEvent.
        zk.b_2.b().f(new ActivityEvent((ActivityModel) response));
    }
}
