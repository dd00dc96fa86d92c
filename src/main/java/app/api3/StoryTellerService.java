package app.api3;

import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.data.response.StoryTellerIntro;
import com.kakao.story.data.response.StoryTellerResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The category value is URL-encoded into the path segment.
 */
public interface StoryTellerService {

	@GET("story_teller/home")
	sn.b_2<List<StoryTellerHomeResponse.Item>> getStoryTellerHome();

	@GET("story_teller/category/{category}")
	sn.b_2<StoryTellerResponse> getStoryTellerByCategory(@Path("category") String category);

	@GET("story_teller/intro")
	sn.b_2<StoryTellerIntro> getStoryTellerIntro();
}
