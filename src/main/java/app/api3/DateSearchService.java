/*
 * Declares date-navigation reads: post counts per month, and activity lists found by a since
 * cursor or by month.
 */
package app.api3;

import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem;
import com.kakao.story.ui.evrivex.datesearch.DateSearchViewModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DateSearchService {

	@GET("activities/navigate/month_count")
	retrofit2.Call<DateSearchMonthCountItem> getMonthCounts();

	/**
	 * start_type is fixed in the path's own query string, and Retrofit appends since and order
	 * after it, leaving out either one when null.
	 */
	@GET("activities/navigate?start_type=since")
	retrofit2.Call<DateSearchViewModel> getDateSearchBySince(@Query("since") String since,
	                                                 @Query("order") String order);

	@GET("activities/navigate?start_type=month")
	retrofit2.Call<DateSearchViewModel> getDateSearchByMonth(@Query("month") String month);
}
