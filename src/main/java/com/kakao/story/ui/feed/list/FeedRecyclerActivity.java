/*
 * Hosts the discovery feed list. It creates the presenter and adapter, wires scroll listeners and
 * an impression tracker, and starts loading the feed type passed in the launching intent. Events
 * from EventBus become presenter update or remove calls, each with a payload naming what changed.
 * The presenter answers through updateItem, removeItem, restoreListScroll and showContents, which
 * edit the adapter's current list in place and notify it. Impressions are flushed on pause and on
 * back, and listeners and subscriptions are dropped on destroy.
 */
package com.kakao.story.ui.feed.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bitmap.CenterItemScrollListener;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.ContentChange;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.viewableimpression.DefaultImpressionTracker;
import app.ui.binding.RecyclerViewLayoutBinding;
import de.greenrobot.event.EventBus;
import event.ActivityDeleteEvent;
import event.ActivityEvent;
import event.FeedbackEvent;
import event.ActivityMergeEvent;
import event.FeedUpdateEvent;
import feed.FeedScrollListener;
import feed.popular.FeedModel;
import app.widget.adapter.ContentList;
import app.widget.adapter.FooterAdapter;

import java.util.ArrayList;

@PageCodeTag(LogPageType.DiscoverFeed)
public class FeedRecyclerActivity extends CommonRecyclerActivity implements FeedListView {

	/**
	 * Index used when the intent carries no selected media index.
	 */
	public static final int INITIAL_INDEX = 0;

	/**
	 * Opens the feed loaded under the given key (onCreate hands it to loadFeed), starting at the
	 * given media.
	 */
	public static Intent createIntent(android.content.Context context, String key, int selectedMediaIndex) {
		return new Intent(context, FeedRecyclerActivity.class)
				.putExtra("key", key)
				.putExtra("selected_media_index", selectedMediaIndex);
	}

	public FeedListAdapter adapter;
	/**
	 * Copied into the adapter's pendingPosition in onCreate, so it is applied when the first item
	 * is bound.
	 */
	public int selectedMediaIndex = INITIAL_INDEX;
	public DefaultImpressionTracker impressionTracker;

	public RecyclerViewLayoutBinding binding = null;

	@Override
	public androidx.viewbinding.ViewBinding getBinding() {
		return binding;
	}

	@Override
	public FooterAdapter createAdapter() {
		// The presenter must already exist, because the adapter keeps the presenter cast from
		// getViewListener.
		adapter = new FeedListAdapter(self, (FeedListPresenter) getViewListener());
		return adapter;
	}

