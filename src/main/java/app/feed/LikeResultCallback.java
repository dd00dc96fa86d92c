/*
 * Copies the like count, liked flag and liked emotion from a non-null server result into the held
 * activity. It then posts an ActivityEvent carrying the server model; a null result changes
 * nothing.
 */
package app.feed;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.ActivityEvent;

public final class LikeResultCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activity;

    public LikeResultCallback(ActivityModel activityModel) {
        this.activity = activityModel;
    }

    @Override
    public void onApiSuccess(ActivityModel activityModel) {
        if (activityModel != null) {
            this.activity.setLikeCount(activityModel.getLikeCount());
            this.activity.setLiked(activityModel.isLiked());
            this.activity.setLikedEmotion(activityModel.getLikedEmotion());
            EventBus.getDefault().post(new ActivityEvent(activityModel));
        }
    }

    @Override
    public boolean onErrorModel(int code, ErrorModel errorModel) {
        return true;
    }
}
