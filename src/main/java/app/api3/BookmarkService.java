/*
 * Declares endpoints that add or remove a bookmark on an activity and that page through a
 * profile's bookmark section.
 */
package app.api3;

import com.kakao.story.data.model.BookmarkSectionModel;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookmarkService {
	@POST("activities/{activityId}/bookmark")
	retrofit2.Call<Void> createBookmark(@Path("activityId") String activityId);

	/**
	 * Deletes through activities/bookmarks/{id}; the argument fills {id}, unlike deleteBookmark,
	 * which goes through the activity's own path.
	 */
	@DELETE("activities/bookmarks/{id}")
	retrofit2.Call<Void> deleteBookmarkById(@Path("id") String activityId);

	@DELETE("activities/{activityId}/bookmark")
	retrofit2.Call<Void> deleteBookmark(@Path("activityId") String activityId);

	/**
	 * A null since is left out of the query.
	 */
	@GET("profiles/{profile_id}/sections/bookmark")
	retrofit2.Call<BookmarkSectionModel> getBookmarkSections(@Path("profile_id") int profileId,
	                                                 @Query("since") String since);
}
