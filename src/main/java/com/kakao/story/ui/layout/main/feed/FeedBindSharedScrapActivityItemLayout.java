/*
 * Reuses the parent scrap activity layout and, after the parent binds, hides the source share
 * count view and the profile layout.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.data.model.ActivityModel;

import app.story.shared.ViewIds;

public final class FeedBindSharedScrapActivityItemLayout extends FeedScrapActivityItemLayout {
    public final TextView shareCountView;
    public final RelativeLayout profileLayout;

    public FeedBindSharedScrapActivityItemLayout(Context context) {
        super(context);
        View view1 = this.view;
        // findViewById returns null when the inflated view has no such id, which is why bind
        // checks each field before hiding it.
        shareCountView = (TextView) view1.findViewById(ViewIds.tv_source_share_count);
        View view2 = this.view;
        profileLayout = (RelativeLayout) view2.findViewById(ViewIds.ll_profile_for_feed_and_profile_home);
    }

    @Override
    public void bind(ActivityModel activityModel) {
        // Hiding runs after super.bind so it overrides whatever visibility the parent sets.
        super.bind(activityModel);
        TextView textView = shareCountView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        RelativeLayout linearLayout = profileLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
