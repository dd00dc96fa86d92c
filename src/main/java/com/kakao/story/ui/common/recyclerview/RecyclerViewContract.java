/*
 * View contract implemented by BaseRecyclerFragment and CommonRecyclerActivity. RecyclerPresenter
 * drives it by toggling the loading, retry, empty and content states and by pushing new content
 * with change policies. The nested presenter contract carries refresh and end-of-list events back.
 */
package com.kakao.story.ui.common.recyclerview;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.ContentList;

import com.kakao.story.ui.common.CommonView;

import java.util.List;

public interface RecyclerViewContract extends CommonView {

    RelativeLayout getFixedHeaderView();

    RecyclerView getListView();

    void showContents(ContentList contentList, ContentChange policy);

    /**
     * The data is set once, then each policy in the list is dispatched in order.
     */
    void showContentsNotifyList(ContentList contentList, List<? extends ContentChange> policyList);

    void setSwipeRefreshStatus(boolean refreshing);

    void setRetryVisibility(boolean visibility);

    /**
     * list contents
     */
    void setContentsVisibility(boolean visibility);

    /**
     * empty state
     */

    void setEmptyVisibility(boolean visibility);

    void setFetchMoreLoadingVisibility(boolean visibility);

    interface RecyclerPresenterContract extends CommonView.Presenter {

        void onRefresh();

        void onLastItemVisible();
    }

}
