/*
 * Base screen for a paged list backed by a Fetcher model. Subclasses create and refresh the
 * adapter and supply the empty loader. This class owns the RecyclerView, a loading footer, an
 * error view and a progress spinner. The model reports changes through onUpdated, which either
 * shows the error state or builds or updates the adapter and then chooses between the full-screen
 * loader and the list. When scrolling stops at the end, listener.onFetchMore asks for the next
 * page unless the footer is in END.
 */
package app.feed3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.adapter.HeaderFooterAdapter;
import app.ui.binding.CommentLikesBinding;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.LoadingFooterViewHolder;
import app.feed.ui.LoadingFooterViewHolder.FooterState;
import util.DensityUtil;

public abstract class FetcherListViewHolder<T extends Fetcher, V extends HeaderFooterAdapter<?, ?>> extends BaseLayout<CommentLikesBinding> implements BaseModel.ModelListener<T> {
  /**
   * Null until the first non-error onUpdated creates it through createAdapter; later updates go
   * through updateAdapter.
   */
  public V adapter;
  public final FetcherListViewHolder<T, V>.SpacingDecoration decoration = new SpacingDecoration();
  public final EmptyErrorViewHolder errorView;
  public final LoadingFooterViewHolder footer;
  public final SafeLinearLayoutManager layoutManager;
  public final EmptyView2 loader;
  public final StoryLoadingProgress loadingProgress;
  /**
   * Receives onFetchMore from the scroll listener; while it is null, load-more requests are
   * dropped.
   */
  public LoadMoreListener listener;
  /** The load-more listener the constructor adds to recyclerView; null without a recyclerView. */
  public RecyclerView.OnScrollListener scrollListener;
  /**
   * The last non-null model passed to onUpdated; setLoadingVisible reads it to decide on the
   * spinner.
   */
  public T model;
  public final RecyclerView recyclerView;

  public interface LoadMoreListener {
    void onFetchMore();

    void onRefreshList();
  }

  public abstract V createAdapter(T t);

  public abstract EmptyView2 createLoader();

  public abstract void updateAdapter(T t);

