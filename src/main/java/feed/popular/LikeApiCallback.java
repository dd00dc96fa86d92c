/*
 * Applies the server's reply to a like request onto the locally held activity model. The returned
 * model's liked emotion is copied onto the held model, and the repository is told to refresh
 * matching entries. The click is then logged with the like type and liked flag given at
 * construction, and the returned model is posted as an ActivityEvent.
 */
package feed.popular;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.StoryLogger;
import event.ActivityEvent;
import de.greenrobot.event.EventBus;

public final class LikeApiCallback extends ApiCallback<ActivityModel> {
    public final ActivityModel activityModel;
    public final PopularVideoRepository feedAdapter;
    public final FeedView logSource;
    public final LikeModel.Type likeType;
    public final boolean isLiked;

    public LikeApiCallback(ActivityModel activityModel, PopularVideoRepository feedAdapter, FeedView ctx, LikeModel.Type likeType, boolean isLiked) {
        this.activityModel = activityModel;
        this.feedAdapter = feedAdapter;
        logSource = ctx;
        this.likeType = likeType;
        this.isLiked = isLiked;
    }

    @Override
    public final void onApiSuccess(ActivityModel x) {
        ActivityModel syncedModel = x;
        // A null reply ends here, so nothing is updated, logged or posted.
        if (syncedModel == null) return;
        activityModel.setLikedEmotion(syncedModel.getLikedEmotion());
        feedAdapter.updateMatching(activityModel);
        StoryLogger.logLikeClick$default(StoryLogger.INSTANCE, logSource, LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_46), syncedModel.getIid(), likeType, isLiked, 32);
        EventBus.getDefault().post(new ActivityEvent(syncedModel));
    }

    @Override
    public final boolean onErrorModel(int errorCode, ErrorModel errorModel) {
        return true;
    }
}
