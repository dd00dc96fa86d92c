/*
 * Fetches one page of a profile's music section; the profile id must be non-null because Retrofit
 * rejects null path values.
 */
package app.api3;

import com.kakao.story.data.model.MusicWrapperModel;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MusicService {

    @GET("profiles/{profile_id}/sections/music")
    Call<MusicWrapperModel> getMusicCollection(@Path("profile_id") Integer profile_id, @Query("since") String since);

}
