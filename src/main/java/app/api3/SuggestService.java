/*
 * Declares one read of suggestion containers, given the ids already exposed and a boxed since
 * value that is left out when null.
 */
package app.api3;

import com.kakao.story.data.response.SuggestNews;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestService {

	@GET("suggest_containers")
	retrofit2.Call<List<SuggestNews>> getSuggestNews(@Query("exposed_ids") String exposedIds,
	                                         @Query("since") Integer since);
}
