/*
 * Declares the Retrofit endpoints for abuse reports: fetching report links for a target, asking
 * for a target to be cleaned, listing the report categories for a type, and filing a form-encoded
 * report. Each method returns an unexecuted Call, so nothing is sent until the caller enqueues or
 * executes it. The static helper applies default arguments and then delegates to
 * getIllegalReportLinks.
 */
package app.api3;

import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import com.kakao.story.data.model.IllegalReportModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface AbuseReportApi {
  // Applies default arguments: a set mask bit replaces the matching argument with null.
  static Call getIllegalReportLinks$default(AbuseReportApi api, String type, String id, String activityId, int mask) {
    // Example: mask 4 turns activityId into null. The query id is passed as null whatever the
    // mask, and Retrofit drops null query values from the URL.
    return api.getIllegalReportLinks(type, id, (mask & 4) != 0 ? null : activityId, null);
  }

  /**
   * The leading slash resolves this path from the host root of the base URL rather than appending
   * it to the base path.
   */
  @GET("/abuse_report/{type}/{id}/links")
  Call<IllegalReportModel> getIllegalReportLinks(@Path("type") String type, @Path("id") String id, @Query("activity_id") String activityId, @Query("id") String queryId);

  /**
   * Reports a target to be cleaned: type is "activity", "comment" or "profile"; a comment is named
   * by its activity's id and its own id.
   */
  @POST("/abuse_report/{type}/{id}/clean")
  Call<IllegalReportModel> reportToClean(@Path("type") String type, @Path("id") String id);

  @POST("/abuse_report/{type}/{id}/clean")
  Call<IllegalReportModel> reportToClean(@Path("type") String type, @Path("id") String id, @Query("comment_id") String commentId);

  @GET("/abuse_report/categories")
  Call<List<AbuseReportCategoryItemModel>> getAbuseReportCategories(@Query("type") String type);

  /**
   * Sent as a form body; Retrofit leaves out any null field, so every argument here, including the
   * boxed category and rejectMessageSender, can be omitted.
   */
  @POST("/abuse_report")
  @FormUrlEncoded
  Call<Void> reportAbuse(
      @Field("notifiable_id") String notifiableId,
      @Field("description") String description,
      @Field("original_text") String originalText,
      @Field("type") String type,
      @Field("category") Long category,
      @Field("abuser_profile_id") String abuserProfileId,
      @Field("reject_message_sender") Boolean rejectMessageSender,
      @Field("message_content_id") String messageContentId,
      @Field("message_background_image") String messageBackgroundImage);
}
