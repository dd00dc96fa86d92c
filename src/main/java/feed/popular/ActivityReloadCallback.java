/*
 * Handles the answer to a like-cancel request. The returned like state is copied into the feed
 * model's list. The ActivityEvent is posted only when updateLike reports a row index of 0 or more.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.ActivityEvent;

import java.util.ArrayList;

public final class ActivityReloadCallback
extends ApiCallback {
    public final FeedModel feedModel;

    public ActivityReloadCallback(FeedModel feedModel) {
        this.feedModel = feedModel;
    }

    @Override
    public final void onApiSuccess(Object object) {
        ActivityModel activityModel = (ActivityModel)object;
        FeedModel feedModel = this.feedModel;
        ArrayList arrayList = feedModel.activities;
        if (ActivityListHelper.updateLike(arrayList, activityModel) >= 0) {
            EventBus.getDefault().post(new ActivityEvent(activityModel));
        }
    }

    /**
     * Returns true whatever the status code or error model.
     */
    @Override
    public final boolean onErrorModel(int statusCode, ErrorModel errorModel) {
        return true;
    }
}
