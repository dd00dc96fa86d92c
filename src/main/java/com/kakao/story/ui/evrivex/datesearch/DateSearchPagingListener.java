/*
 * Serves the date-search adapter's paging and scrolling callbacks by delegating to
 * DateSearchActivity. Paging questions go to its monthly view, while layout and scrolling go to
 * its list view.
 */
package com.kakao.story.ui.evrivex.datesearch;

import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;

import app.datesearch.DateSearchMonthlyView;

public final class DateSearchPagingListener implements DateSearchAdapter.DateSearchListener {
    public final DateSearchActivity activity;

    public DateSearchPagingListener(DateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean hasMore() {
        return activity.getViewListener().hasMore();
    }

    /** The next page is asked of the presenter, as when the last item comes into view. */
    @Override
    public final void onLoadMore() {
        activity.getViewListener().onLastItemVisible();
    }

    @Override
    public final void refreshListDelayed() {
        CommonRecyclerActivity recyclerActivity = this.activity;
        // requestLayout runs 500 ms later from the list view's message queue rather than
        // immediately.
        recyclerActivity.getListView().postDelayed(() -> recyclerActivity.getListView().requestLayout(), 500L);
    }

    @Override
    public final void scrollToTop() {
        activity.getListView().scrollToPosition(0);
    }
}
