/*
 * Completes an add-bookmark request on success. It posts an event carrying the activity id and
 * true, shows a toast chosen by the feed type, marks the model bookmarked, merges it into the
 * handler's presenter and refreshes the list. The presenter steps are skipped when no presenter
 * exists.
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

public final class BookmarkAddCallback extends ApiCallback {
    public final ActivityModel activityModel;
    public final FeedActionHandler feedActionHandler;

    public BookmarkAddCallback(ActivityModel activityModel2, FeedActionHandler feedActionHandler2) {
        this.activityModel = activityModel2;
        this.feedActionHandler = feedActionHandler2;
    }

    public final void onApiSuccess(Object obj) {
        // The event goes out on the default EventBus before the toast and list update, so other
        // subscribers learn the new state keyed by activity id.
        EventBus.getDefault().post(new StringBoolEvent(this.activityModel.getActivityId(), true));
        // Only the MY_STORY_FRAGMENT feed gets the message naming the my-home location; every
        // other feed type gets the plain bookmark-added toast.
        if (this.feedActionHandler.feedListType == FeedSourceType.MY_STORY_FRAGMENT) {
            ToastUtils.showResourceToast(R.string.toast_bookmark_added_at_myhome);
        } else {
            ToastUtils.showResourceToast(R.string.toast_bookmark_added);
        }
        this.activityModel.setBookmarked(true);
        ProfileActivityList profileActivityList2 = this.feedActionHandler.feedPresenter;
        if (profileActivityList2 != null) {
            ProfileActivityList.mergeActivity(profileActivityList2, this.activityModel);
        }
        ProfileActivityList profileActivityList3 = this.feedActionHandler.feedPresenter;
        if (profileActivityList3 != null) {
            profileActivityList3.refresh(true);
        }
    }
}
