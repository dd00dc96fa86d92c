/*
 * Completes a bookmark add. On success it first posts a StringBoolEvent with the activity id and
 * true on the default EventBus. Then it shows a toast, marks the held activity as bookmarked, and
 * lets FeedModel.updateActivity merge it into the list row and report the change.
 */
package feed.popular;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.StringBoolEvent;

public final class BookmarkAddedCallback
extends ApiCallback {
    public final ActivityModel activity;
    public final FeedModel feedModel;

    public BookmarkAddedCallback(FeedModel feedModel, ActivityModel activityModel) {
        this.feedModel = feedModel;
        this.activity = activityModel;
    }

    @Override
    public final void onApiSuccess(Object object) {
        EventBus.getDefault().post(new StringBoolEvent(this.activity.getActivityId(), true));
        ToastUtils.showResourceToast(R.string.toast_bookmark_added);
        ActivityModel activityModel = this.activity;
        activityModel.setBookmarked(true);
        this.feedModel.updateActivity(activityModel, "change");
    }
}