	@Override
	public CommonView.Presenter createPresenter() {
		return new FeedListPresenterImpl(this, new FeedModel());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inflated before super.onCreate, so getBinding is non-null from then on.
		binding = RecyclerViewLayoutBinding.inflate(getLayoutInflater());
		super.onCreate(savedInstanceState);


		final Intent intent = getIntent();
		String feedType = intent.getStringExtra("key");
		selectedMediaIndex = intent.getIntExtra("selected_media_index", INITIAL_INDEX);
		getListView().addOnScrollListener(new CenterItemScrollListener());

		impressionTracker = new DefaultImpressionTracker();
		// The adapter is dereferenced here, so it has to exist once super.onCreate returns.
		adapter.impressionTracker = impressionTracker;
		impressionTracker.setViewGroup(getListView());
		getListView().addOnScrollListener(new feed.popular.FeedScrollListener(this));

		((SimpleItemAnimator) getListView().getItemAnimator()).setSupportsChangeAnimations(false);

		((FeedListPresenter) getViewListener()).loadFeed(feedType);

		getListView().addOnScrollListener(new FeedScrollListener() );

		// Registration makes the onEventMainThread methods below receive events on the main thread
		// until onDestroy unregisters.
		EventBus.getDefault().register(this);

		// Applied when position 0 is next bound, then cleared by the adapter.
		adapter.pendingPosition = selectedMediaIndex;
		adapter.notifyDataSetChanged();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, com.kakao.story.R.drawable.actionbar_background_line));
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before the base teardown, so no further events reach the presenter.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (impressionTracker != null) {
			impressionTracker.clearViewables();
		}
		if(getListView() != null) {
			// Removes the listeners added in onCreate.
			getListView().clearOnChildAttachStateChangeListeners();
			getListView().clearOnScrollListeners();
		}

	}

	@Override
	public void onHandleBackPressed() {
		((FeedListPresenter) getViewListener()).onBackPressed();
		if (impressionTracker != null) {
			// Sends pending impressions before the screen is left.
			impressionTracker.flush();
		}
		super.onHandleBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int selectedItemId = item.getItemId();
		if (selectedItemId == android.R.id.home) {
			// The home button goes through the same back handling, so impressions are flushed
			// there too; the base result is still returned.
			onHandleBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (impressionTracker != null) {
			impressionTracker.flush();
		}
		if (impressionTracker != null) {
			impressionTracker.checkAndFlush();
		}
	}

	public void onEventMainThread(ActivityMergeEvent event) {
		ActivityModel activityModel = (ActivityModel) event.data;
		FeedListPresenter presenter = (FeedListPresenter) getViewListener();
		// "change" makes the adapter rebind the whole item.
		presenter.updateActivity(activityModel, "change");
	}

	public void onEventMainThread(FeedUpdateEvent event) {
		ActivityModel activityModel = (ActivityModel) event.data;
		FeedListPresenter presenter = (FeedListPresenter) getViewListener();
		// "feedback" refreshes only the like and sympathy part of a FeedActivityItemLayout.
		presenter.updateActivity(activityModel, "feedback");
	}

	public void onEventMainThread(FeedbackEvent event) {
		ActivityModel activityModel = (ActivityModel) event.data;
		FeedListPresenter presenter = (FeedListPresenter) getViewListener();
		presenter.updateActivity(activityModel, "feedback");
	}

	public void onEventMainThread(ActivityDeleteEvent event) {
		ActivityModel activityModel = (ActivityModel) event.data;
		FeedListPresenter presenter = (FeedListPresenter) getViewListener();
		presenter.removeActivity(activityModel);
	}

	public void onEventMainThread(ActivityEvent event) {
		FeedListPresenter presenter = (FeedListPresenter) getViewListener();
		// The adapter handles "emotion" the same way as "feedback".
		presenter.updateActivity(event.activity, "emotion");
	}

	@Override
	public void updateItem(ActivityModel activityModel, int index, String payload) {
		FeedListAdapter feedListAdapter = (FeedListAdapter) getAdapter();
		FeedListPresenterImpl.FeedListChange feedListChange = feedListAdapter.currentChange;
		if (feedListChange != null && feedListChange.items != null) {
			// get throws IndexOutOfBoundsException for an index outside the list; a null item at
			// that index is left alone and nothing is notified.
			ActivityModel model = feedListChange.items.get(index);
			if (model != null) {
				// The list is changed in place; with a payload only that part rebinds, and with
				// null the whole item rebinds.
				feedListChange.items.set(index, activityModel);
				if (payload != null) {
					feedListAdapter.notifyContentItemChanged(index, payload);
				} else {
					feedListAdapter.notifyContentItemChanged(index);
				}
			}
		}
	}

	@Override
	public void removeItem(int index) {
		final FeedListAdapter feedListAdapter = (FeedListAdapter) getAdapter();
		final FeedListPresenterImpl.FeedListChange feedListChange = feedListAdapter.currentChange;
		if (feedListChange != null && feedListChange.items != null) {
			ActivityModel removedModel = feedListChange.items.get(index);
			if (removedModel != null) {
				// remove(int) removes by position, and the removal is notified only after the list
				// shrinks, so the counts agree.
				feedListChange.items.remove(index);
				feedListAdapter.notifyContentItemRemoved(index);
			}
		}
	}

	@Override
	public void restoreListScroll() {
		Handler handler = new Handler();
		// Posted to a later loop message instead of running right away, so the list can apply
		// pending updates before the centered item is recomputed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				CenterItemScrollListener.refreshCenteredItem(getListView());
			}
		});
	}

	@Override
	public void showContents(ContentList data, ContentChange change) {
		FeedListPresenterImpl.FeedListChange feedListChange = (FeedListPresenterImpl.FeedListChange) data;
		switch (feedListChange.changeType) {
			case ALL_CHANGED:
				// setData replaces the list, clears the saved offsets and marks the data as
				// changed before the full refresh.
				adapter.setData(data);
				adapter.notifyDataSetChanged();
				break;

			case SOME_ADDED:
				// setData is not called here, so the count comes from the list the adapter already
				// holds; for example, 30 items with changedPosition 20 inserts 10 rows at 20.
				int changedPosition = feedListChange.changedPosition;
				int addedCount = adapter.getContentItemCount() - changedPosition;
				// When nothing was added but more pages are still claimed, paging is stopped and
				// status 2 is reported with an empty list and position 0; a negative count, or no
				// more pages, falls through to a full refresh.
				if (addedCount > 0) {
					adapter.notifyItemRangeInserted(changedPosition, addedCount);
				} else if (addedCount == 0 && ((FeedListPresenter) getViewListener()).hasMore()) {
					((FeedListPresenter) getViewListener()).resetHasMore();
					((FeedListPresenter) getViewListener()).onModelUpdated(2, new ArrayList(), 0);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}
}
