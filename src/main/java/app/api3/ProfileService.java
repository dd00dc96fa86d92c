/*
 * Declares profile reads: the caller's own profile, another profile by id, and lookups through
 * profiles/search by profile URI or by account id. It also declares paged activity lists for a
 * given profile or for the caller. Every method passes the same with, from and feed_id query
 * values, each left out when null.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileWithExtraModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProfileService {

	/**
	 * Reads the caller's profile through the fixed profiles/me path, so no id is needed.
	 */
	@GET("profiles/me")
	retrofit2.Call<ProfileWithExtraModel> getMyProfile(@Query("with") String withQuery,
	                                           @Query("from") String from,
	                                           @Query("feed_id") String feedId);

	/**
	 * The profile id is a String path segment; null makes Retrofit throw when the request is
	 * built.
	 */
	@GET("profiles/{profile_id}")
	retrofit2.Call<ProfileWithExtraModel> getProfile(@Path("profile_id") String profileId,
	                                         @Query("with") String with,
	                                         @Query("from") String from,
	                                         @Query("feed_id") String feedId);

	/**
	 * Pages through one profile's activities; the since query carries the cursor and is left out
	 * when null.
	 */
	@GET("profiles/{profile_id}/activities")
	retrofit2.Call<List<ActivityModel>> getProfileActivities(@Path("profile_id") String profileId,
	                                                 @Query("with") String withQuery,
	                                                 @Query("from") String from,
	                                                 @Query("feed_id") String feedId,
	                                                 @Query("since") String cursor);

	/**
	 * Same paging as getProfileActivities, aimed at profiles/me.
	 */
	@GET("profiles/me/activities")
	retrofit2.Call<List<ActivityModel>> getMyActivities(@Query("with") String withQuery,
	                                            @Query("from") String from,
	                                            @Query("feed_id") String feedId,
	                                            @Query("since") String cursor);

	/**
	 * Searches by profile_uri on the same endpoint that searchProfileByAccountId queries with
	 * account_id.
	 */
	@GET("profiles/search")
	retrofit2.Call<ProfileWithExtraModel> searchProfileByUri(@Query("profile_uri") String uri,
	                                                 @Query("with") String with,
	                                                 @Query("from") String from,
	                                                 @Query("feed_id") String feedId);

	/**
	 * Sends account_id in place of profile_uri.
	 */
	@GET("profiles/search")
	retrofit2.Call<ProfileWithExtraModel> searchProfileByAccountId(@Query("account_id") String accountId,
	                                                       @Query("with") String with,
	                                                       @Query("from") String from,
	                                                       @Query("feed_id") String feedId);
}
