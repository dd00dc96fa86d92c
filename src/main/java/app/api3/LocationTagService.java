/*
 * Declares Retrofit calls to search location tags and to fetch one tag, its nearby tags and its
 * activities. A static helper builds a search without paging and with optional coordinates.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.response.LocationTagResponse;
import com.kakao.story.ui.taghome.location.LocationTagDetailModel;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface LocationTagService {
    /**
     * Retrofit leaves any null argument out of the form body; only the primitive is_wifi is always
     * sent.
     */
    @FormUrlEncoded
    @POST("locationtags/search")
    Call<LocationTagResponse> postLocationSearch(@Field("is_wifi") boolean isWifi, @Field("language") String language, @Field("text") String text, @Field("type") Integer type, @Field("from") String from, @Field("latitude") Double latitude, @Field("longitude") Double longitude, @Field("next_page_token") String nextPageToken);

    /**
     * The location id is a string inserted into the path, and Retrofit URL-encodes it.
     */
    @GET("locationtags/{location_id}/nearby")
    Call<List<LocationTagModel>> getNearbyLocations(@Path("location_id") String locationId);

    @GET("locationtags/{location_id}/activities")
    Call<List<ActivityModel>> getLocationActivities(@Path("location_id") String locationId, @Query("activity_id") String activityId, @Query("permission") String permission, @Query("since") String since, @Query("from") String from);

    /**
     * Map sizes travel as strings, so the caller must supply their format.
     */
    @GET("locationtags/{location_id}")
    Call<LocationTagDetailModel> getLocationTag(@Path("location_id") String locationId, @Query("activity_id") String activityId, @Query("name") String name, @Query("from") String from, @Query("map_type") String mapType, @Query("medium_map_size") String mediumMapSize, @Query("small_map_size") String smallMapSize);

    // Bits 0x20 and 0x40 of mask leave latitude and longitude out; no page token is sent.
    static Call<LocationTagResponse> postLocationSearchDefault(LocationTagService locationTagService, boolean isWifi, String language, String text, Integer type, String from, Double latitude, Double longitude, int mask) {
        // Example: mask 0x60 nulls both coordinates, so neither is sent, while mask 0x20 drops
        // latitude but still sends longitude. The null page token means no next_page_token field
        // is posted.
        return locationTagService.postLocationSearch(isWifi, language, text, type, from, (mask & 0x20) != 0 ? null : latitude, (mask & 0x40) != 0 ? null : longitude, null);
    }
}
