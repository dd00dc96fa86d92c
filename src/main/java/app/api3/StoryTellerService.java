/*
 * Declares the story-teller reads: the home item list, one category by name, and the intro.
 */
package app.api3;

import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.data.response.StoryTellerIntro;
import com.kakao.story.data.response.StoryTellerResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StoryTellerService {

	@GET("story_teller/home")
	retrofit2.Call<List<StoryTellerHomeResponse.Item>> getStoryTellerHome();

	/**
	 * The category name becomes a path segment; null makes Retrofit throw when the request is
	 * built.
	 */
	@GET("story_teller/category/{category}")
	retrofit2.Call<StoryTellerResponse> getStoryTellerByCategory(@Path("category") String category);

	@GET("story_teller/intro")
	retrofit2.Call<StoryTellerIntro> getStoryTellerIntro();
}
