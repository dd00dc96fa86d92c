package callback;

import app.api2.ApiCallback;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.locky.FortuneTransparentActivity;

/**
 * Result of the hashtag activity request sent by FortuneTransparentActivity: the created activity
 * opens in the article detail; either way the transparent screen then closes.
 */
public final class LoadCallback extends ApiCallback<ActivityModel> {
    public final FortuneTransparentActivity activity;

    public LoadCallback(FortuneTransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(ActivityModel activityModel) {
        if (activityModel != null && !activity.isFinishing()) {
            FortuneTransparentActivity.openFortuneDetail(activity, activityModel);
        }
    }

    @Override
    public void afterApiResult(int statusCode, Object result) {
        super.afterApiResult(statusCode, result);
        activity.finish();
    }
}
