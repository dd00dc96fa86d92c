/*
 * Paged source for date-search results. fetch asks for the whole month in year and month, and
 * fetchMore asks for items older than descDate. Each records its kind in requestType, sets loading
 * and enqueues a Retrofit call whose DateSearchResultCallback is given this model. While loading
 * is true, both calls return at once.
 */
package app.datesearch;

import app.widget.adapter.PagedDataSource;
import app.api2.StoryApi;
import app.api3.DateSearchService;

import com.kakao.story.ui.evrivex.datesearch.DateSearchViewModel;

import java.util.Collection;

public final class DateSearchModel extends PagedDataSource {
    public String descDate;
    public String ascDate;
    public boolean loading = false;
    public boolean hasMoreData;
    public int year;
    public int month;
    public DateSearchViewModel viewModel;
    // 0: selected month, 1: older items (desc), 2: newer items (asc)
    public int requestType;

    @Override
    public final void fetch() {
        if (loading) {
            return;
        }

        requestType = 0;

        loading = true;
        // The month is zero-padded, so year 2021 and month 3 send "202103".
        StoryApi.apiRetrofit.create(DateSearchService.class).getDateSearchByMonth(year + String.format("%02d", month))
                .enqueue(new DateSearchResultCallback(this));
    }

    @Override
    public final boolean hasMore() {
        return hasMoreData;
    }

    @Override
    public final boolean isEmpty() {
        // Counts as empty when viewModel or its items list is null.
        boolean res = true;
        if (viewModel != null) {
            Collection result = viewModel.items;
            if (result != null) {
                res = result.isEmpty();
            }
        }
        return res;
    }

    @Override
    public final boolean fetchMore() {
        if (loading) {
            return false;
        }

        requestType = 1;

        loading = true;
        StoryApi.apiRetrofit.create(DateSearchService.class).getDateSearchBySince(descDate, "desc")
                .enqueue(new DateSearchResultCallback(this));
        // false means a request was already in flight and nothing was sent.
        return true;
    }
}
