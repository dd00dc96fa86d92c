/*
 * Inflates a layout holding a swipe-to-refresh list, a loading indicator and stubbed retry and
 * empty views, binds them through ButterKnife, and then wires them together in init().
 * Pull-to-refresh, the retry button and reaching the last list item each forward to the listener
 * as onRefresh or onLastItemVisible. A presenter then drives the screen through the show, hide and
 * set...Visible methods, and passes data to the adapter through showContents. After construction,
 * layoutManager must be assigned and init() called before those methods are used, because
 * setupList dereferences layoutManager and retryLayout is only created in init.
 */
package com.kakao.story.ui.common.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.layout.EmptyLayout;
import com.kakao.story.ui.layout.RetryLayout;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.ui.widget.morefunction.LastItemVisibleDetector;

public class CommonRecyclerLayout {
    /**
     * Public so the owner can supply it. setupList and setupLoadMore both use this same instance,
     * so the load-more detector measures against the manager the list actually uses.
     */
    public LinearLayoutManager layoutManager;
    protected CommonRecyclerAdapter adapter;
    View rootView;
    /**
     * Declared as the general LayoutListener, but every callback casts it to
     * CommonRecyclerContract.ViewListener. A non-null listener of any other type throws
     * ClassCastException when a refresh, retry or load-more event fires.
     */
    private com.kakao.story.ui.common.listener.LayoutListener listener;

    public final View getView() {
        return this.rootView;
    }

    @BindView(R.id.srl_refresh) public StorySwipeRefreshLayout srlRefresh;
    @BindView(R.id.lv_list) public RecyclerView lvList;
    @BindView(R.id.pb_loading) public View pbLoading;
    @BindView(R.id.vs_retry) public ViewStub vsRetry;
    @BindView(R.id.vs_empty_view) public ViewStub vsEmpty;
    @BindView(R.id.container) public RelativeLayout rlContainer;
    @BindView(R.id.rl_fixed_header) public RelativeLayout rlFixedHeader;

    /**
     * Holds the last value passed to setRefreshEnabled, so setRefreshing can leave the spinner
     * alone while pull-to-refresh is off.
     */
    private boolean refreshEnabled;
    public RetryLayout retryLayout;
    public EmptyLayout emptyLayout;

    public CommonRecyclerLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, com.kakao.story.ui.common.listener.LayoutListener listener, CommonRecyclerAdapter adapter, int layout) {
        // attachToRoot is false, so the view is parented only when the owner adds getView() to a
        // hierarchy. With the two-parameter constructor the parent is null, and the root's layout
        // params are not resolved against any parent.
        this.rootView = layoutInflater.inflate(layout, viewGroup, false);
        // Binding has to come after inflation, because each @BindView id is looked up inside
        // rootView, and a missing required id fails here.
        ButterKnife.bind(this, this.rootView);

        this.listener = listener;
        this.adapter = adapter;
    }

    public CommonRecyclerLayout(LayoutInflater layoutInflater, com.kakao.story.ui.common.listener.LayoutListener listener, CommonRecyclerAdapter adapter, int layout) {
        this(layoutInflater, null, listener, adapter, layout);
    }

    /**
     * Order matters. setupList installs the layout manager before setupLoadMore attaches the
     * detector that reads it. setupRefresh sets refreshEnabled to true, so setRefreshing works
     * afterwards. Each call adds another scroll listener, so calling init twice would deliver
     * onLastItemVisible twice.
     */
    public final void init() {
        setupRefresh();
        setupList();
        setupRetry();
        setupLoadMore();
        setupEmpty();
    }

    private void setupRefresh() {
        setRefreshEnabled(true);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                if(listener != null) {
                    ((CommonRecyclerContract.ViewListener) listener).onRefresh();
                }
            }
        });
    }

    /**
     * Turning refresh off also silences later setRefreshing calls, because they check
     * refreshEnabled.
     */
    public final void setRefreshEnabled(boolean set) {
        srlRefresh.setEnabled(set);
        refreshEnabled = set;
    }

    // The layout manager is expected to be assigned before init() is called.
    private void setupList() {
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Requested before the manager is attached to the list, so the list starts at the top when
        // it is first laid out.
        layoutManager.scrollToPosition(0);
        lvList.setLayoutManager(layoutManager);
        lvList.setItemAnimator(new DefaultItemAnimator());
        lvList.setAdapter(adapter);
    }

    private void setupRetry() {
        retryLayout = new RetryLayout(vsRetry);
        // The retry button reuses the refresh callback, so a retry reloads the same way a
        // pull-to-refresh does.
        retryLayout.onRetryClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if(listener == null) {
                    return;
                }

                ((CommonRecyclerContract.ViewListener) listener).onRefresh();
            }
        };
    }

    private void setupEmpty() {
        emptyLayout = new EmptyLayout(rootView.getContext(), vsEmpty, EmptyLayout.Type.MESSAGE_WITH_IMAGE);
    }

    private void setupLoadMore() {
        // The detector is given the same layoutManager as the list. Its callback does nothing
        // until a listener is set.
        lvList.addOnScrollListener(new LastItemVisibleDetector(layoutManager, new LastItemVisibleDetector.Callback() {
            @Override
            public final void onLastItemVisible() {
                if(listener == null) {
                    return;
                }

                ((CommonRecyclerContract.ViewListener) listener).onLastItemVisible();
            }
        }));
    }

    public final void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    public final void setListVisible(boolean visible) {
        lvList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setRetryVisible(boolean visible) {
        // retryLayout exists only after init(), so calling this earlier throws
        // NullPointerException.
        if (visible) {
            retryLayout.show();
        }
        else {
            retryLayout.hide();
        }
    }

    public final void setRefreshing(boolean set) {
        // While refresh is disabled, a call such as setRefreshing(true) is ignored and no spinner
        // appears.
        if (refreshEnabled) {
            srlRefresh.setRefreshing(set);
        }
    }

    /**
     * The adapter always receives the new data first and is then notified. A null update or any
     * unhandled type causes a full notifyDataSetChanged rebind. RANGE_INSERT reports only the new
     * items: for example, positionStart 20 and itemCount 10 report ten items inserted starting at
     * 20.
     */
    public final void showContents(ViewData viewData, ListUpdate update) {
        adapter.setData(viewData);

        if(update != null) {
            switch (update.type) {
                // No notification is sent from this method for SUBMIT.
                case SUBMIT:
                    break;
                case RANGE_INSERT:
                    adapter.notifyContentItemRangeInserted(update.positionStart, update.itemCount);
                    break;
                default:
                    com.kakao.base.log.Logger.log("asdf", true, "showContents notifyDataSetChanged");
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setLoadingFooterVisible(boolean visible) {
        adapter.setLoadingFooterVisibility(visible);
    }

    public final void setEmptyVisible(boolean visible) {
        // The null check allows this to be called before init without failing, unlike
        // setRetryVisible.
        if (emptyLayout != null) {
            if (visible) {
                emptyLayout.show();
            } else {
                emptyLayout.hide();
            }
        }
    }
}
