/*
 * Discover tab grid screen built on the common recycler fragment. The presenter loads feed grid
 * data, and showContents pushes it into a FeedGridAdapter laid out three columns wide. Adapter,
 * rolling pager and visibility listener come from createAdapter during onCreateView. An impression
 * tracker, a second viewability tracker and scroll listeners are attached in onActivityCreated.
 * Page visibility and lifecycle callbacks start and stop the rolling pager, flush impressions and
 * stop trackers. Activity results and badge broadcasts are forwarded to the presenter.
 */
package com.kakao.story.ui.feed.grid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.R;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.media.MediaRecyclerListener;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.main.ScrollableToTop;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerFragment;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.ui.common.recyclerview.RecyclerState;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.layout.MainTabType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.tracking.TrackingCode;
import com.kakao.story.ui.tracking.impression.ActionTracker;
import com.kakao.story.ui.tracking.impression.DefaultViewabilityTracker;
import com.kakao.story.ui.tracking.impression.ImpressionTracker;
import com.kakao.story.ui.widget.rollingviewpager.RollingPager;
import com.kakao.story.util.JsonUtil;

import java.util.List;

@PageCodeTag(LogPageType.DiscoverTab)
public class FeedGridFragment extends CommonRecyclerFragment implements ScrollableToTop, FeedGridView {

    /**
     * Created in onActivityCreated and shared with the adapter. It is null before then, which is
     * why the pause and destroy paths check it.
     */
    public ActionTracker impressionTracker;
    /**
     * Set to the adapter in createAdapter and told each time the page becomes visible.
     */
    FeedGridVisibilityListener listener;

    private RollingPager rollingPager = null;
    private FeedGridAdapter adapter2;
    private MainTabType.ScrollListener mainTabScrollListener;
    /**
     * True from onPageVisible until an onPageInvisible that flushes impressions, so each visible
     * period flushes there at most once.
     */
    private boolean pageVisible = false;
    private ActionTracker secondaryTracker = null;

    @Override
    public final CommonView.Presenter createPresenter() {
        // Called from MVPFragment.onCreate, so the presenter exists before onCreateView builds the
        // adapter that receives it.
        return new FeedGridPresenter(this, new FeedGridModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unregistered first, so a view made again registers once; paired with the unregister
        // call at the top of onDestroy.
        localBroadcastManager.a(badgeReceiver);
        // The filter action is the same string badgeReceiver compares against before calling the
        // presenter.
        localBroadcastManager.a(badgeReceiver, new IntentFilter("NOTIFICATION_TAB_BADGE"));

        // The superclass calls createAdapter here, so adapter2, rollingPager and listener are set
        // once this returns.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final LinearLayoutManager createLayoutManager() {
        // Three columns: grid cells take one span and every other row takes the full width.
        final SafeGridLayoutManager layoutManager = new SafeGridLayoutManager(self, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions at or past the content count, such as a footer, and any other content
                // view type fall through to a full row. With 3 spans, a feed_grid_item_layout at
                // position 4 returns 1, and the position equal to getContentItemCount returns 3.
                if (position < adapter.getContentItemCount()) {
                    int viewType = adapter.getContentItemViewType(position);
                    if (viewType == R.layout.feed_grid_item_layout
                            || viewType == R.layout.feed_grid_item_with_divider_layout) {
                        return 1;
                    }
                }

                return layoutManager.getSpanCount();
            }
        });

        // Cached span indexes spare GridLayoutManager from recomputing each row's start column on
        // every layout pass.
        layoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        layoutManager.setItemPrefetchEnabled(false);

