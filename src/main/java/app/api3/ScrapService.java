/*
 * Declares link scraping, activity-content reads and hashtag activity creation. The two scraping
 * calls post to an address passed per call, and scrapUrl works out that address and fills in the
 * fixed fields. Hashtag creation has a short form and one that also sends type, feed_id and
 * with_tags.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.storylink.StoryLinkThumbnailModel;
import com.kakao.story.data.preferences.AppConfigPreference;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ScrapService {
	/**
	 * The path starts with '/', so Retrofit resolves it from the base URL's host root.
	 */
	@GET("/activities/{activityId}/content")
	retrofit2.Call<ActivityModel> getActivityContent(@Path("activityId") String activityId);

	@FormUrlEncoded
	@POST
	retrofit2.Call<ScrapModel> postScrap(@Url String scraperUrl, @Field("url") String stashDeal, @Field("origin") String origin, @Field("lang") String lang);

	/**
	 * Reads the system property on every call and passes it as the default to the config lookup,
	 * so the property is read even when the config already holds a value.
	 */
	static retrofit2.Call<ScrapModel> scrapUrl(ScrapService service, String stashDeal) {
		// The configured "scraper_scrap" value wins. The fallback is used only when the config has
		// none.
		// The system property story.scraper.url points the fallback at another server (this machine in tests).
		final String scraper = AppConfigPreference.obtain().getString("scraper_scrap", System.getProperty("story.scraper.url", "https://scraper.example/scrap/v6"));
		// Sends origin "story" and the device language along with the link.
		return service.postScrap(scraper, stashDeal, "story", Hardware.INSTANCE.getLanguage());
	}

	@FormUrlEncoded
	@POST
	retrofit2.Call<StoryLinkThumbnailModel> postStoryLinkThumbnail(@Url String scraperUrl, @Field("url") String stashDeal, @Field("origin") String origin);


	/**
	 * Posts a hashtag with a permission; createHashtagActivityWithTags posts to the same path with
	 * more fields.
	 */
	@FormUrlEncoded
	@POST("activities/hashtag")
	retrofit2.Call<ActivityModel> createHashtagActivity(@Field("hashtag") String stashDeal,
	                                     @Field("permission") String permission);


	/**
	 * Adds type, feed_id and with_tags to the hashtag post, each left out of the form when null.
	 */
	@FormUrlEncoded
	@POST("activities/hashtag")
	retrofit2.Call<ActivityModel> createHashtagActivityWithTags(@Field("hashtag") String stashDeal,
	                                     @Field("type") String type,
	                                     @Field("feed_id") String feedId,
	                                     @Field("with_tags") String withTags,
	                                     @Field("permission") String permission);


}
