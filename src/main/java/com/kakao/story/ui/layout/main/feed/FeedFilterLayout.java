/*
 * Shows a two-button feed filter, all or friends, and reports each pick to an outside listener.
 * The constructor inflates the layout, binds the buttons, selects the all button first, and hides
 * the filter container until setFilterVisibility shows it.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.api.FeedFilter;
import com.kakao.story.ui.layout.BaseLayout;

public class FeedFilterLayout extends BaseLayout {

    @Bind(R.id.btn_feed_filter_all)     Button btnAll;
    @Bind(R.id.btn_feed_filter_friend)  Button btnFriend;
    /**
     * Must be set before any button is clicked, because onClick calls it without a null check.
     */
    public FeedLayout.FilterListener listener;
    View filterView;

    protected FeedFilterLayout(Context context) {
        super(context, R.layout.feed_filter_layout);
        ButterKnife.bind(this, getView());
        btnAll.setSelected(true);
        this.filterView = findViewById(R.id.ll_filter_view);
        filterView.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_feed_filter_all, R.id.btn_feed_filter_friend})
    void onClick(View view) {
        // Clearing both buttons first and then selecting only the clicked one means just one
        // button shows as selected.
        btnAll.setSelected(false);
        btnFriend.setSelected(false);
        switch (view.getId()) {
            case R.id.btn_feed_filter_all:
                listener.onFilterSelected(FeedFilter.ALL);
                btnAll.setSelected(true);
                break;
            case R.id.btn_feed_filter_friend:
                listener.onFilterSelected(FeedFilter.FRIEND);
                btnFriend.setSelected(true);
                break;
        }
    }

    public final void setFilterVisibility(int visibility) {
        this.filterView.setVisibility(visibility);
    }
}
