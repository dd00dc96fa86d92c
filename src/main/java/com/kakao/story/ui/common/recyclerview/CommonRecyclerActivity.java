/*
 * Activity counterpart of BaseRecyclerFragment that does all list setup in onCreate. It creates
 * the adapter, wraps the binding root in a RecyclerViewLayout and assigns its layout manager. It
 * then runs setup, configures the empty view and installs the root as the content view. The
 * private layout is shared by every contract method, which RecyclerPresenter drives. Subclasses
 * also get direct access to the layout manager, retry and empty views, container and refresh
 * widget, and can switch pull-to-refresh on or off.
 */
package com.kakao.story.ui.common.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.common.MVPActivity;

import app.widget.adapter.ContentList;
import app.widget.adapter.FooterAdapter;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;

import java.util.List;

public abstract class CommonRecyclerActivity<T extends RecyclerViewContract.RecyclerPresenterContract> extends MVPActivity<T> implements RecyclerViewContract {

    private RecyclerViewLayout layout;
    private FooterAdapter<?, ?> adapter;

    @Override
    public void setRetryVisibility(boolean visible) {
        layout.setRetryVisible(visible);
    }

    /**
     * The first-load flag is set on the retry view before it is shown or hidden, so that display
     * sees the new flag.
     */
    public final void setRetryVisibility(boolean visible, boolean firstLoad) {
        layout.getRetryView().setFirstLoad(firstLoad);
        layout.setRetryVisible(visible);
    }

    /**
     * adapter setup
     */
    public abstract FooterAdapter<?, ?> createAdapter();

    /**
     * layout manager
     */
    public LinearLayoutManager createLayoutManager() {
        // The list is vertical and not reversed.
        return new SafeLinearLayoutManager(self, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * emptyView
     */
    public void initEmptyView(EmptyView2 emptyView) {
        emptyView.getView();
    }

    public abstract ViewBinding getBinding();

    /**
     * This throws if called before onCreate has assigned the manager.
     */
    public LinearLayoutManager getLayoutManager() {
        return layout.getLayoutManager();
    }

    public FooterAdapter<?, ?> getAdapter() {
        return adapter;
    }

    public final EmptyErrorViewHolder getRetryView() {
        return layout.getRetryView();
    }

    public EmptyView2 getEmptyView() {
        return layout.getEmptyView();
    }

    public RelativeLayout getContainerView() {
        return layout.binding.contentContainer;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return layout.binding.refreshLayout;
    }

    @Override
    public RelativeLayout getFixedHeaderView() {
        return layout.binding.headerContainer;
    }

    @Override
    public RecyclerView getListView() {
        return layout.binding.recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created first because the layout stores it in a final field when
        // constructed.
        adapter = createAdapter();
        View v = getBinding().getRoot();
        // The listener from getViewListener is what the layout keeps and hands to its refresh,
        // retry and scroll listeners.
        layout = new RecyclerViewLayout(v, getViewListener(), adapter);
        // The manager must be set before setup, which reads it and throws while it is unset.
        layout.layoutManager = createLayoutManager();
        layout.setup();
        // The empty view exists only after setup, so it is configured here and not earlier.
        initEmptyView(layout.getEmptyView());
        // The widget and the flag are both set to enabled together, matching what setup left, so
        // they start in step.
        layout.binding.refreshLayout.setEnabled(true);
        layout.swipeEnabled = true;
        // The content view is the same root the layout wraps, so all binding views it controls are
        // on screen.
        setContentView(layout.rootView);
    }

    /**
     * Keeping the widget and swipeEnabled in step makes setSwipeRefreshStatus a no-op while
     * disabled. For example, setSwipeRefreshEnabled(false) followed by setSwipeRefreshStatus(true)
     * shows no spinner.
     */
    public void setSwipeRefreshEnabled(boolean enable) {
        layout.binding.refreshLayout.setEnabled(enable);
        layout.swipeEnabled = enable;
    }

    @Override
    public void setSwipeRefreshStatus(boolean refreshing) {
        if (layout.swipeEnabled) {
            layout.binding.refreshLayout.setRefreshing(refreshing);
        }
    }

    // view

    @Override
    public void showWaitingDialog() {
        layout.binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWaitingDialog() {
        layout.binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setContentsVisibility(boolean visibility) {
        layout.binding.recyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisibility(boolean visibility) {
        // true resets the empty view and false applies it. The presenter calls false to clear,
        // then true only when the model is empty.
        if (visibility) {
            layout.getEmptyView().reset();
        } else {
            layout.getEmptyView().apply();
        }
    }


    // nextPage

    @Override
    public void setFetchMoreLoadingVisibility(boolean visibility) {
        layout.adapter.setLoadingFooterVisibility(visibility);
    }


    @Override
    public void showContents(ContentList contentList, ContentChange policy) {
        layout.adapter.setData(contentList);
        // A null policy triggers a full refresh, and SUBMIT sends no notification at all.
        layout.dispatchChange(policy);
    }

    @Override
    public void showContentsNotifyList(ContentList contentList, List<? extends ContentChange> policyList) {
        layout.adapter.setData(contentList);
        // If the list is null, the data is replaced without any adapter notification.
        if (policyList != null) {
            for (ContentChange policy : policyList) {
                layout.dispatchChange(policy);
            }
        }
    }
}
