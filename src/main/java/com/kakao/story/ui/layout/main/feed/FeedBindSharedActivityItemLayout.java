/*
 * Shows a shared activity inside a bundled feed and, on the last item of a bundle that can load
 * more, a "more" button that fetches further bundled items through the feed API. The constructor
 * looks up the button, its progress spinner and their container once and reads a padding
 * dimension. bind then either arms the button with a capped count or hides the container, setting
 * padding to match. A tap swaps the text for the spinner and sends a GET to feeds/bundled_feed
 * with the bundle id and this item's id as the since cursor. The reply goes to a
 * BundledFeedMoreListener built with this layout.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.story.shared.ViewIds;
import app.story.shared.data.api.ApiBuilder;
import app.story.shared.data.api.FeedApi;
import app.story.shared.ui.main.feed.bundle.BundledFeedMoreListener;

public final class FeedBindSharedActivityItemLayout extends FeedActivityItemLayout {
    public final TextView moreTextView;
    public final StoryLoadingProgress moreProgress;
    public final View moreLayout;
    /**
     * Pixel offset read once from resources and always used as left and right padding; it becomes
     * the bottom padding only when the more row is hidden.
     */
    public final int bottomPadding;

    public FeedBindSharedActivityItemLayout(Context context) {
        super(context, R.layout.feed_activity_group_shared_activity_object);
        View view1 = this.view;
        TextView view2 = (TextView) view1.findViewById(ViewIds.tv_bundled_feed_more_btn);
        moreTextView = view2;
        View view3 = this.view;
        StoryLoadingProgress view4 = (StoryLoadingProgress) view3.findViewById(ViewIds.pb_bundled_feed_more_progress);
        moreProgress = view4;
        View view5 = this.view;
        RelativeLayout view6 = (RelativeLayout) view5.findViewById(ViewIds.rl_bundled_feed_more_layout);
        moreLayout = view6;
        View view7 = this.view;
        bottomPadding = view7.getResources().getDimensionPixelOffset(
                R.dimen.feed_bind_shared_activity_item_layout_bottom_padding);
    }

    @Override
    public void bind(ActivityModel model) {
        super.bind(model);
        // Both flags must hold for the more row to appear. Each branch sets padding and visibility
        // itself, so nothing set by an earlier bind of this layout carries over.
        if (model.isBundledFeedMore() && model.isBundledFeedItemLast()) {
            getItemContainer().setPadding(bottomPadding, 0, bottomPadding, 0);
            moreLayout.setVisibility(View.VISIBLE);
            moreTextView.setVisibility(View.VISIBLE);
            // Resets to the button state, because an earlier tap leaves the text gone and the
            // spinner visible.
            moreProgress.setVisibility(View.GONE);
            TextView textView = moreTextView;
            // Example: total 10 and more count 8 give 2, while total 10 and more count 2 give 8,
            // which is capped to 3.
            d.m.a.a formatter = d.m.a.a.c(getContext(), R.string.share_feed_more);
            // number of remaining bundled items, capped at 3
            formatter.e("count", (model.getBundledFeedTotalCount() - model.getBundledFeedMoreCount()) <= 3
                    ? (model.getBundledFeedTotalCount() - model.getBundledFeedMoreCount()) : 3);
            textView.setText(formatter.b());
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FeedBindSharedActivityItemLayout layout = FeedBindSharedActivityItemLayout.this;
                    String bundledFeedId = model.getBundledFeedId();
                    String id = model.getId();
                    // The item id is sent as the since parameter, so a null id stops the tap with
                    // a NullPointerException before any view changes.
                    if (id == null) {
                        throw new NullPointerException();
                    }
                    // Text is hidden and the spinner shown before the request starts; the next
                    // bind puts them back through the button-state lines above.
                    layout.moreTextView.setVisibility(View.GONE);
                    layout.moreProgress.setVisibility(View.VISIBLE);
                    FeedApi api = FeedApi.INSTANCE;
                    BundledFeedMoreListener listener = new BundledFeedMoreListener(layout, bundledFeedId);
                    ApiBuilder apiBuilder = new ApiBuilder();
                    apiBuilder.method = "GET";
                    apiBuilder.path("feeds", "bundled_feed");
                    apiBuilder.params.put("feed_id", bundledFeedId);
                    apiBuilder.params.put("since", id);
                    apiBuilder.parser = FeedApi.parser;
                    apiBuilder.listener = listener;
                    apiBuilder.build().execute();
                }
            });
        } else {
            getItemContainer().setPadding(bottomPadding, 0, bottomPadding, bottomPadding);
            moreLayout.setVisibility(View.GONE);
        }
    }
}
