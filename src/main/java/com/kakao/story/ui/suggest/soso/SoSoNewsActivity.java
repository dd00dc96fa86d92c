/*
 * Displays a list of news items in a grid, backed by SoSoNewsPresenter and SoSoNewsModel. The view
 * listener is cast to SearchResultView.OnCategoryClickListener for news type, column count,
 * clicks, refresh and header events. The column count and item width come from the screen width
 * and dimension resources, and are pushed into both the presenter and the adapter before the grid
 * manager is built. Two scroll listeners watch the first visible position. One re-inserts a header
 * item when the adapter reports ADD_HEADER. The other enables swipe-to-refresh only at the top
 * with a BANNER header, and reports when a HEADER is visible.
 */
package com.kakao.story.ui.suggest.soso;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.kakao.base.device.DeviceInfo;
import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.response.SoSoNewsResponse;
import com.kakao.story.tracking.EventParamBuilder;
import com.kakao.story.tracking.EventTracker;
import com.kakao.story.tracking.LogActions;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.StringKeys;
import com.kakao.story.ui.log.TrackingCode;
import com.kakao.story.ui.navigation.ProfileLauncher;
import com.kakao.story.ui.widget.morefunction.MoreFunctionScrollListener;
import com.kakao.story.util.StringUtils;

@PageCodeTag(LogPageType.SmallNewsList)
public class SoSoNewsActivity extends CommonRecyclerActivity implements SearchResultView {
    /**
     * Fallback column count, used when the screen is not wider than one item plus padding.
     */
    private int spanCount = 2;
    /**
     * At the top of the list, when the adapter reports ADD_HEADER, a HEADER item is inserted at
     * index 0 and announced with notifyItemInserted(0), so the header row reappears above the
     * news.
     */
    MoreFunctionScrollListener scrollListener = new MoreFunctionScrollListener(new MoreFunctionScrollListener.Callback() {
        @Override public void onScrollChanged() {
            if (getLayoutManager().findFirstVisibleItemPosition() == 0 && getNewsAdapter().getHeaderType() == SoSoNewsAdapter.HeaderType.ADD_HEADER) {
                SoSoNewsAdapter adapter = getNewsAdapter();
                if (adapter.getHeaderType() == SoSoNewsAdapter.HeaderType.ADD_HEADER) {
                    adapter.data.items.add(0, new SoSoNewsResponse.SoSoNews(SoSoNewsResponse.SoSoViewType.HEADER));
                    adapter.notifyItemInserted(0);
                }
            }
        }
    });

