/*
 * Completes a push-mute request. On success it shows a toast, marks the held activity as muted,
 * and passes it to FeedModel.updateActivity. That merges it into the matching list row and reports
 * the row as a "change" update.
 */
package feed.popular;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;

public final class AlarmOffCallback
extends ApiCallback {
    public final ActivityModel activity;
    public final FeedModel feedModel;

    public AlarmOffCallback(FeedModel feedModel, ActivityModel activityModel) {
        this.feedModel = feedModel;
        this.activity = activityModel;
    }

    @Override
    public final void onApiSuccess(Object object) {
        ToastUtils.showResourceToast(R.string.toast_this_article_alarm_off);
        ActivityModel activityModel = this.activity;
        activityModel.setPushMute(true);
        this.feedModel.updateActivity(activityModel, "change");
    }
}
