package app.api3;

import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.ExploresAssociationResponse;
import com.kakao.story.data.response.PopularVideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExploreService {
	@GET("explores")
	sn.b_2<ExplorationResponse> getExplorations(@Query("since") String since);

	/**
	 * A null "since" asks for the first page of associations.
	 */
	@GET("explores/associations/{activityId}")
	sn.b_2<ExploresAssociationResponse> getExplorationAssociations(@Path("activityId") String activityId,
	                                                               @Query("since") String since);

	/**
	 * A null mediaThumbnailIndex is left out of the query.
	 */
	@GET("explores/popularvideos")
	sn.b_2<PopularVideoResponse> getPopularVideos(@Query("activityId") String activityId,
	                                              @Query("mediaThumbnailIndex") Integer mediaThumbnailIndex);
}
