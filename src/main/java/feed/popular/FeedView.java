/*
 * Extends RecyclerViewContract with calls for the context, per-row feedback visibility, loading
 * state, an activity's menu and a count.
 */
package feed.popular;

import android.content.Context;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface FeedView
extends RecyclerViewContract {
    public Context getContext();

    public void setFeedbackVisible(int position, boolean visible);

    public void setLoading(boolean loading);

    public void showActivityMenu(ActivityModel activityModel);

    public void updateCount(int count);
}
