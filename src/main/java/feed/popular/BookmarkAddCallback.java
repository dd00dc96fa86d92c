/*
 * Handles the result of an add-bookmark request for one activity model. On success it announces
 * the change on the default EventBus, shows a toast, marks the model bookmarked and asks the
 * repository to refresh matching entries. onDone runs on both success and failure, so the caller
 * can clear its in-progress state either way.
 */
package feed.popular;

import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ToastUtils;
import event.StringBoolEvent;
import de.greenrobot.event.EventBus;

public final class BookmarkAddCallback extends ApiCallback<Void> {
    public final ActivityModel activityModel;
    public final Runnable onDone;
    public final PopularVideoRepository feedAdapter;

    public BookmarkAddCallback(ActivityModel activityModel, PopularVideoRepository feedAdapter, Runnable onDone) {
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
        // The event carries the activity id and true, the new bookmarked state.
        EventBus.getDefault().post(new StringBoolEvent(activityModel.getActivityId(), true));
        ToastUtils.showResourceToast(R.string.toast_bookmark_added);
        activityModel.setBookmarked(true);
        feedAdapter.updateMatching(activityModel);
        onDone.run();
    }
}
