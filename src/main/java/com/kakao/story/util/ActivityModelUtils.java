package com.kakao.story.util;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ShareInfoModel;
import app.feed.ActivityFeedManager;

/**
 * Helpers over an activity and the activity it shares.
 */
public final class ActivityModelUtils {

    private ActivityModelUtils() {
    }

    /**
     * The activity that the post's own actions (up, share) apply to: for a shared post the
     * activity it shares, else the post itself.
     */
    public static ActivityModel getTargetModel(ActivityModel model) {
        if (model.getFeedItemType() == ActivityFeedManager.FeedItem.FeedItemType.SHARED_ACTIVITY
                && model.getObject() instanceof ActivityRefModel) {
            return (ActivityRefModel) model.getObject();
        }
        return model;
    }

    /** The share info of the target activity, or null without a model. */
    public static ShareInfoModel getShareInfo(ActivityModel model) {
        return model == null ? null : getTargetModel(model);
    }
}
