/*
 * Declares three Retrofit form-encoded PUTs on the same activities/{activityId} path. Each sends
 * the permission plus a different set of options: allowed profiles with extra boolean fields, the
 * share and comment options, or the share option alone.
 */
package app.api3;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import java.util.Map;

public interface ActivityEditApi {

    /**
     * Each map entry becomes its own form field, sent beside permission and allowed_profile_ids.
     */
    @FormUrlEncoded
    @PUT("activities/{activityId}")
    Call<Void> updateActivityAllowedProfiles(
            @Path("activityId") String activityId, @Field("permission") String permission, @Field("allowed_profile_ids") String allowedProfileIds,
            @FieldMap Map<String, Boolean> fields);

    @FormUrlEncoded
    @PUT("activities/{activityId}")
    Call<Void> updateActivityOptions(
            @Path("activityId") String activityId, @Field("permission") String permission, @Field("comment_all_writable") boolean commentAllWritable,
            @Field("enable_share") boolean enableShare);

    @FormUrlEncoded
    @PUT("activities/{activityId}")
    Call<Void> updateActivityShareOption(
            @Path("activityId") String activityId, @Field("permission") String permission, @Field("enable_share") boolean enableShare);

}