        return layoutManager;
    }

    @Override
    public void onPageVisible(ViewPagerLifecycled.CallerMethod callFrom) {

        super.onPageVisible(callFrom);

        // Arms the single flush in onPageInvisible for this visible period.
        this.pageVisible = true;

        if (rollingPager != null) {
            rollingPager.startRolling();
        }
        if (listener != null) {
            listener.onVisible();
        }
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();

        if (rollingPager != null) {
            rollingPager.rolling = false;
        }
        // Clearing the flag before flushing keeps a repeated invisible call from flushing twice.
        if (impressionTracker != null && pageVisible) {
            pageVisible = false;
            impressionTracker.flush();
        }

        if (secondaryTracker != null) {
            secondaryTracker.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pager restarts on resume only while this tab page is visible, so resuming the
        // activity does not roll a hidden tab.
        if (rollingPager != null && isPageVisible()) {
            rollingPager.startRolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // On pause, impressions are flushed only when this fragment is the user-visible page.
        if (impressionTracker != null && getUserVisibleHint()) {
            impressionTracker.flush();
        }

        if (rollingPager != null) {
            rollingPager.rolling = false;
        }

        if (secondaryTracker != null) {
            secondaryTracker.stop();
        }
    }

    @Override
    public void onDestroy() {

        localBroadcastManager.a(badgeReceiver);

        // Rolling stops before super.onDestroy, which calls presenter.onDestroy in MVPFragment.
        // The trackers are stopped and released after that.
        if (rollingPager != null) {
            rollingPager.rolling = false;
        }

        super.onDestroy();

        if (secondaryTracker != null) {
            secondaryTracker.stop();
        }

        if (impressionTracker != null) {
            impressionTracker.release();
        }

        // Drops every scroll and child-attach listener added in onActivityCreated, including the
        // main tab scroll listener.
        if (getListView() != null) {
            getListView().clearOnChildAttachStateChangeListeners();
            getListView().clearOnScrollListeners();
        }
    }

    @Override
    public void onDestroyView() {
        // Flushes before super.onDestroyView tears the view down.
        if (impressionTracker != null && getUserVisibleHint()) {
            impressionTracker.flush();
        }

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after super.onActivityCreated has initialised the recycler layout, so getListView
        // returns the list and adapter2 already exists from createAdapter.
        impressionTracker = new ImpressionTracker();
        impressionTracker.attachTo(getListView());
        adapter2.impressionTracker = impressionTracker;
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scroll events reach the tracker only while the tab page is visible.
                if (isPageVisible()) {
                    ActionTracker tracker = impressionTracker;
                    recyclerLayout.layoutManager.findFirstVisibleItemPosition();
                    tracker.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        getListView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Both detached and recycled children are reported to the tracker as removed.
                if (impressionTracker != null && view != null) {
                    impressionTracker.onViewRemoved(view);
                }
            }
        });

        getListView().setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (impressionTracker != null && holder != null) {
                    impressionTracker.onViewRemoved(holder.itemView);
                }
            }
        });

        secondaryTracker = new DefaultViewabilityTracker();
        adapter2.secondaryTracker = secondaryTracker;

        recyclerLayout.srlRefresh.setProgressViewOffset(false, 0, ImageOptions.refreshProgressOffset);
        getListView().setBackgroundResource(R.color.white);
        getListView().setPadding(getListView().getPaddingLeft(), ImageOptions.listPaddingTop, getListView().getPaddingRight(),
                                 getListView().getPaddingBottom());

        // The host must be a MainTabFragmentActivity, or this cast throws. Its shared scroll
        // listener is given this list's layout manager before it is added to the list.
        mainTabScrollListener = ((MainTabFragmentActivity) getFragmentActivity()).getMainTabOnScrollListener();
        mainTabScrollListener.layoutManager = recyclerLayout.layoutManager;

        getListView().addOnScrollListener(mainTabScrollListener);
        getListView().setRecyclerListener(new MediaRecyclerListener());
        ((FeedGridView.Presenter) presenter).onViewReady();
    }

    @Override
    public TrackingCode.PageCode getPageCode() {
        return super.getPageCode();
    }

    @Override
    public final BaseRecyclerAdapter createAdapter() {
        rollingPager = new RollingPager();
        // One RollingPager is shared by the adapter and this fragment, which starts and stops it
        // with page visibility and lifecycle.
        adapter2 = new FeedGridAdapter(getContext(), rollingPager, (FeedGridView.Presenter) presenter);
        adapter2.feedGridView = this;
        listener = adapter2;

        return adapter2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Request 100 reads activity id, comment and reaction
        // type, and passes the parsed comment, cast to a List, as mentioned ids. For that case the
        // intent must be non-null. Request 101 reloads, and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String activityId = data.getStringExtra(IntentExtras.EXTRA_ACTIVITY_ID);
                    String comment = data.getStringExtra(IntentExtras.EXTRA_COMMENT);
                    String reactionType = data.getStringExtra(IntentExtras.EXTRA_REACTION_TYPE);
                    List mentionedIds = (List) JsonUtil.parse(comment);
                    ((FeedGridView.Presenter) presenter).applyDetailResult(mentionedIds, reactionType, activityId);
                    break;
                case 101:
                    ((FeedGridView.Presenter) presenter).reload();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showContents(RecyclerItemData items, RecyclerState refreshType) {
        // The presenter must supply FeedGridData here. A change type other than ALL_CHANGED or
        // SOME_ADDED leaves the adapter untouched.
        FeedGridPresenter.FeedGridData data = (FeedGridPresenter.FeedGridData) items;
        switch (data.changeType) {
            case ALL_CHANGED:
                adapter2.setData(data);
                adapter2.notifyDataSetChanged();
                break;
            case SOME_ADDED:
                // Items from addedFrom to the new end are reported as inserted. For
                // example, addedFrom 30 with 45 items after setData gives
                // notifyItemRangeInserted(30, 15).
                int startPos = ((FeedGridPresenter.FeedGridData) items).addedFrom;
                adapter2.setData(data);
                int endPos = adapter2.getContentItemCount();
                adapter2.notifyItemRangeInserted(startPos, endPos - startPos);
                break;
        }
    }

    @Override
    public void onScrollToTop() {
        if (recyclerLayout.layoutManager != null) {
            recyclerLayout.layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public final void updateItem(FeedGridPresenter.FeedGridData.FeedGridItem updated) {
        FeedGridAdapter adapter = adapter2;

        // Linear search for the first content item whose model iid equals the updated item's.
        // Items without a model are skipped, and updated.model must be non-null. A match at index
        // 7 replaces items[7] and notifies content item 7, while no match changes nothing.
        int index = -1;
        int size = adapter.getContentItemCount();
        for (int i = 0; i < size; i++) {
            FeedGridPresenter.FeedGridData.FeedGridItem item = adapter.data.items.get(i);
            if (item.hasModel() && item.model.iid.equals(updated.model.iid)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            adapter.data.items.set(index, updated);
            adapter.notifyContentItemChanged(index);
        }
    }

    @Override
    public final void scrollToPosition(int position) {
        recyclerLayout.layoutManager.scrollToPosition(position);
    }

    public interface FeedGridVisibilityListener {
        void onVisible();
    }

    /**
     * Created with the fragment, so it exists before onCreateView registers it. Only the badge
     * action is forwarded to the presenter.
     */
    private BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("NOTIFICATION_TAB_BADGE".equals(intent.getAction())) ((FeedGridView.Presenter) presenter).onNotificationTabBadge();
        }
    };
}
