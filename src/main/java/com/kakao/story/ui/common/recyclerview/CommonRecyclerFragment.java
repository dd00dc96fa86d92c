package com.kakao.story.ui.common.recyclerview;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.ui.common.MVPFragment;
import com.kakao.story.ui.layout.EmptyViewLayout;

/**
 * MVP 패턴의 기본 공통 리스트 구현 {@link androidx.fragment.app.Fragment}.
 */
public abstract class CommonRecyclerFragment<T extends RecyclerView2.RecyclerPresenter> extends MVPFragment<T> implements RecyclerView2 {

	public BaseRecyclerAdapter adapter;

	/**
	 * The Recycler layout.
	 */
	public CommonRecyclerLayout recyclerLayout;

	/**
	 * This runs after onCreate, so the presenter is already set when it is handed to the layout.
	 * The adapter is built first. The layout manager is assigned only after the layout object has
	 * been constructed.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {
		adapter = createAdapter();

		recyclerLayout = new CommonRecyclerLayout(inflater, container, presenter, adapter, getLayoutResId());
		recyclerLayout.layoutManager = createLayoutManager();


		return recyclerLayout.rootView;
	}

    /**
     * Subclasses override this to inflate a different layout. It is passed straight into the
     * layout constructor.
     */
    protected int getLayoutResId() {
        return R.layout.common_recyclerview_layout;
    }

    /**
	 * Create layout manager linear layout manager.
	 *
	 * @return the linear layout manager
	 */
	protected LinearLayoutManager createLayoutManager() {
		return new SafeLinearLayoutManager(self);
	}

	/**
	 * Create adapter view holder adapter base.
	 *
	 * @return the view holder adapter base
	 */
	public abstract BaseRecyclerAdapter createAdapter();

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs only here, after onCreateView has set both the layout and its manager.
		recyclerLayout.init();
		onLayoutReady(recyclerLayout.emptyLayout);
	}

	/**
	 * Override 하여 최초 화면 구성시 설정 데이터를 셋팅한다.
	 *
	 * @param emptyViewLayout the empty view layout
	 */
	public void onLayoutReady(final EmptyViewLayout emptyViewLayout) {
		// Overrides that do not call super leave the empty view unreset.
		emptyViewLayout.reset();
	}

	@Override
	public void showWaitingDialog() {
		// The list's own loading indicator is used instead of the dialog. The null check covers
		// calls made before onCreateView. The setters below have no such check and need the view
		// to exist.
		if (recyclerLayout != null) {
			recyclerLayout.showLoading();
		}

	}

	@Override
	public void hideWaitingDialog() {
		if (recyclerLayout != null) {
			recyclerLayout.hideLoading();
		}

	}

	@Override
	public void setContentsVisibility(final boolean isVisible) {
		recyclerLayout.setListVisible(isVisible);
	}

	@Override
	public void setRetryVisibility(final boolean isVisible) {
		recyclerLayout.setRetryVisible(isVisible);
	}

	@Override
	public void showContents(final RecyclerItemData itemData, final RecyclerState state) {
		recyclerLayout.showContents(itemData, state);
	}

	@Override
	public void setFetchMoreLoadingVisibility(final boolean isVisible) {
		recyclerLayout.setLoadingFooterVisible(isVisible);
	}

	/**
	 * Sets empty visibility.
	 *
	 * @param isVisible the is visible
	 */
	@Override
	public void setEmptyVisibility(final boolean isVisible) {
		recyclerLayout.setEmptyVisible(isVisible);
	}

	/**
	 * Sets swipe refresh status.
	 *
	 * @param isRefresh the is refresh
	 */
	@Override
	public void setSwipeRefreshStatus(final boolean isRefresh) {
		recyclerLayout.setRefreshing(isRefresh);
	}

	/**
	 * Sets refreshing.
	 */
	public final void setRefreshing() {
		recyclerLayout.refresh(false);
	}

	@Override
	public RelativeLayout getFixedHeaderView() {
		return recyclerLayout.rlFixedHeader;
	}

	@Override
	public RecyclerView getListView() {
		return recyclerLayout.lvList;
	}
}
