/*
 * Declares the Retrofit endpoints for the user's profile and settings: gender, profile and
 * background images, business info, bans, registration, account retirement and deletion, privacy
 * and push flags, and profile sections such as locations and tagged activities. Several methods
 * share the settings/profile PUT and differ only in which form fields they send, so each such call
 * changes just those fields. All methods but getMyProfile return an unexecuted Call; getMyProfile
 * is a suspend function whose Continuation is supplied by the coroutine machinery. The static
 * helper applies default arguments before calling updateProfileSettings.
 */
package app.api3;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BizInfoModel;
import com.kakao.story.data.model.FavoriteCategoryModel;
import com.kakao.story.data.model.LocationSectionModel;
import com.kakao.story.data.model.MyAccountModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.TaggedActivitySectionModel;
import com.kakao.story.data.model.message.MessageSendableModel;
import com.kakao.story.data.response.AccountRetireResponse;
import com.kakao.story.data.response.ImageResponse;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.RegisterResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface ProfileApi {
    // Applies default arguments: a set mask bit replaces the matching argument with null.
    static Call updateProfileSettings$default(ProfileApi profileApi, Boolean showHighlightVisitCounter, Boolean commentAllWritable, Boolean sharableAllPublish, Boolean sharable, Boolean contentSearchable, Boolean messageAllSendable, String highlightVisitCounterPermission, String exposeFriendPermission, String exposeFolloweePermission, String exposeBookmarkPermission, String exposeUpPermission, String taggedActivityViewPermission, Boolean messageActive, String birthPermission, int mask) {
        // Bit values 1, 2, 4 up to 8192 match the fourteen arguments in order. For example, mask 1
        // clears showHighlightVisitCounter, 8192 clears birthPermission, and 3 clears the first
        // two. Each nulled field is then left out of the form body.
        return profileApi.updateProfileSettings((mask & 1) != 0 ? null : showHighlightVisitCounter, (mask & 2) != 0 ? null : commentAllWritable, (mask & 4) != 0 ? null : sharableAllPublish, (mask & 8) != 0 ? null : sharable, (mask & 16) != 0 ? null : contentSearchable, (mask & 32) != 0 ? null : messageAllSendable, (mask & 64) != 0 ? null : highlightVisitCounterPermission, (mask & 128) != 0 ? null : exposeFriendPermission, (mask & 256) != 0 ? null : exposeFolloweePermission, (mask & 512) != 0 ? null : exposeBookmarkPermission, (mask & 1024) != 0 ? null : exposeUpPermission, (mask & 2048) != 0 ? null : taggedActivityViewPermission, (mask & 4096) != 0 ? null : messageActive, (mask & 8192) != 0 ? null : birthPermission);
    }

    @FormUrlEncoded
    @PUT("settings/profile/gender")
    Call<ProfileBiography> updateGender(@Field("gender") String gender, @Field("permission") String permission);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "settings/profile/image/profile")
    Call<AccountModel> removeProfileImage(@Field("default_image_id") int defaultImageId);

    @DELETE("settings/profile/image/background")
    Call<AccountModel> deleteBackgroundImage(@Query("default_image_id") String defaultImageId);

    @DELETE("settings/profile/biz_info")
    Call<BizInfoModel> deleteBizInfo();

    /** Partial update: only the fields in the map change. */
    @FormUrlEncoded
    @PUT("settings/profile/biz_info")
    Call<Void> updateBizInfo(@FieldMap Map<String, Object> fields);

    /**
     * The body type is Void, so only the response status tells the caller the outcome.
     */
    @FormUrlEncoded
    @POST("settings/profile/name/validity")
    Call<Void> checkNameValidity(@Field("name") String name);

    @POST("profiles/{profile_id}/ban")
    Call<ProfileModel> banProfile(@Path("profile_id") String profileId);

    /**
     * A POST whose data travels as query parameters rather than a form body. The three agreement
     * flags are primitives, so all three are always sent.
     */
    @POST("profiles")
    Call<RegisterResponse> registerProfile(@Query("name") String name, @Query("profile_image_url") String profileImageUrl,
            @Query("allow_events_agreement") boolean allowEventsAgreement, @Query("terms_agreement") boolean termsAgreement,
            @Query("privacy_agreement") boolean privacyAgreement);

    @GET("bans")
    Call<List<ProfileModel>> getBannedProfiles();

    @DELETE("profiles/{profile_id}/ban")
    Call<ProfileModel> unbanProfile(@Path("profile_id") String profileId);

    /**
     * The Java name and the wire name differ: the flag is sent as expose_to_talk_friends.
     */
    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateExposeToZalmeZo(@Field("expose_to_talk_friends") boolean exposeToZalmeZo);

    @GET("profiles/my_account")
    Call<MyAccountModel> getMyAccount();

    /**
     * This is the generic form of the settings/profile PUT: each map entry becomes a form field,
     * so callers can send keys that have no dedicated method.
     */
    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateProfileSettingFields(@FieldMap Map<String, String> fields);

    /**
     * Every argument is boxed or a String, so null ones are dropped and the server sees only the
     * settings actually given; the default-argument helper nulls several at once.
     */
    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateProfileSettings(@Field("show_highlight_visit_counter") Boolean showHighlightVisitCounter, @Field("comment_all_writable") Boolean commentAllWritable,
            @Field("sharable_all_publish") Boolean sharableAllPublish, @Field("sharable") Boolean sharable,
            @Field("content_searchable") Boolean contentSearchable, @Field("message_all_sendable") Boolean messageAllSendable,
            @Field("highlight_visit_counter_permission") String highlightVisitCounterPermission, @Field("expose_friend_permission") String exposeFriendPermission,
            @Field("expose_followee_permission") String exposeFolloweePermission, @Field("expose_bookmark_permission") String exposeBookmarkPermission,
            @Field("expose_up_permission") String exposeUpPermission, @Field("tagged_activity_view_permission") String taggedActivityViewPermission,
            @Field("message_active") Boolean messageActive, @Field("birth_permission") String birthPermission);

    /**
     * profileId is an int in the path. latitude and longitude are primitives, so they are always
     * sent, while a null since is dropped.
     */
    @GET("profiles/{profile_id}/sections/locations")
    Call<LocationSectionModel> getLocationSection(@Path("profile_id") int profileId, @Query("order_type") String orderType,
            @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("since") String since);

    @GET("profiles/{id}/message_sendable")
    Call<MessageSendableModel> getMessageSendable(@Path("id") String id);

    @FormUrlEncoded
    @POST("settings/profile/biz_info")
    Call<BizInfoModel> saveBizInfo(@FieldMap Map<String, String> fields);

    @DELETE("settings/profile/image/profile")
    Call<AccountModel> deleteProfileImage(@Query("default_image_id") String defaultImageId);

    @FormUrlEncoded
    @POST("settings/profile/biz_info/check")
    Call<Void> checkBizInfo(@FieldMap Map<String, String> fields);

    @GET("profiles/retire_message")
    Call<AccountRetireResponse> getRetireMessage();

    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateTalkBirthdayActive(@Field("talk_birthday_active") Boolean talkBirthdayActive);

    @FormUrlEncoded
    @PUT
    Call<AccountModel> updateImage(@Url String url, @Field("activity_id") String activityId, @Field("image_index") Integer imageIndex,
            @Field("image_path") String imagePath);

    @FormUrlEncoded
    @PUT("settings/profile/image/profile")
    Call<AccountModel> updateProfileImage(@Field("image_path") String imagePath, @Field("activity_id") String activityId);

    @GET("settings/account/child/check")
    Call<Void> checkChildAccount();

    /**
     * The leading slash resolves this path from the host root of the base URL rather than
     * appending it to the base path.
     */
    @GET("/profiles/favorite_category")
    Call<List<FavoriteCategoryModel>> getFavoriteCategories();

    /**
     * The response is typed as String, so the caller parses it itself.
     */
    @GET("settings/profile/default_images")
    Call<String> getDefaultImages(@Query("include_image") boolean includeImage);

    @FormUrlEncoded
    @PUT("/settings/profile/story_id")
    Call<String> updateStoryIdSearchable(
            @Field("searchable") boolean searchable);

    @GET("profiles/{profile_id}/biz_info")
    Call<BizInfoModel> getBizInfo(@Path("profile_id") int profileId);

    /**
     * Unlike the other settings/profile flags here, this one is sent as a String.
     */
    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateSuggestFriendExposeActive(@Field("suggest_friend_expose_active") String suggestFriendExposeActive);

    /**
     * Seen from Java, the Object result is either the Response or Kotlin's suspension marker.
     */
    @GET("profiles/me")
    Object getMyProfile(Continuation<? super Response<String>> continuation);

    @GET("profiles/{profile_id}/sections/tagged_activities")
    Call<TaggedActivitySectionModel> getTaggedActivitySection(@Path("profile_id") int profileId, @Query("since") String since);

    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateFriendAcceptLevel(@Field("friend_accept_level") String friendAcceptLevel);

    /**
     * Both media_type[] parameters use the same key, so two media types can be requested at once;
     * a null one is omitted.
     */
    @GET("profiles/me/activities")
    Call<List<ActivityModel>> getMyActivities(@Query("lpp") Integer lpp, @Query("media_type[]") String mediaType,
            @Query("media_type[]") String secondMediaType, @Query("since") String since);

    @GET("settings/profile/default_bg_images")
    Call<List<ImageResponse>> getDefaultBackgroundImages();

    @FormUrlEncoded
    @POST("/profiles/create_favorite_category")
    Call<Void> createFavoriteCategories(@Field("favorite_category_list") String favoriteCategoryList);

    @FormUrlEncoded
    @PUT("settings/profile")
    Call<Void> updateAllowFollowing(@Field("allow_following") boolean allowFollowing);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "profiles/me")
    Call<Void> deleteMyProfile(@Field("confirm_token") String confirmToken);

    /**
     * This is returned as a raw String, like getDefaultImages, leaving parsing to the caller.
     */
    @GET("settings/profile")
    Call<String> getProfileSettings();

    @FormUrlEncoded
    @POST("settings/push/allow_flag")
    Call<Void> updatePushAllowFlag(@Field("entire_allow_flag") boolean entireAllowFlag);

    /**
     * Uses the same PUT path as updateProfileImage, but sends a source URL in place of an image
     * path and activity id.
     */
    @FormUrlEncoded
    @PUT("settings/profile/image/profile")
    Call<AccountModel> updateProfileImageFromUrl(@Field("image_url_src") String imageUrlSrc);
}
