/*
 * Contract between the feed screen and its presenter: the view edits single items and re-centres
 * the list when the presenter asks, while the presenter exposes the helpers the item layouts use,
 * loads and pages the feed, and applies item changes coming from events.
 */
package com.kakao.story.ui.feed.list;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import feed.popular.FeedActionHandler;
import feed.popular.NoOpVideoListener;
import feed.popular.ShareMenuActions;

public interface FeedListView extends RecyclerViewContract {

	void updateItem(ActivityModel activityModel, int index, String payload);

	void removeItem(int index);

	void restoreListScroll();

	interface FeedListPresenter extends RecyclerViewContract.RecyclerPresenterContract {

		ShareMenuActions getBindingHelper();

		void loadFeed(String feedType);

		void resetHasMore();

		boolean hasMore();

		void updateActivity(ActivityModel activity, String payload);

		void removeActivity(ActivityModel activity);

		NoOpVideoListener getHelper();

		FeedActionHandler getViewableHelper();

		void onBackPressed();

		void refreshActivity();

		void onModelUpdated(int status, Object... args);

	}

}
