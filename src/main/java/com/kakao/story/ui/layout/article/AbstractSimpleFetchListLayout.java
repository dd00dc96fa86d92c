/*
 * Shows a paged Fetcher's items in a RecyclerView and switches between error, full-screen loading
 * and list states. Subclasses create the adapter and placeholder and refresh the adapter.
 * onUpdated, the model listener callback, stores the fetcher, creates the adapter on the first
 * successful update and chooses the visible state. A footer progress item is attached to the
 * adapter; when scrolling stops on or past the footer while the footer is not in END,
 * fetchListener.onFetchMore is called. A non-error update with nothing more to fetch sets the
 * footer to END, which stops further fetch requests.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.layout.ListProgressItemLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import binding.CommentLikesBinding;

import callback.ClickListenerWrapper;

import helper.EmptyStateHelper;

import recycler.BaseCommentLikesAdapter;

import util.DensityUtil;

public abstract class AbstractSimpleFetchListLayout<T extends Fetcher, V extends BaseCommentLikesAdapter<?, ?>> extends BaseLayout<CommentLikesBinding> implements BaseModel.ModelListener<T> {
    public V adapter;
    public final EmptyStateHelper errorView;
    public FetchListener fetchListener;
    public T fetcher;
    public final SafeLinearLayoutManager layoutManager;
    public final StoryLoadingProgress loadingProgress;
    public final EmptyView2 placeholderLayout;
    public final ListProgressItemLayout progressItem;
    public final RecyclerView recyclerView;
    public final AbstractSimpleFetchListLayout<T, V>.SpacingItemDecoration spacingDecoration = new SpacingItemDecoration();

    public interface FetchListener {
        void onFetchMore();

        void onRefreshList();
    }

    /**
     * Gives only the item at the adapter's firstItemPosition a top offset of 5 dp converted to
     * pixels; every other item, and every item while adapter is null, gets 0.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing = DensityUtil.dpToPx(5.0f);

        public SpacingItemDecoration() {
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            V adapter = AbstractSimpleFetchListLayout.this.adapter;
            boolean z = true;
            if (adapter == null || recyclerView.getChildAdapterPosition(view) != adapter.firstItemPosition) {
                z = false;
            }
            rect.top = z ? this.spacing : 0;
        }
    }

    /**
     * Called once, from the first non-error onUpdated while adapter is null; later updates go to
     * updateAdapter instead.
     */
    public abstract V createAdapter(T t);

    /**
     * Called from this constructor, so a subclass implementation runs before the subclass's own
     * field initializers.
     */
    public abstract EmptyView2 createPlaceholderLayout();

    public abstract void updateAdapter(T t);

    public AbstractSimpleFetchListLayout(Context context, CommentLikesBinding commentLikesBinding) {
        super(context, commentLikesBinding);
        ListProgressItemLayout listProgressItemLayout = new ListProgressItemLayout(context, true);
        this.progressItem = listProgressItemLayout;
        this.layoutManager = new SafeLinearLayoutManager(context, 0, 6);
        ListProgressItemLayout.ProgressState progressState = ListProgressItemLayout.ProgressState.LOADING;
        // The footer starts in LOADING with its retry control hidden, then its current state is
        // passed to setState again after retryVisible changes.
        listProgressItemLayout.setState(progressState);
        listProgressItemLayout.retryVisible = false;
        listProgressItemLayout.setState(listProgressItemLayout.state);
        RecyclerView recyclerView = commentLikesBinding.recyclerView;
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(this.layoutManager);
        }
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this.spacingDecoration);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so more is requested only when
                    // scrolling settles, not on every scroll step.
                    if (newState != 0) {
                        return;
                    }
                    AbstractSimpleFetchListLayout<T, V> layout = AbstractSimpleFetchListLayout.this;
                    if (layout.progressItem.state != ListProgressItemLayout.ProgressState.END) {
                        int lastPosition = layout.layoutManager.findLastVisibleItemPosition();
                        V adapter = layout.adapter;
                        // Fetch the next page once the footer item has been reached
                        if (lastPosition >= (adapter != null ? adapter.footerPosition : -1)) {
                            FetchListener listener = layout.fetchListener;
                            if (listener != null) {
                                listener.onFetchMore();
                            }
                        }
                    }
                }
            });
        }
        this.errorView = new EmptyStateHelper(commentLikesBinding.errorLayout);
        errorView.retryListener = new ClickListenerWrapper(17, this);
        this.placeholderLayout = createPlaceholderLayout();
        this.loadingProgress = commentLikesBinding.loadingProgress;
    }

    @Override
    public void onUpdated(T t, ModelParam modelParam) {
        // A null update is ignored and leaves the previous fetcher in place.
        if (t != null) {
            this.fetcher = t;
            boolean z = t.isError() && this.errorView != null;
            RecyclerView recyclerView = this.recyclerView;
            if (z) {
                StoryLoadingProgress storyLoadingProgress = this.loadingProgress;
                if (storyLoadingProgress != null) {
                    storyLoadingProgress.setVisibility(View.GONE);
                }
                // The error state hides the list and the loading progress and always shows the
                // error view, passing null when the fetcher has no error model.
                this.placeholderLayout.apply();
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                ErrorModel errorModel = t.getErrorModel();
                if (errorModel != null) {
                    this.errorView.show(errorModel);
                }
                if (errorModel == null) {
                    this.errorView.show((ErrorModel) null);
                }
            } else {
                EmptyStateHelper emptyStateHelper = this.errorView;
                if (emptyStateHelper != null) {
                    emptyStateHelper.hide();
                }
                boolean z2 = true;
                // The adapter is created only once and receives the footer progress view before it
                // is set on the RecyclerView.
                if (this.adapter == null) {
                    V createdAdapter = createAdapter(t);
                    this.adapter = createdAdapter;
                    if (createdAdapter != null) {
                        createdAdapter.footerView = this.progressItem.getView();
                    }
                    if (recyclerView != null) {
                        recyclerView.setAdapter(this.adapter);
                    }
                } else {
                    updateAdapter(t);
                }
                V v = this.adapter;
                // This is true only when an adapter exists with zero items. An empty adapter while
                // fetching shows full-screen loading and returns early, so END is not set yet. An
                // empty adapter that is not fetching falls through and shows the list.
                if ((v == null || v.getItemCount() != 0) ? false : z2) {
                    if (t.isFetching()) {
                        setLoadingVisible(true);
                        return;
                    }
                }
                setLoadingVisible(false);
                // onUpdated moves the footer to END but never back to LOADING; showProgressLoading
                // does that.
                if (!t.hasMoreToFetch()) {
                    this.progressItem.setState(ListProgressItemLayout.ProgressState.END);
                }
            }
        }
    }

    /**
     * Putting the footer back into LOADING also re-enables fetch-more requests from the scroll
     * listener.
     */
    public final void showProgressLoading() {
        this.progressItem.setState(ListProgressItemLayout.ProgressState.LOADING);
    }

    public final void setLoadingVisible(boolean z) {
        boolean z2;
        RecyclerView recyclerView = this.recyclerView;
        int i = 0;
        if (recyclerView != null) {
            if (z) {
                // 8 is View.GONE; the list is hidden while loading and set VISIBLE (0) otherwise.
                i = 8;
            }
            recyclerView.setVisibility(i);
        }
        StoryLoadingProgress storyLoadingProgress = this.loadingProgress;
        if (z) {
            this.placeholderLayout.apply();
            T t = this.fetcher;
            // While loading, the progress spinner is shown only if a fetcher is stored and not in
            // error; otherwise its visibility is left unchanged.
            if (t != null && !t.isError()) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (z2 && storyLoadingProgress != null) {
                storyLoadingProgress.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (storyLoadingProgress != null) {
            storyLoadingProgress.setVisibility(View.GONE);
        }
    }
}
