/*
 * Declares the Retrofit form calls that write activities: sharing an existing one, creating a new
 * one, and replacing an activity's content. Each call carries the permission and, where given,
 * allowed profile ids, tags, location and media as form fields. Null boxed or String fields are
 * left out of the body, while the primitive commentAllWritable is always sent.
 */
package app.api3;

import com.kakao.story.data.model.ActivityModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ActivityWriteApi {

    /**
     * The shared activity's id goes in the path, and everything describing the share travels as
     * form fields.
     */
    @FormUrlEncoded
    @POST("activities/{activity_id}/share")
    Call<ActivityModel> shareActivity(
            @Path("activity_id") String activityId, @Field("content") String content,
            @Field("permission") String permission, @Field("allowed_profile_ids") String allowedProfileIds, @Field("is_must_read") Boolean isMustRead,
            @Field("comment_all_writable") boolean commentAllWritable, @Field("location_tag") String locationTag, @Field("with_tags") String withTags,
            @Field("timehop_key") String timehopKey, @Field("from") String from, @Field("from_external") Boolean fromExternal,
            @Field("scrap_content") String scrapContent, @Field("story_link_info") String storyLinkInfo);

    /**
     * Posted to the bare activities path; media, action tag codes and with-tags are each a single
     * String field, so the caller supplies them already encoded.
     */
    @FormUrlEncoded
    @POST("activities")
    Call<ActivityModel> createActivity(
            @Field("permission") String permission, @Field("allowed_profile_ids") String allowedProfileIds, @Field("is_must_read") Boolean isMustRead,
            @Field("with_tags") String withTags, @Field("comment_all_writable") boolean commentAllWritable, @Field("enable_share") Boolean enableShare,
            @Field("content") String content, @Field("location_tag") String locationTag, @Field("actiontag_codes") String actionTagCodes,
            @Field("media") String media, @Field("from_external") Boolean fromExternal, @Field("scrap_content") String scrapContent,
            @Field("story_link_info") String storyLinkInfo);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "PUT", path = "activities/{activity_id}/content")
    Call<ActivityModel> updateActivityContent(
            @Path("activity_id") String activityId, @Field("permission") String permission, @Field("enable_share") Boolean enableShare,
            @Field("content") String content, @Field("allowed_profile_ids") String allowedProfileIds, @Field("old_media_path[]") String oldMediaPath,
            @Field("media") String media, @Field("with_tags") String withTags, @Field("location_tag") String locationTag);
}
