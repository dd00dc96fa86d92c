/*
 * After a mute request succeeds, shows a toast, sets pushMute on the held model, merges it into
 * the feed and notifies observers; the server's result is not read.
 */
package app.feed;

import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

public final class MuteCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activity;
    public final ActivityFeedManager feed;

    public MuteCallback(ActivityModel activityModel, ActivityFeedManager activityFeedManager) {
        this.activity = activityModel;
        this.feed = activityFeedManager;
    }

    @Override
    public void onApiSuccess(ActivityModel result) {
        ToastUtils.showResourceToast(R.string.toast_this_article_alarm_off);
        ActivityModel activityModel2 = this.activity;
        // The local model is changed directly, so the feed updates even when it holds this same
        // instance and mergeActivity does nothing.
        activityModel2.setPushMute(true);
        ActivityFeedManager activityFeedManager = this.feed;
        activityFeedManager.mergeActivity(activityModel2, false);
        activityFeedManager.notifyUpdated(null);
    }
}
