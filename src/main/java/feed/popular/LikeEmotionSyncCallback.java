/*
 * Merges a refreshed activity model from the server with the local liked emotion. Unlike the like
 * callback, the local emotion is copied onto the returned model. That returned model is what the
 * repository refreshes and what is posted as an ActivityEvent. The click is logged under the held
 * model's iid with no like type.
 */
package feed.popular;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.StoryLogger;
import event.ActivityEvent;
import de.greenrobot.event.EventBus;

public final class LikeEmotionSyncCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activityModel;
    public final PopularVideoRepository feedAdapter;
    public final FeedView logSource;

    public LikeEmotionSyncCallback(ActivityModel actModel, PopularVideoRepository adapter, FeedView ctx) {
        this.activityModel = actModel;
        this.feedAdapter = adapter;
        this.logSource = ctx;
    }

    @Override
    public final void onApiSuccess(ActivityModel x) {
        ActivityModel syncedModel = x;
        if (syncedModel == null) return;
        // The order matters: the local emotion replaces whatever emotion the server sent.
        syncedModel.setLikedEmotion(activityModel.getLikedEmotion());
        feedAdapter.updateMatching(syncedModel);
        StoryLogger.logLikeClick$default(StoryLogger.INSTANCE, logSource, LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_47), activityModel.getIid(), null, false, 48);
        EventBus.getDefault().post(new ActivityEvent(syncedModel));
    }

    @Override
    public final boolean onErrorModel(int errorCode, ErrorModel errorModel) {
        return true;
    }
}
