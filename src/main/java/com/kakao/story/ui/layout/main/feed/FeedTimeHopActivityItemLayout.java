/*
 * Renders a feed row that embeds a time-hop item. It inflates that item's layout into the stub
 * once and wraps it in a TimeHopItemLayout in shared mode. Each bind hands the referenced activity
 * to the wrapper and refreshes its listener, and observer registration is passed on to it.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;

public class FeedTimeHopActivityItemLayout extends FeedActivityItemLayout {
    private TimeHopItemLayout timeHopItemLayout;

    public FeedTimeHopActivityItemLayout(Context context) {
        super(context);

        objectStub.setLayoutResource(R.layout.feed_timehop_item_layout);
        View view = objectStub.inflate();
        // Built once here and reused for every item this row shows.
        timeHopItemLayout = new TimeHopItemLayout(context, view, TimeHopItemLayout.ViewMode.SHARED);
    }

    @Override
    public final void bind(ActivityModel model) {
        super.bind(model);

        ActivityRefModel activityRefModel = (ActivityRefModel) model.getObject();
        timeHopItemLayout.bindModel(activityRefModel);
        // Reassigned on every bind so the wrapper uses the base row's current activityListener.
        timeHopItemLayout.listener = activityListener;

    }

    @Override
    public void addObserver() {
        super.addObserver();
        if (timeHopItemLayout != null) {
            timeHopItemLayout.addObserver();
        }
    }

    @Override
    public void removeObserver() {
        super.removeObserver();
        if (timeHopItemLayout != null) {
            timeHopItemLayout.removeObserver();
        }
    }
}
