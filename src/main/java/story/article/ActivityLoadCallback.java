package story.article;

import app.api2.ApiCallback;
import app.feed.ProfileActivityList;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;

import de.greenrobot.event.EventBus;
import event.ActivityDeleteEvent;

/**
 * Runs when the delete-article request that FeedActionHandler sends after the user confirms
 * succeeds: the home's list drops the article, the deletion goes out on the bus (whose handlers
 * build their rows again from that list), and a toast confirms it.
 */
public final class ActivityLoadCallback extends ApiCallback {
    public final ActivityModel activityModel;
    public final FeedActionHandler feedActionHandler;

    public ActivityLoadCallback(ActivityModel activityModel, FeedActionHandler feedActionHandler) {
        this.activityModel = activityModel;
        this.feedActionHandler = feedActionHandler;
    }

    @Override
    public final void onApiSuccess(Object obj) {
        ProfileActivityList profileActivityList = this.feedActionHandler.feedPresenter;
        if (profileActivityList != null) {
            profileActivityList.removeActivity(this.activityModel.getActivityId());
        }
        ActivityDeleteEvent event = new ActivityDeleteEvent();
        event.data = this.activityModel;
        EventBus.getDefault().post(event);
        ToastUtils.showResourceToast(R.string.article_delete_success);
        if (profileActivityList != null) {
            profileActivityList.refresh(true);
        }
    }
}