    @Override
    public CommonView.Presenter createPresenter() {
        return new SoSoNewsPresenter(this, new SoSoNewsModel());
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return (SoSoNewsAdapter) super.getAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the intent has no news type extra; the value is passed to the
        // presenter unchanged.
        int newsType = getIntent().getIntExtra(IntentExtras.EXTRA_SOSO_NEWS_TYPE, -1);
        ((SearchResultView.OnCategoryClickListener) getViewListener()).setNewsType(newsType);

        // Refresh starts disabled; the scroll listener below turns it on only at position 0 with a
        // BANNER header.
        setSwipeRefreshEnabled(false);
        getListView().addOnScrollListener(scrollListener);
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = getLayoutManager().findFirstVisibleItemPosition();
                // Every scroll re-decides refresh availability, so refresh is turned off again as
                // soon as the top row scrolls away or the header type changes.
                if (firstVisibleItemPosition == 0 && getNewsAdapter().getHeaderType() == SoSoNewsAdapter.HeaderType.BANNER)
                    setSwipeRefreshEnabled(true);
                else {
                    setSwipeRefreshEnabled(false);
                    if (firstVisibleItemPosition == 0 && getNewsAdapter().getHeaderType() == SoSoNewsAdapter.HeaderType.HEADER) {
                        ((SearchResultView.OnCategoryClickListener) getViewListener()).onHeaderVisible();
                    }
                }
            }
        });
        getListView().setBackgroundColor(getResources().getColor(R.color.white));

        // The presenter is told beforeRefresh and then onRefresh, in that order.
        getSwipeRefresh().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((SearchResultView.OnCategoryClickListener) getViewListener()).beforeRefresh();
                ((SearchResultView.OnCategoryClickListener) getViewListener()).onRefresh();
            }
        });

        EventTracker.getInstance();
        EventTracker.track(EventParamBuilder.create(LogActions.ActionLogType.Action.TAP_SOSO_NEWS_HOME));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.soso_news_menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the description screen with a referrer, then records the tap; the item still
            // falls through to the superclass handler.
            case R.id.soso_news_menu_item_right: {
                ProfileLauncher launcher = ProfileLauncher.with(this).
                        setReferrer(TrackingCode.StringResolver.from(StringKeys._157_A_99));
                launcher.startActivity(SoSoDescActivity.createIntent(launcher.context), true);
                EventTracker.getInstance();
                EventTracker.track(EventParamBuilder.create(LogActions.ActionLogType.Action.TAP_SOSO_NEWS_DESC));
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // Computes the column count first, because the adapter's itemWidth and the grid's span
        // count both depend on it. It reads the adapter through super.getAdapter, so the adapter
        // must already exist when the layout manager is created.
        int columnCount = creatLayoutManager();
        ((SearchResultView.OnCategoryClickListener) getViewListener()).setColumnCount(columnCount);
        ((SoSoNewsAdapter) super.getAdapter()).columnCount = columnCount;
        ((SoSoNewsAdapter) super.getAdapter()).itemWidth = getItemWidth(columnCount);
        final SafeGridLayoutManager manager = new SafeGridLayoutManager(this, columnCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // these rows take the full width of the grid
                int type = getNewsAdapter().getItemViewType(i);
                // Rows whose view type is -2 span every column.
                if (type == -2) {
                    return manager.getSpanCount();
                }
                // A news item with a null or empty activityId also spans the full width; all other
                // items take a single column.
                if (StringUtils.isEmpty(getNewsAdapter().getNews(i).activityId)) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        return manager;
    }

    /**
     * Uses integer division, so the result is at least 1 whenever the screen is wider than one
     * item. Example: screen 1080 px, item width plus padding 320 px gives 1080 / 320 = 3 columns.
     * With a 300 px screen the count stays at 2.
     */
    private int creatLayoutManager() {
        int columnCount = spanCount;
        int screenWidth = DeviceInfo.getInstance().getScreenWidth();
        int listItemWidth = getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_item_width) + getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_padding);
        if (screenWidth > listItemWidth)
            columnCount = screenWidth / listItemWidth;
        return columnCount;
    }

    private int getItemWidth(int columnCount) {
        int screenWidth = DeviceInfo.getInstance().getScreenWidth();
        int listItemPadding = getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_padding);
        int listItemCenterPadding = getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_center_padding);

        // Subtracts both outer paddings and one center padding per column, then divides the rest
        // evenly. Example: 1080 px screen, 30 px padding, 20 px center padding, 3 columns gives
        // (1080 - (60 + 60)) / 3 = 320 px.
        return (screenWidth - ((listItemPadding * 2) + (listItemCenterPadding * columnCount))) / columnCount;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new SoSoNewsAdapter(this, new SoSoNewsAdapter.OnNewsClickListener() {
            @Override public void onNewsClick(SoSoNewsResponse.SoSoNews news) {
                ((SearchResultView.OnCategoryClickListener) getViewListener()).onNewsClick(news);
            }

            @Override public void onBannerClick() {
                ((SearchResultView.OnCategoryClickListener) getViewListener()).onBannerClick(getString(R.string.ko_soso_news_title));
            }
        });
    }

    public SoSoNewsAdapter getNewsAdapter() {
        return (SoSoNewsAdapter) super.getAdapter();
    }

    /**
     * Removes item 0 only when the adapter reports HEADER; in any other state the list is left
     * untouched.
     */
    @Override
    public void removeHeader() {
        final SoSoNewsAdapter adapter = (SoSoNewsAdapter) super.getAdapter();
        if (adapter.getHeaderType() == SoSoNewsAdapter.HeaderType.HEADER) {
            adapter.data.items.remove(0);
            adapter.notifyItemRemoved(0);
        }
    }

    @Override
    public void notifyRangeInserted(int size) {
        // Always announces the insert at the front of the list, starting at index 0 with the given
        // size.
        if ((SoSoNewsAdapter) super.getAdapter() != null) {
            ((SoSoNewsAdapter) super.getAdapter()).notifyItemRangeInserted(0, size);
        }
    }

    @Override
    public void notifyRangeChanged(int start, int movedCount) {
        // Passes the caller's start and count straight to notifyItemRangeChanged.
        if ((SoSoNewsAdapter) super.getAdapter() != null) {
            ((SoSoNewsAdapter) super.getAdapter()).notifyItemRangeChanged(start, movedCount);
        }
    }

    @Override
    public void stopRefreshing() {
        // Null-checked, so calling this before the swipe layout exists is a no-op.
        if (getSwipeRefresh() != null)
            getSwipeRefresh().setRefreshing(false);
    }
}
