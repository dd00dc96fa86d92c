/*
 * Declares Retrofit calls for notification counts, the notification list, new marks, emergency
 * notices and notice popups.
 */
package app.api3;

import com.kakao.story.data.model.NewCountModel;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.response.EmergencyNotice;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface NotificationService {

    /**
     * position and id go in the form body, and id is always sent.
     */
    @FormUrlEncoded
    @POST("notifications/new_mark")
    Call<Void> markNewNotification(@Field("position") String position, @Field("id") long id);

    /**
     * The id goes in the path, while is_confirm travels as a form field in the PUT body.
     */
    @FormUrlEncoded
    @PUT("emergency_notice/{id}")
    Call<Void> updateEmergencyNotice(@Path("id") long id, @Field("is_confirm") boolean isConfirm);

    /**
     * All ten parameters except version and mccmnc are primitives and so are always sent; a null
     * version or mccmnc is dropped from the query.
     */
    @GET("notifications/new_count")
    Call<NewCountModel> getNewCount(@Query("invitation_since") long invitationId, @Query("notice_since") int noticeId, @Query("os") String os, @Query("version") String version, @Query("mccmnc") String mccmnc, @Query("include_more_menus") boolean moreMenu, @Query("include_new_marks") boolean newMarks, @Query("profile_tab_last_accessed_at") long profileTabLastAccessedAt, @Query("talk_friend_list_last_accessed_at") long talkFriendListLastAccessedAt, @Query("third_tab_last_accessed_at") long thirdTabLastAccessedAt);

    @GET("emergency_notice/check")
    Call<EmergencyNotice> checkEmergencyNotice();

    /**
     * Retrofit URL-encodes the key before placing it in the path.
     */
    @DELETE("notifications/{key}")
    Call<Void> deleteNotification(@Path("key") String key);

    @GET("notifications")
    Call<List<NotificationResponse>> getNotifications();

    @PUT("notice_popups/{noticePopupId}")
    Call<Void> updateNoticePopup(@Path("noticePopupId") int noticePopupId);

}
