/*
 * Completes a delete-bookmark request on success. It posts an event with the activity id and
 * false, then shows a toast. What happens to the list depends on the feed type. On profile feeds
 * the article stays and is only unmarked, and on any other feed it is removed. The list is then
 * refreshed if a presenter exists.
 */
package story.article;

import app.api2.ApiCallback;
import app.feed.ProfileActivityList;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.util.ToastUtils;

import event.StringBoolEvent;

import de.greenrobot.event.EventBus;

public final class BookmarkDeleteCallback extends ApiCallback {
    public final ActivityModel activityModel;
    public final FeedActionHandler feedActionHandler;

    public BookmarkDeleteCallback(ActivityModel activityModel2, FeedActionHandler feedActionHandler2) {
        this.activityModel = activityModel2;
        this.feedActionHandler = feedActionHandler2;
    }

    public final void onApiSuccess(Object obj) {
        EventBus.getDefault().post(new StringBoolEvent(this.activityModel.getActivityId(), false));
        ToastUtils.showResourceToast(R.string.toast_bookmark_deleted);
        // On a profile feed the entry is updated in place through mergeActivity. On other feeds it
        // is removed from the presenter by activity id, and in that branch the model's bookmarked
        // flag is left unchanged.
        if (FeedSourceType.isProfileType(this.feedActionHandler.feedListType)) {
            this.activityModel.setBookmarked(false);
            ProfileActivityList profileActivityList = this.feedActionHandler.feedPresenter;
            if (profileActivityList != null) {
                ProfileActivityList.mergeActivity(profileActivityList, this.activityModel);
            }
        } else {
            ProfileActivityList profileActivityList2 = this.feedActionHandler.feedPresenter;
            if (profileActivityList2 != null) {
                profileActivityList2.removeActivity(this.activityModel.getActivityId());
            }
        }
        ProfileActivityList profileActivityList3 = this.feedActionHandler.feedPresenter;
        if (profileActivityList3 != null) {
            profileActivityList3.refresh(true);
        }
    }
}
