/*
 * Handles a successful bookmark removal for one activity. It posts a StringBoolEvent with the
 * activity id and false, shows the bookmark-deleted toast, then updates the shared
 * ActivityFeedManager.
 */
package app.feed;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.StringBoolEvent;

public final class BookmarkDeleteCallback extends ApiCallback<Void> {
    public final ActivityModel activity;
    public final ActivityFeedManager listener;

    public BookmarkDeleteCallback(ActivityModel activityModel, ActivityFeedManager activityFeedManager) {
        this.activity = activityModel;
        this.listener = activityFeedManager;
    }

    @Override
    public void onApiSuccess(Void result) {
        EventBus.getDefault().post(new StringBoolEvent(this.activity.getActivityId(), false));
        ToastUtils.showResourceToast(R.string.toast_bookmark_deleted);
        // The flag is cleared before mergeActivity, so the manager receives the activity already
        // unbookmarked. notifyUpdated then gets a null bundle.
        this.activity.setBookmarked(false);
        this.listener.mergeActivity(this.activity, false);
        this.listener.notifyUpdated(null);
    }
}