  /** Adds top spacing to the item at the adapter's column-count position. */
  public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * 5 dp converted to pixels once, when the decoration is constructed.
     */
    public final int spacing = DensityUtil.dpToPx(5.0f);

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      V currentAdapter = FetcherListViewHolder.this.adapter;
      // Only the child whose adapter position equals columnCount gets the gap. With columnCount 1
      // that is the item at position 1, the second entry. Every other child gets 0, as does every
      // child while the adapter is null.
      outRect.top = currentAdapter != null && parent.getChildAdapterPosition(view) == currentAdapter.columnCount ? this.spacing : 0;
    }
  }

  public FetcherListViewHolder(Context context, CommentLikesBinding binding) {
    super(context, binding);
    this.footer = new LoadingFooterViewHolder(context, true);
    this.layoutManager = new SafeLinearLayoutManager(context, 0, 6);
    LoadingFooterViewHolder loadingFooter = this.footer;
    // The footer starts in LOADING with load-more disabled. Its state is then set again, so
    // setState runs with the new flag.
    loadingFooter.setState(FooterState.LOADING);
    loadingFooter.loadMoreEnabled = false;
    loadingFooter.setState(loadingFooter.state);
    // The binding's recyclerView may be null, so the layout manager, decoration and scroll
    // listener are attached only when it exists.
    this.recyclerView = binding.recyclerView;
    RecyclerView recyclerView2 = this.recyclerView;
    if (recyclerView2 != null) {
      recyclerView2.setLayoutManager(this.layoutManager);
    }
    RecyclerView recyclerView3 = this.recyclerView;
    if (recyclerView3 != null) {
      recyclerView3.addItemDecoration(this.decoration);
    }
    RecyclerView recyclerView4 = this.recyclerView;
    if (recyclerView4 != null) {
      recyclerView4.addOnScrollListener(this.scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          // Acts only when scrolling becomes idle (state 0) and the footer is not in END. The next
          // page is requested when the last visible position is at or beyond getTotalCount. For
          // example, with a total of 20, position 20 fetches and position 19 does not. Without an
          // adapter the count is -1, so even an empty list, whose last position is -1, triggers a
          // fetch.
          if (newState == 0 && FetcherListViewHolder.this.footer.state != FooterState.END) {
            int last = FetcherListViewHolder.this.layoutManager.findLastVisibleItemPosition();
            V currentAdapter = FetcherListViewHolder.this.adapter;
            int totalCount = currentAdapter != null ? currentAdapter.getTotalCount() : -1;
            if (last >= totalCount) {
              LoadMoreListener loadMoreListener = FetcherListViewHolder.this.listener;
              if (loadMoreListener != null) {
                loadMoreListener.onFetchMore();
              }
            }
          }
        }
      });
    }
    this.errorView = new EmptyErrorViewHolder(binding.emptyView);
    this.errorView.retryListener = new com.google.android.material.textfield.i_2(23, this);
    // createLoader is an abstract call made from this constructor, so fields that a subclass
    // initializes in its own constructor are not yet set when it runs.
    this.loader = createLoader();
    this.loadingProgress = binding.loadingProgress;
  }

  /**
   * Changes only the footer; the full-screen loader and spinner are handled by setLoadingVisible.
   */
  public final void showLoading() {
    LoadingFooterViewHolder loadingFooterViewHolder = this.footer;
    FooterState footerState = FooterState.LOADING;
    loadingFooterViewHolder.setState(footerState);
  }

  /**
   * With forced true, the list is hidden and the loader applied, and the spinner is shown only
   * when a model exists and is not in error; otherwise the method returns with the spinner
   * unchanged. With forced false, the list is shown and the spinner hidden, and the loader is not
   * touched.
   */
  public final void setLoadingVisible(boolean forced) {
    RecyclerView recyclerView2 = this.recyclerView;
    if (recyclerView2 != null) {
      recyclerView2.setVisibility(forced ? View.GONE : View.VISIBLE);
    }
    StoryLoadingProgress progress = this.loadingProgress;
    if (forced) {
      this.loader.apply();
      T t = this.model;
      if (!(t == null || t.isError())) {
        if (progress != null) {
          progress.setVisibility(View.VISIBLE);
        }
      } else {
        return;
      }
    } else if (progress != null) {
      progress.setVisibility(View.GONE);
    }
  }

  @Override // com.kakao.story.data.model.BaseModel.ModelListener
  public void onUpdated(T model, ModelParam param) {
    // A null update is ignored and the previous model stays in place.
    if (model == null) {
      return;
    }
    this.model = model;
    boolean error = model.isError();
    RecyclerView list = this.recyclerView;
    EmptyErrorViewHolder emptyViewHolder = this.errorView;
    // The error path hides the spinner and the list, applies the loader and shows the error view
    // with the model's ErrorModel or null. The adapter and footer are left as they were.
    if (error && emptyViewHolder != null) {
      StoryLoadingProgress progress = this.loadingProgress;
      if (progress != null) {
        progress.setVisibility(View.GONE);
      }
      this.loader.apply();
      if (list != null) {
        list.setVisibility(View.GONE);
      }
      ErrorModel errorModel = model.getErrorModel();
      if (errorModel != null) {
        emptyViewHolder.showError(errorModel);
      } else {
        emptyViewHolder.showError(null);
      }
      return;
    }
    if (emptyViewHolder != null) {
      emptyViewHolder.hideView();
    }
    V currentAdapter = this.adapter;
    LoadingFooterViewHolder loadingFooter = this.footer;
    // On the first data the adapter is created, given the footer view and attached; later updates
    // hand the model to updateAdapter instead.
    if (currentAdapter == null) {
      (this.adapter = createAdapter(model)).setFooterView(loadingFooter.getView());
      if (list != null) {
        list.setAdapter(this.adapter);
      }
    } else {
      updateAdapter(model);
    }
    V updatedAdapter = this.adapter;
    // Keeps the full-screen loader while the adapter has no items and a fetch is still running. An
    // empty list after fetching ends shows the list instead.
    if (updatedAdapter != null && updatedAdapter.getItems().size() == 0 && model.isFetching()) {
      setLoadingVisible(true);
      return;
    }
    setLoadingVisible(false);
    // Once the model has nothing more to fetch, the footer goes to END, which also stops the
    // scroll listener from requesting pages.
    if (!model.hasMoreToFetch()) {
      loadingFooter.setState(FooterState.END);
    }
  }
}
