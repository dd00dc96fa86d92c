/*
 * Declares endpoints that add an emotion like to an activity, cancel it, and page through its
 * likes. Creating and cancelling use the same activities/{activity_id}/like path with POST and
 * DELETE.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LikeService {

	@FormUrlEncoded
	@POST("activities/{activity_id}/like")
	retrofit2.Call<ActivityModel> createLike(@Path("activity_id") String activityId,
	                                 @Field("emotion") String emotion,
	                                 @Field("from") String from);

	@FormUrlEncoded
	@HTTP(method = "DELETE", path = "activities/{activity_id}/like", hasBody = true)
	retrofit2.Call<ActivityModel> cancelEmotionLike(@Path("activity_id") String activityId,
	                                        @Field("id") String id,
	                                        @Field("from") String from);

	/**
	 * Same DELETE as cancelEmotionLike without the id field.
	 */
	@FormUrlEncoded
	@HTTP(method = "DELETE", path = "activities/{activity_id}/like", hasBody = true)
	retrofit2.Call<ActivityModel> cancelLike(@Path("activity_id") String activityId,
	                                 @Field("from") String from);

	/**
	 * lpp is a primitive int and is always sent; a null since leaves the cursor out.
	 */
	@GET("activities/{activity_id}/likes")
	retrofit2.Call<List<LikeModel>> getLikes(@Path("activity_id") String activityId,
	                                 @Query("lpp") int lpp,
	                                 @Query("since") Long offset);
}
