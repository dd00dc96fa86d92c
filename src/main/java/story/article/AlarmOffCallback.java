/*
 * After the server confirms that push alarms for an article are muted, shows a toast, marks the
 * model as push-muted, merges it into the handler's feed presenter and refreshes that list. Both
 * presenter steps are skipped when the handler has no presenter.
 */
package story.article;

import app.api2.ApiCallback;
import app.feed.ProfileActivityList;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

public final class AlarmOffCallback extends ApiCallback {
    public final ActivityModel activityModel;
    public final FeedActionHandler feedActionHandler;

    public AlarmOffCallback(ActivityModel activityModel2, FeedActionHandler feedActionHandler2) {
        this.activityModel = activityModel2;
        this.feedActionHandler = feedActionHandler2;
    }

    public final void onApiSuccess(Object obj) {
        ToastUtils.showResourceToast(R.string.toast_this_article_alarm_off);
        // The flag is set before the merge so the merged entry already carries the muted state
        // when the list refreshes.
        this.activityModel.setPushMute(true);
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
