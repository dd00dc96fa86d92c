/*
 * On a successful like request, copies the like count, liked flag and emotion from the server's
 * model onto the held activity, then posts an ActivityEvent.
 */
package app.feed;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import event.ActivityEvent;
import kotlin.jvm.internal.Intrinsics;

public final class LikeCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activity;

    public LikeCallback(ActivityModel activityModel) {
        this.activity = activityModel;
    }

    @Override
    public boolean onErrorModel(int i, ErrorModel errorModel) {
        Intrinsics.checkNotNullParameter(errorModel, "obj");
        return true;
    }

    @Override
    public void onApiSuccess(ActivityModel result) {
        ActivityModel activityModel = result;
        // A null result leaves the activity unchanged and posts no event.
        if (activityModel != null) {
            int likeCount = activityModel.getLikeCount();
            ActivityModel activityModel2 = this.activity;
            activityModel2.setLikeCount(likeCount);
            activityModel2.setLiked(activityModel.isLiked());
            activityModel2.setLikedEmotion(activityModel.getLikedEmotion());
            // The event carries the server's copy, not this.activity.
            EventBus.getDefault().post(new ActivityEvent(activityModel));
        }
    }
}
