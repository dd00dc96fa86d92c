/*
 * Routes a click on an activity item to the item view's action listener, picked by a type code
 * fixed at construction: type 0 reports a profile click and any other value reports the article as
 * deleted, both passing the stored model.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;

public final class ActivityItemClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityItemView itemView;
    public final ActivityModel item;

    public ActivityItemClickListener(ActivityItemView activityItemView, ActivityModel item, int type) {
        this.type = type;
        this.itemView = activityItemView;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the view at click time, not at construction, so one set or
        // cleared later takes effect; when it is null the click is dropped.
        switch (this.type) {
            case 0:
                ActivityItemView activityItemView = this.itemView;
                ActivityItemView.ActivityActionListener listener = activityItemView.listener;
                if (listener != null) {
                    listener.onProfileClick(this.item);
                    return;
                }
                return;
            default:
                ActivityItemView activityItemView2 = this.itemView;
                ActivityModel item = this.item;
                ActivityItemView.ActivityActionListener listener2 = activityItemView2.listener;
                if (listener2 != null) {
                    listener2.onArticleDeleted(item);
                    return;
                }
                return;
        }
    }
}
