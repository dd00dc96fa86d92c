/*
 * Copies the like count, liked flag and liked emotion from a server response onto a local
 * ActivityModel. It then posts an ActivityEvent carrying the response on the default EventBus.
 */
package app.feed;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.ActivityEvent;

public final class LikeUpdateCallback extends ApiCallback<ActivityModel> {

    public final ActivityModel activity;

    public LikeUpdateCallback(ActivityModel activity) {
        this.activity = activity;
    }

    @Override
    public boolean onErrorModel(final int status, final ErrorModel errorModel) {
        return true;
    }

    @Override
    public void onApiSuccess(final ActivityModel activityModel) {
        // A null response changes nothing and posts no event.
        if (activityModel != null) {
            int newLikeCount = activityModel.getLikeCount();
            this.activity.setLikeCount(newLikeCount);
            this.activity.setLiked(activityModel.isLiked());
            this.activity.setLikedEmotion(activityModel.getLikedEmotion());
            // The event carries the response object, not the local activity that was just updated.
            EventBus.getDefault().post(new ActivityEvent(activityModel));
        }
    }

}
