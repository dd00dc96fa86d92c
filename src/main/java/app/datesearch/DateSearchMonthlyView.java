/*
 * Calls the date-search screen makes on its presenter: choosing a month, paging direction, opening
 * the month picker, item clicks and pruning the month list.
 */
package app.datesearch;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem;

public interface DateSearchMonthlyView extends RecyclerViewContract.RecyclerPresenterContract {
    void setMonthlyList(DateSearchMonthCountItem monthlyList);

    boolean hasMore();

    void onInit();

    boolean isDescendingMode();

    boolean isAscendingMode();

    void requestAscending();

    void showDateFragment(int year, int month);

    /**
     * In DateSearchMonthlyPresenter, true means entries were removed from the month list.
     */
    boolean removeActivityItems(ActivityModel model);

    void setSelectedDate(int year, int month);

    void onScrollTop();

    void onClickTitle();

    void onClickItem(ActivityModel model);
}
