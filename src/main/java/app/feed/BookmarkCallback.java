/*
 * After a bookmark request succeeds, posts a StringBoolEvent carrying the activity id and true,
 * shows a toast, marks the model bookmarked, then merges it into the feed and notifies observers.
 */
package app.feed;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;
import event.StringBoolEvent;

public final class BookmarkCallback extends ApiCallback<Void> {
    public final ActivityModel activity;
    public final ActivityFeedManager feed;

    public BookmarkCallback(ActivityModel activityModel, ActivityFeedManager activityFeedManager) {
        this.activity = activityModel;
        this.feed = activityFeedManager;
    }

    @Override
    public void onApiSuccess(Void result) {
        ActivityModel activityModel = this.activity;
        EventBus.getDefault().post(new StringBoolEvent(activityModel.getActivityId(), true));
        ToastUtils.showResourceToast(R.string.toast_bookmark_added);
        // When this model is the very instance the feed holds, mergeActivity does nothing and this
        // setter alone updates the feed; otherwise the merge copies the change across.
        activityModel.setBookmarked(true);
        ActivityFeedManager activityFeedManager = this.feed;
        activityFeedManager.mergeActivity(activityModel, false);
        activityFeedManager.notifyUpdated(null);
    }
}
