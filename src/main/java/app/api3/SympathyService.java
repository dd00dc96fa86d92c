/*
 * Declares endpoints that add and remove an activity's sympathy and page through a profile's
 * sympathy section. It also pages through an activity's shares and sympathies and through a
 * comment's likes, each with an optional since cursor.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ShareModel;
import com.kakao.story.data.model.SympathySectionModel;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SympathyService {
	@POST("activities/{activityId}/sympathy")
	retrofit2.Call<ActivityModel> createSympathy(@Path("activityId") String activityId);

	@DELETE("activities/{activityId}/sympathy")
	retrofit2.Call<ActivityModel> deleteSympathy(@Path("activityId") String activityId);

	/**
	 * Removes a sympathy by the id that fills activities/sympathy/{id}, unlike deleteSympathy,
	 * which goes through the activity path.
	 */
	@DELETE("activities/sympathy/{id}")
	retrofit2.Call<ActivityModel> deleteSympathyById(@Path("id") String activityId);

	@GET("profiles/{profile_id}/sections/up")
	retrofit2.Call<SympathySectionModel> getSympathySection(@Path("profile_id") int profileId,
	                                                @Query("since") String since);

	/**
	 * getShares and getSympathies both read into List<ShareModel>; a null since leaves the cursor
	 * out.
	 */
	@GET("activities/{activityId}/shares")
	retrofit2.Call<List<ShareModel>> getShares(@Path("activityId") String activityId,
	                                   @Query("since") Long offset);

	@GET("activities/{activityId}/sympathies")
	retrofit2.Call<List<ShareModel>> getSympathies(@Path("activityId") String activityId,
	                                       @Query("since") Long offset);

	/**
	 * commentId is a boxed Long in the path, so null makes Retrofit throw when the request is
	 * built, while a null since is simply left out.
	 */
	@GET("activities/{activityId}/comments/{comment_id}/likes")
	retrofit2.Call<List<LikeModel>> getCommentLikes(@Path("activityId") String activityId,
	                                        @Path("comment_id") Long commentId,
	                                        @Query("since") Long since);
}
