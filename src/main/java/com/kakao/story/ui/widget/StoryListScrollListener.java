/*
 * Forwards AbsListView scroll callbacks to the list view's optional scrollListener, first storing
 * each new scroll state on the StoryListView.
 */
package com.kakao.story.ui.widget;

import android.widget.AbsListView;

public final class StoryListScrollListener implements AbsListView.OnScrollListener {
	public final StoryListView listView;

	public StoryListScrollListener(StoryListView storyListView) {
		this.listView = storyListView;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listView.scrollListener != null) {
			listView.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// The state is saved even when no listener is set, so StoryListView can read it later.
		listView.scrollState = scrollState;
		if (listView.scrollListener != null) {
			listView.scrollListener.onScrollStateChanged(absListView, scrollState);
		}

	}
}
