/*
 * Declares the explore reads: the main exploration list, entries associated with one activity, and
 * popular videos. Each can be paged with a since value.
 */
package app.api3;

import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.ExploresAssociationResponse;
import com.kakao.story.data.response.PopularVideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExploreService {
	@GET("explores")
	retrofit2.Call<ExplorationResponse> getExplorations(@Query("since") String since);

	/**
	 * Here the activity id is a path segment, while getPopularVideos sends it as a query
	 * parameter.
	 */
	@GET("explores/associations/{activityId}")
	retrofit2.Call<ExploresAssociationResponse> getExplorationAssociations(@Path("activityId") String activityId,
	                                                               @Query("since") String since);

	/**
	 * mediaThumbnailIndex is a boxed Integer, so null leaves it out of the query.
	 */
	@GET("explores/popularvideos")
	retrofit2.Call<PopularVideoResponse> getPopularVideos(@Query("activityId") String activityId,
	                                              @Query("mediaThumbnailIndex") Integer mediaThumbnailIndex);
}
