/*
 * Base fragment for a paged list screen. Subclasses supply the adapter and view binding.
 * onCreateView wraps the binding root in a RecyclerViewLayout, and onActivityCreated finishes the
 * wiring. After that, each RecyclerViewContract call from the presenter is passed to the layout's
 * views or adapter. layout and adapter are set once in onCreateView and read by every contract
 * method, so calls must come after it, and empty-view calls must come after onActivityCreated has
 * run setup.
 */
package com.kakao.story.ui.common.recyclerview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.common.PresenterFragment;

import app.widget.adapter.ContentList;
import app.widget.adapter.FooterAdapter;
import app.feed.ui.EmptyView2;

import java.util.List;

public abstract class BaseRecyclerFragment<T extends RecyclerViewContract.RecyclerPresenterContract> extends PresenterFragment<T> implements RecyclerViewContract {

    public RecyclerViewLayout layout;
    public FooterAdapter<?, ?> adapter;

    /**
     * adapter setup
     */
    public abstract FooterAdapter<?, ?> createAdapter();

    /**
     * layout manager
     */
    public LinearLayoutManager createLayoutManager() {
        // requireActivity throws when the fragment is detached, but this is only reached from
        // onCreateView, while an activity is present.
        FragmentActivity context = requireActivity();
        // The boolean constructor is chosen, giving a vertical, non-reversed list.
        return new SafeLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * create binding
     */
    public abstract ViewBinding getBinding();

    /**
     * emptyView
     */
    public void initEmptyView(EmptyView2 emptyView) {
        // By default this only touches the empty view; subclasses override it to configure the
        // view that setup created.
        emptyView.getView();
    }

    public final RecyclerViewLayout getLayout() {
        return layout;
    }

    public final FooterAdapter<?, ?> getAdapter() {
        return adapter;
    }

    @Override
    public final RelativeLayout getFixedHeaderView() {
        return layout.binding.headerContainer;
    }

    @Override
    public final RecyclerView getListView() {
        return layout.binding.recyclerView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must exist before the layout is built, because RecyclerViewLayout keeps it
        // in a final field.
        adapter = createAdapter();
        View v = getBinding().getRoot();
        layout = new RecyclerViewLayout(v, presenter, adapter);
        // The manager must be assigned before setup, which reads it through getLayoutManager and
        // throws if it is still null.
        layout.layoutManager = createLayoutManager();
        // The root comes from a second getBinding call, so subclasses must return the same binding
        // each time for this to be the root the layout wrapped.
        return getBinding().getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setup creates the empty view, so initEmptyView has to follow it.
        layout.setup();
        initEmptyView(layout.getEmptyView());
    }

    @Override
    public final void setSwipeRefreshStatus(boolean refreshing) {
        // swipeEnabled stays false until setup runs, so earlier refresh-status calls are ignored.
        if (layout.swipeEnabled) {
            layout.binding.refreshLayout.setRefreshing(refreshing);
        }
    }

    // view

    @Override
    public final void showWaitingDialog() {
        layout.binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideWaitingDialog() {
        layout.binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void setContentsVisibility(boolean visibility) {
        layout.binding.recyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisibility(boolean visibility) {
        // true resets the empty view and false applies it; RecyclerPresenter passes false to clear
        // the state before deciding.
        if (visibility) {
            layout.getEmptyView().reset();
        } else {
            layout.getEmptyView().apply();
        }
    }

    // nextPage
    @Override
    public final void setFetchMoreLoadingVisibility(boolean visibility) {
        layout.adapter.setLoadingFooterVisibility(visibility);
    }

    @Override
    public void showContents(ContentList contentList, ContentChange policy) {
        layout.adapter.setData(contentList);
        // A null policy makes dispatchChange fall back to a full notifyDataSetChanged.
        layout.dispatchChange(policy);
    }

    @Override
    public void showContentsNotifyList(ContentList contentList, List<? extends ContentChange> policyList) {
        layout.adapter.setData(contentList);
        // With a null list the data is still replaced, but no notification is sent, the same as
        // with an empty list.
        if (policyList != null) {
            for (ContentChange policy : policyList) {
                layout.dispatchChange(policy);
            }
        }
    }

    @Override
    public void setRetryVisibility(boolean visible) {
        layout.setRetryVisible(visible);
    }
}
