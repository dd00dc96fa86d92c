/*
 * Declares Retrofit calls for a profile's photo and video sections. Both use the same path
 * template and differ only in the model the response body is converted into.
 */
package app.api3;

import com.kakao.story.data.model.PhotoCollectionModel;
import com.kakao.story.data.model.VideoCollectionModel;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CollectionService {

    @GET("profiles/{profiles}/sections/{keyName}")
    Call<PhotoCollectionModel> getPhotoCollection(@Path("profiles") String targetId, @Path("keyName") String keyName, @Query("since") String since);

    @GET("profiles/{profiles}/sections/{keyName}")
    Call<VideoCollectionModel> getVideoCollection(@Path("profiles") String targetId, @Path("keyName") String keyName, @Query("since") String since);

}
