/*
 * Completes a bookmark removal. On success it first posts a StringBoolEvent with the activity id
 * and false. Then it shows a toast, clears the held activity's bookmark flag, and lets
 * FeedModel.updateActivity merge it into the matching row and report a "change".
 */
package feed.popular;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.StringBoolEvent;

public final class BookmarkRemovedCallback
extends ApiCallback {
    public final ActivityModel activity;
    public final FeedModel feedModel;

    public BookmarkRemovedCallback(FeedModel feedModel, ActivityModel activityModel) {
        this.feedModel = feedModel;
        this.activity = activityModel;
    }

    @Override
    public final void onApiSuccess(Object object) {
        EventBus.getDefault().post(new StringBoolEvent(this.activity.getActivityId(), false));
        ToastUtils.showResourceToast(R.string.toast_bookmark_deleted);
        ActivityModel activityModel = this.activity;
        activityModel.setBookmarked(false);
        this.feedModel.updateActivity(activityModel, "change");
    }
}
