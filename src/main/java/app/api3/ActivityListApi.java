/*
 * Declares the Retrofit calls for handling the user's own activities in bulk. They read activity
 * settings, list activities by permission, read an activity's with-tags and specific friends, and
 * delete or re-permission a batch of activities by id.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.response.SettingsActivityResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface ActivityListApi {
    @POST("settings/activity")
    Call<SettingsActivityResponse> getActivitySettings();

    @GET("profiles/me/activities")
    Call<List<ActivityModel>> getActivitiesByPermission(
            @Query("permission") String permission,@Query("since") String since
           );

    @GET("activities/{activity_id}/with_tags")
    Call<List<WithTagModel>> getWithTags(@Path("activity_id") String activityId);

    @GET("activities/{activity_id}/specific_friends")
    Call<List<ProfileModel>> getSpecificFriends(@Path("activity_id") String activityId);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "activities")
    Call<List<String>> deleteActivities(@Field("activity_id[]") List<String> activityIds);

    /**
     * The boxed Booleans may be null, and a null one is left out of the body.
     */
    @FormUrlEncoded
    @PUT("activities/permission")
    Call<List<String>> updateActivityPermissions(@Field("activity_id[]") List<String> activityIds, @Field("permission") String permission, @Field("enable_share") Boolean enableShare,
                                                    @Field("comment_all_writable") Boolean commentAllWritable);
}
