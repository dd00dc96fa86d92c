/*
 * Handles the result of a delete-bookmark request for one activity model. On success it announces
 * the change on the default EventBus, shows a toast, clears the model's bookmarked flag and asks
 * the repository to refresh matching entries. onDone runs on both success and failure, so the
 * caller can clear its in-progress state either way.
 */
package feed.popular;

import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;
import event.StringBoolEvent;
import de.greenrobot.event.EventBus;

public final class BookmarkDeleteCallback extends ApiCallback<Void> {
    public final ActivityModel activityModel;
    public final Runnable onDone;
    public final PopularVideoRepository feedAdapter;

    public BookmarkDeleteCallback(ActivityModel activityModel, PopularVideoRepository feedAdapter, Runnable onDone) {
        this.activityModel = activityModel;
        this.feedAdapter = feedAdapter;
        this.onDone = onDone;
    }

    @Override
    public final void onApiNotSuccess(int errorCode, Object obj) {
        onDone.run();
    }

    @Override
    public final void onApiSuccess(Void x) {
        // The event carries the activity id and false, the new bookmarked state.
        EventBus.getDefault().post(new StringBoolEvent(activityModel.getActivityId(), false));
        ToastUtils.showResourceToast(R.string.toast_bookmark_deleted);
        activityModel.setBookmarked(false);
        feedAdapter.updateMatching(activityModel);
        onDone.run();
    }
}
