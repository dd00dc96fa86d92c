/*
 * Declares the Retrofit endpoints for one activity and its comments, plus one gift lookup by
 * profile. Each method only builds a Call, and nothing is sent until the caller runs execute or
 * enqueue on it. Four methods read the same activities/{activityId} resource, each with its own
 * query set or result type. A null String or Long path argument makes Retrofit throw when the
 * request is built, while null query, header and form values are left out.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.CelebrateGiftSchemeModel;
import com.kakao.story.data.model.CommentModel;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ActivityService {
	/**
	 * Reads one activity as an ActivityModel; timehopKey and from reach the query string only when
	 * they are not null.
	 */
	@GET("activities/{activityId}")
	retrofit2.Call<ActivityModel> getActivity(@Path("activityId") String activityId,
	                                  @Query("timehop_key") String timehopKey,
	                                  @Query("from") String from);

	/**
	 * Same resource as getActivity, with feed_id added and a log parameter sent as a request
	 * header, which is left off when null.
	 */
	@GET("activities/{activityId}")
	retrofit2.Call<ActivityModel> getActivityWithLogParam(@Path("activityId") String activityId,
	                                              @Query("from") String from,
	                                              @Query("feed_id") String feedId,
	                                              @Query("timehop_key") String timehopKey,
	                                              @Header("X-Kakao-LogParam") String logParam);

	/**
	 * The path starts with '/', so Retrofit resolves it from the base URL's host root and drops
	 * any path segment the base URL carries. The comment id is written in decimal.
	 */
	@GET("/activities/{activityId}/comments/{comment_id}/content")
	retrofit2.Call<CommentModel> getCommentContent(@Path("activityId") String activityId,
	                                       @Path("comment_id") long commentId);

	/**
	 * Same resource again, with a search string passed as q.
	 */
	@GET("activities/{activityId}")
	retrofit2.Call<ActivityModel> getActivityByQuery(@Path("activityId") String activityId,
	                                         @Query("from") String from,
	                                         @Query("feed_id") String feedId,
	                                         @Query("q") String query);

	/**
	 * Same GET as getActivity, but the response body is parsed into ActivityRefModel.
	 */
	@GET("activities/{activityId}")
	retrofit2.Call<ActivityRefModel> getActivityRef(@Path("activityId") String activityId,
	                                        @Query("from") String from,
	                                        @Query("timehop_key") String timehopKey);

	/**
	 * since is a boxed Long, so a caller can pass null to leave the cursor out of the query; order
	 * and from are dropped the same way when null.
	 */
	@GET("activities/{activityId}/comments")
	retrofit2.Call<List<CommentModel>> getComments(@Path("activityId") String activityId,
	                                       @Query("order") String order,
	                                       @Query("since") Long offset,
	                                       @Query("from") String from);

	/**
	 * With a Void result, Retrofit discards any response body, so the caller sees success or
	 * failure only.
	 */
	@DELETE("activities/{activityId}")
	retrofit2.Call<Void> deleteActivity(@Path("activityId") String activityId);

	@FormUrlEncoded
	@POST("activities/{activityId}/comments")
	retrofit2.Call<ActivityModel> createComment(@Path("activityId") String activityId,
	                                    @Field("text") String text,
	                                    @Field("decorators") String decorators,
	                                    @Field("from") String from);

	/**
	 * A comment that carries a link: the text holds the link and its message joined by ';', with
	 * the link's title and thumbnail. currentActivityId is the article the link came from.
	 */
	@FormUrlEncoded
	@POST("activities/{activityId}/comments")
	retrofit2.Call<ActivityModel> postComment(@Path("activityId") String activityId,
	                                  @Field("current_activity_id") String currentActivityId,
	                                  @Field("title") String title,
	                                  @Field("thumbnail") String thumbnail,
	                                  @Field("text") String text);

	/**
	 * A comment posted by sharing the article through a link, with the share type and the
	 * permission it was shared with.
	 */
	@FormUrlEncoded
	@POST("activities/{activityId}/comments")
	retrofit2.Call<ActivityModel> postShareComment(@Path("activityId") String activityId,
	                                       @Field("share_type") String shareType,
	                                       @Field("permission_feature") String permissionFeature,
	                                       @Field("permission") String permission);

	/**
	 * Like and unlike share one path and differ only in POST versus DELETE; both return the
	 * updated CommentModel.
	 */
	@POST("activities/{activityId}/comments/{comment_id}/likes")
	retrofit2.Call<CommentModel> likeComment(@Path("activityId") String activityId,
	                                 @Path("comment_id") long commentId,
	                                 @Query("from") String from);

	@DELETE("activities/{activityId}/comments/{comment_id}/likes")
	retrofit2.Call<CommentModel> unlikeComment(@Path("activityId") String activityId,
	                                   @Path("comment_id") long commentId,
	                                   @Query("from") String from);

	@FormUrlEncoded
	@HTTP(method = "DELETE", path = "activities/{activityId}/comments/{comment_id}", hasBody = true)
	retrofit2.Call<ActivityModel> deleteComment(@Path("activityId") String activityId,
	                                    @Path("comment_id") long commentId,
	                                    @Field("from") String from);

	/**
	 * Replaces a comment's text and decorators with a PUT under the comment's content path.
	 */
	@FormUrlEncoded
	@PUT("activities/{activityId}/comments/{comment_id}/content")
	retrofit2.Call<CommentModel> updateComment(@Path("activityId") String activityId,
	                                   @Path("comment_id") long commentId,
	                                   @Field("text") String text,
	                                   @Field("decorators") String decorators,
	                                   @Field("from") String from);

	/**
	 * The int profile id is written into the path in decimal.
	 */
	@GET("events/gift/{profile_id}")
	retrofit2.Call<CelebrateGiftSchemeModel> getCelebrateGift(@Path("profile_id") int profileId);
}
