/*
 * Declares the Retrofit search calls. All but two post to search/united with one boolean form
 * field naming the kind of search (united, hashtag, locationtag, profile, profile_uri) plus the
 * query, and some add coordinates. search is a paged GET with a flag for each result kind, and
 * getSearchRecommends fetches suggestions.
 */
package app.api3;

import com.kakao.story.data.model.UnifiedSearchResultModel;
import com.kakao.story.data.response.SearchRecommend;
import com.kakao.story.data.response.SearchResultResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchApi {
  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchUnitedOnly(@Field("united") boolean united, @Field("q") String query);

  /**
   * Each boolean is a primitive, so it is always sent as a query parameter, whether true or false.
   */
  @GET("search")
  Call<UnifiedSearchResultModel> search(
      @Query("q") String query,
      @Query("page") int page,
      @Query("story_id") boolean storyId,
      @Query("hashtag") boolean hashtag,
      @Query("story_plus") boolean storyPlus,
      @Query("new_recommend") boolean newRecommend,
      @Query("activities") boolean activities);

  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchByHashtag(@Field("hashtag") boolean hashtag, @Field("q") String query);

  /**
   * This is the coordinate-carrying form of searchByLocationTag. Latitude and longitude are
   * primitives and are always sent.
   */
  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchByLocationTagWithCoords(
      @Field("locationtag") boolean locationTag,
      @Field("q") String query,
      @Field("latitude") double latitude,
      @Field("longitude") double longitude);

  @GET("search/recommends")
  Call<SearchRecommend> getSearchRecommends();

  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchByLocationTag(@Field("locationtag") boolean locationTag, @Field("q") String query);

  /**
   * Same as searchUnitedOnly plus coordinates, which are always sent because they are primitives.
   */
  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchUnited(
      @Field("united") boolean united,
      @Field("q") String query,
      @Field("latitude") double latitude,
      @Field("longitude") double longitude);

  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchByProfile(@Field("profile") boolean profile, @Field("q") String query);

  @FormUrlEncoded
  @POST("search/united")
  Call<SearchResultResponse> searchByProfileUri(@Field("profile_uri") boolean profileUri, @Field("q") String query);
}
