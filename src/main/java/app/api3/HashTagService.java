/*
 * Declares Retrofit calls for hashtag search, suggestions, challenge info and removal of hashtag
 * activity.
 */
package app.api3;

import com.kakao.story.data.model.HashTagSuggestion;
import com.kakao.story.data.response.ChallengeInfoResponse;
import com.kakao.story.ui.taghome.hashtag.HashTagCollectionModel;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface HashTagService {

    @GET("hashtags")
    Call<HashTagCollectionModel> searchHashTags(@Query("tag") String tag, @Query("id") String id, @Query("from") String from, @Query("since") String since);

    /**
     * Wrapped in Response and returned as an Observable, so the RxJava call adapter emits non-2xx
     * replies as values and raises errors only for transport failures.
     */
    @GET("hashtags/suggestions")
    Observable<Response<HashTagSuggestion>> getHashTagSuggestions(@Query("text") String text);

    @FormUrlEncoded
    @POST("chillenge_info")
    Call<ChallengeInfoResponse> getChallengeInfo(@Field("content") String content);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "settings/activity/hashtag", hasBody = true)
    Call<Void> deleteHashTagActivity(@Field("type") String type, @Field("tag") String tag);
}
