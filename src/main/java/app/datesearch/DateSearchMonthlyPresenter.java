/*
 * Presents the date-search screen, joining a DateSearchActivity view to a DateSearchModel.
 * setSelectedDate copies the chosen year and month into the model for its next fetch. The model's
 * requestType (0 month, 1 older, 2 newer) decides whether an empty answer counts and which paging
 * mode is reported. monthlyList is kept for the month picker dialog: it is handed in through
 * setMonthlyList, dropped by convert when the selected month leaves the result, and trimmed by
 * removeActivityItems.
 */
package app.datesearch;

import android.os.Bundle;
import android.text.format.Time;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;
import app.api2.StoryApi;
import kotlin.Unit;
import app.view.ModelParser;
import app.api3.DateSearchService;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.ListGridMode;
import com.kakao.story.ui.activity.FeedEventHelper;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthPickerListener;
import com.kakao.story.ui.evrivex.datesearch.DateSearchPickerDialogFragment;
import com.kakao.story.ui.evrivex.datesearch.DateSearchViewModel;
import com.kakao.story.ui.evrivex.datesearch.YearEmptyPredicate;

import java.util.ArrayList;

public final class DateSearchMonthlyPresenter extends RecyclerPresenter<DateSearchActivity, DateSearchModel>
        implements DateSearchMonthlyView {
    /**
     * Month counts handed to the picker dialog as EXTRA_MONTHLY_LIST; while null, the dialog gets
     * no list.
     */
    public DateSearchMonthCountItem monthlyList;
    public int selectedYear;
    public int selectedMonth;

    public DateSearchMonthlyPresenter(RecyclerViewContract contract, PagedDataSource dataSource) {
        // The contract must be a DateSearchActivity and the source a DateSearchModel, or these
        // casts throw ClassCastException.
        super((DateSearchActivity) contract, (DateSearchModel) dataSource);
    }

    @Override
    public final ContentList convert(int type, Object... data) {
        DateSearchViewModel viewModel;
        if (((DateSearchModel) model).requestType == 0 && (viewModel = ((DateSearchModel) model).viewModel) != null) {
            // Year 2021 and month 3 give the key "2021-03-01", the same form as
            // DateSearchMonthlyItem.toDateString.
            String date = this.selectedYear + "-" + String.format("%02d", this.selectedMonth) + "-01";
            // Forget the month list when the selected month is no longer present
            if (viewModel.dateMap == null || !viewModel.dateMap.containsKey(date)) {
                this.monthlyList = null;
            }
        }

        // Whatever type and data are passed, the model's current viewModel is returned, and it may
        // be null.
        return ((DateSearchModel) model).viewModel;
    }

    @Override
    public final boolean hasMore() {
        return ((DateSearchModel) model).hasMoreData;
    }

    @Override
    public final boolean isEmptyResponse() {
        boolean result;
        // Only a month fetch (type 0) may report an empty response; an older or newer page that
        // brings nothing back is never reported empty.
        if (((DateSearchModel) model).requestType != 0) {
            result = false;
        } else {
            result = super.isEmptyResponse();
        }

        return result;
    }

    /**
     * The retry view is shown, with its second flag true only for code -1, before the base class
     * handles the failure.
     */
    @Override
    public final void onModelApiNotSucceed(int code) {
        ((DateSearchActivity) view).setRetryVisibility(true, code == -1);
        super.onModelApiNotSucceed(code);
    }

    @Override
    public final boolean isDescendingMode() {
        return ((DateSearchModel) model).requestType == 1;
    }

    @Override
    public final boolean isAscendingMode() {
        return ((DateSearchModel) model).requestType == 2;
    }

    @Override
    public final void requestAscending() {
        // Does nothing while any request runs. requestType is set to 2 before the call is
        // enqueued, so isAscendingMode reports true while it loads, until fetch or fetchMore sets
        // it again.
        if (!((DateSearchModel) model).loading) {
            ((DateSearchModel) model).requestType = 2;
            ((DateSearchModel) model).loading = true;
            String ascDate = ((DateSearchModel) model).ascDate;
            StoryApi.apiRetrofit.create(DateSearchService.class).getDateSearchBySince(ascDate, "asc")
                    .enqueue(new DateSearchResultCallback((DateSearchModel) model));
        }
    }

    @Override
    public final void setMonthlyList(DateSearchMonthCountItem v) {
        this.monthlyList = v;
    }

    @Override
    public final void showDateFragment(int year, int month) {
        DateSearchActivity activity = (DateSearchActivity) this.view;
        DateSearchMonthCountItem monthlyList = this.monthlyList;
        String yearText = String.valueOf(year);
        String monthText = String.valueOf(month);
        Bundle args = new Bundle();
        if (monthlyList != null) {
            args.putSerializable("EXTRA_MONTHLY_LIST", monthlyList);
        }

        if (yearText.length() > 0 && monthText.length() > 0) {
            args.putString("EXTRA_SELECTED_YEAR", yearText);
            args.putString("EXTRA_SELECTED_MONTH", monthText);
        }

        Unit applied = null;
        // An open picker under the tag "fragment_date" is reused. A new one is made only when none
        // is found or the tag holds another fragment type.
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag("fragment_date");
        DateSearchPickerDialogFragment dialog;
        if (found instanceof DateSearchPickerDialogFragment) {
            dialog = (DateSearchPickerDialogFragment) found;
        } else {
            dialog = null;
        }

        if (dialog == null) {
            dialog = new DateSearchPickerDialogFragment();
        }

        // An existing arguments bundle is cleared and refilled in place, with Unit only marking
        // that this happened; setArguments is used just for a dialog that had no bundle yet.
        Bundle arguments = dialog.getArguments();
        if (arguments != null) {
            arguments.clear();
            arguments.putAll(args);
            applied = Unit.INSTANCE;
        }

        if (applied == null) {
            dialog.setArguments(args);
        }

        // The listener is set on each call, so a reused dialog reports to the current activity.
        dialog.listener = new DateSearchMonthPickerListener(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        try {
            // A failure to show is printed and not passed on.
            dialog.show(fragmentManager, "fragment_date");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Running the pending transactions now adds the dialog at once, so a second call right
        // after finds it by tag instead of making another.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public final boolean removeActivityItems(ActivityModel model) {
        DateSearchMonthCountItem monthlyList = this.monthlyList;
        boolean res = false;
        if (monthlyList != null) {
            ArrayList yearItems = monthlyList.yearItems;
            if (yearItems != null) {
                String createdAt = model.getCreatedAt();
                if (createdAt != null) {
                    Time time = ModelParser.parseRfc3339Time(createdAt);
                    if (time != null) {
                        YearEmptyPredicate filter = new YearEmptyPredicate(time);
                        // Removes each year item for which YearEmptyPredicate, built from the
                        // activity's created time, returns true, and returns whether any were
                        // removed. The result is false with no list, no yearItems, no createdAt,
                        // or a null parsed time.
                        res = yearItems.removeIf(new TimeFilterPredicate(filter));
                    }
                }
            }
        }

        return res;
    }

    @Override
    public final void setSelectedDate(int year, int month) {
        // The model gets the same year and month, so its next fetch asks for this month, while
        // convert checks against selectedYear and selectedMonth.
        selectedYear = year;
        selectedMonth = month;
        ((DateSearchModel) model).year = year;
        ((DateSearchModel) model).month = month;
    }

    /** At the top of the list the newer items are asked for, unless a request is running. */
    @Override
    public final void onScrollTop() {
        requestAscending();
    }

    /** The title opens the month picker on the selected month. */
    @Override
    public final void onClickTitle() {
        showDateFragment(selectedYear, selectedMonth);
    }

    @Override
    public final void onClickItem(ActivityModel model) {
        // Opens the item's detail in grid mode, tagged with the DATE_SEARCH feed source.
        FeedEventHelper.getHelper((DateSearchActivity) this.view).goDetailActivity(model, 0, ListGridMode.GRID, FeedSourceType.DATE_SEARCH, null, null, null, ArticleCornerType.NONE);
    }
}
