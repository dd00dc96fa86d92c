/*
 * Base fragment for a search category: it hosts the result list, forwards user actions to the
 * presenter and applies list edits to the SearchResultAdapter. onActivityCreated finds the loading
 * text and the empty view and attaches a scroll listener that asks the presenter for more items.
 * Calls such as showSearching and setEmptyVisibility depend on those views, so they need
 * onActivityCreated to have run first. The presenter is cast to OnCategoryClickListener for every
 * forwarded call.
 */
package com.kakao.story.ui.search.base;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerFragment;
import com.kakao.story.ui.search.base.SearchResultModel.CategoryData;
import com.kakao.story.util.KeyboardUtils;

import java.util.List;

public abstract class SearchResultFragment<T extends SearchResultView.OnCategoryClickListener>
        extends CommonRecyclerFragment<T> implements SearchResultView {

    /**
     * Holds the latest query from search or searchId, for subclasses to use.
     */
    protected String query;

    private View emptyView;

    private int loadingColor;
    private TextView loadingText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading and empty views are looked up inside this container.
        View contentView = recyclerLayout.rlContainer;
        contentView.setBackgroundResource(R.color.bg_white);
        getListView().setBackgroundResource(R.color.bg_white);

        loadingText = (TextView) contentView.findViewById(R.id.tv_loading);
        loadingColor = getResources().getColor(R.color.text_sub_type1);
        emptyView = contentView.findViewById(R.id.rl_empty);

        // Asks for more items each time a drag starts, whatever the scroll position; the presenter
        // decides whether to load.
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView v, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((OnCategoryClickListener) presenter).loadMore();
                }
            }
        });

        setRefreshing();
        hideWaitingDialog();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.search_recyclerview_layout;
    }

    @Override
    public void search(String query) {
        // The query is stored before the presenter is called.
        this.query = query;
        ((OnCategoryClickListener) presenter).search(query);
    }

    @Override
    public final void showSearching(String query) {
        loadingText.setText(com.squareup.a.a_2.a(getResources(), R.string.search_ing)
                .a("query", query, loadingColor, true).a());
    }

    @Override
    public void searchId(String query) {
        this.query = query;
        ((OnCategoryClickListener) presenter).searchId(query);
    }

    @Override
    public void setEmptyVisibility(final boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRetryVisibility(boolean visible) {
        // The retry state uses a gray background, and the normal state a white one.
        super.setRetryVisibility(visible);
        View contentView = recyclerLayout.rlContainer;
        contentView.setBackgroundResource(
                visible ? R.color.bg_gray1 : R.color.bg_white);
    }

    @Override
    public final void removeItem(int position) {
        // The adapter only edits its data, so the removal is announced here using the content
        // position.
        SearchResultAdapter adapter = (SearchResultAdapter) this.adapter;
        adapter.removeItem(position);
        adapter.notifyContentItemRemoved(position);
    }

    @Override
    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getFragmentActivity());
    }

    /**
     * Both update paths delegate to the adapter, which sends its own change notifications.
     */
    @Override
    public final void updateItems(int position, List<CategoryData.ResultItem> items, boolean isLoading) {
        ((SearchResultAdapter) adapter).updateItems(position, items, isLoading);
    }

    @Override
    public final void updateItem(CategoryData.ResultItem updateItem) {
        ((SearchResultAdapter) adapter).updateItem(updateItem);
    }
}
