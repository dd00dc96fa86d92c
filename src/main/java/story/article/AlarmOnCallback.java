/*
 * After the server confirms that push alarms for an article are unmuted, shows a toast, clears the
 * model's push-mute flag, merges the model into the handler's feed presenter and refreshes that
 * list. Each presenter step is skipped when the handler has no presenter.
 */
package story.article;

import app.api2.ApiCallback;
import app.feed.ProfileActivityList;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

public final class AlarmOnCallback extends ApiCallback {
    public final ActivityModel activityModel;
    public final FeedActionHandler feedActionHandler;

    public AlarmOnCallback(ActivityModel activityModel2, FeedActionHandler feedActionHandler2) {
        this.activityModel = activityModel2;
        this.feedActionHandler = feedActionHandler2;
    }

    public final void onApiSuccess(Object obj) {
        ToastUtils.showResourceToast(R.string.toast_this_article_alarm_on);
        // Clearing the flag before mergeActivity makes the refreshed list show the alarm as on.
        this.activityModel.setPushMute(false);
        ProfileActivityList profileActivityList = this.feedActionHandler.feedPresenter;
        if (profileActivityList != null) {
            ProfileActivityList.mergeActivity(profileActivityList, this.activityModel);
        }
        ProfileActivityList profileActivityList2 = this.feedActionHandler.feedPresenter;
        if (profileActivityList2 != null) {
            profileActivityList2.refresh(true);
        }
    }
}
