/*
 * Declares feed endpoints: reading the feed, muting or unmuting push for an activity, deleting a
 * feed item, and sending feedback, campaign-click and feature-guide logs. Requests carry plain
 * query or form values, and several return Void, which discards the body.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DeleteFeedResponseModel;
import com.kakao.story.data.model.FeedListModel;

import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedService {
	/**
	 * The boxed ag and page, like the String values, reach the query string only when not null.
	 */
	@GET("feeds")
	retrofit2.Call<FeedListModel> getFeeds(@Query("from") String from,
	                               @Query("since") String since,
	                               @Query("first_feed_id") String first_feed_id,
	                               @Query("ag") Boolean ag,
	                               @Query("page") Integer page);

	/**
	 * Muting and unmuting share one path and differ only in DELETE versus POST; both return the
	 * updated ActivityModel.
	 */
	@DELETE("activities/{activityId}/mute_push")
	retrofit2.Call<ActivityModel> deleteMutePush(@Path("activityId") String activityId);

	@POST("activities/{activityId}/mute_push")
	retrofit2.Call<ActivityModel> createMutePush(@Path("activityId") String activityId);

	/**
	 * The path starts with '/', so Retrofit resolves it from the base URL's host root. clickType
	 * is a primitive int and is always sent.
	 */
	@FormUrlEncoded
	@POST("/campaigns/{campaign_id}/clicked")
	retrofit2.Call<Void> postCampaignClick(@Path("campaign_id") String campaignId,
	                               @Field("click_type") int clickType);

	/**
	 * The int id goes into the path; the response body is discarded.
	 */
	@GET("logs/feature_guide/{id}")
	retrofit2.Call<Void> getFeatureGuideLog(@Path("id") int id);

	@FormUrlEncoded
	@HTTP(method = "DELETE", path = "feeds/{feed_id}", hasBody = true)
	retrofit2.Call<DeleteFeedResponseModel> deleteFeed(@Path("feed_id") String feedId,
	                                           @Field("type") String type);

	@FormUrlEncoded
	@POST("feeds/feedback")
	retrofit2.Call<Void> createFeedback(@Field("activity_id") String activityId,
	                            @Field("feedback_type") String feedbackType,
	                            @Field("feed_type") String feedType);
}
