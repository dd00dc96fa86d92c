/*
 * Declares the Retrofit endpoints for friendships, follows, favorites, feed blocks, invitations,
 * recommendations and talk-friend lists, each returning a Call that the caller must execute or
 * enqueue. One static helper fills in defaults for the category channel listing and always asks
 * for pages of 20.
 */
package app.api3;

import com.kakao.story.data.model.FollowerResponse;
import com.kakao.story.data.model.FollowerResponseModel;
import com.kakao.story.data.model.FriendsModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.OtherFolloweeListResponseModel;
import com.kakao.story.data.model.OtherFriendsListResponseModel;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.RecommendChannelModel;
import com.kakao.story.data.model.RecommendedFriendRootModel;
import com.kakao.story.data.response.CategoriesResponse;
import com.kakao.story.data.response.SuggestedFriendResponse;
import com.kakao.story.data.response.TalkBadgeFriendsResponse;
import com.kakao.story.data.response.ZalmeZoResponse;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface FriendService {

    @DELETE("profiles/{profile_id}/feed_block")
    Call<ProfileModel> deleteFeedBlock(@Path("profile_id") int profileId);

    @DELETE("friends/{profile_id}/favorite")
    Call<ProfileModel> deleteFavorite(@Path("profile_id") int profileId);

    @GET("profiles/{profile_id}/followee")
    Call<OtherFolloweeListResponseModel> getFolloweeList(@Path("profile_id") int profileId);

    @POST("friends/{profile_id}/favorite")
    Call<ProfileModel> addFavorite(@Path("profile_id") int profileId);

    /**
     * The leading slash makes Retrofit resolve this path against the host root rather than
     * appending it to the base URL's path. The same holds for the follow, plus friend follow and
     * invitation ignore endpoints.
     */
    @FormUrlEncoded
    @POST("/profiles/{profile_id}/unfollow")
    Call<ProfileModel> unfollowProfile(@Path("profile_id") int profileId, @Field("from") String from);

    /**
     * Booleans are sent as true or false text, and Retrofit drops a null mccmnc from the query
     * string.
     */
    @GET("friendship/recommends")
    Call<RecommendedFriendRootModel> getRecommendedFriends(@Query("mccmnc") String mccmnc, @Query("story") boolean story, @Query("story_channel") boolean storyChannel, @Query("talk") boolean talk, @Query("new_recommend") boolean newRecommend);

    @GET("friendship/recommend_channel")
    Call<RecommendChannelModel> getRecommendChannel();

    @POST("profiles/{profile_id}/feed_block")
    Call<ProfileModel> addFeedBlock(@Path("profile_id") int profileId);

    /**
     * type is the only filter, so a null type sends the request with no query string at all.
     */
    @GET("followees")
    Call<List<ProfileModel>> getFollowees(@Query("type") String type);

    @GET("profiles/{profile_id}/suggest_channels")
    Call<RecommendChannelModel> getSuggestChannels(@Path("profile_id") int profileId);

    @FormUrlEncoded
    @POST("/profiles/{profile_id}/follow")
    Call<ProfileModel> followProfile(@Path("profile_id") int profileId, @Field("from") String from);

    @POST("/plus_friend/{friend_id}/follow")
    Call<Void> followPlusFriend(@Path("friend_id") int friendId);

    @FormUrlEncoded
    @POST("invitations/accept")
    Call<Void> acceptInvitation(@Field("inviter_id") int inviterId);

    /**
     * Form-encoded, so all three values go in the request body; a null from is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("invitations")
    Call<Void> sendInvitation(@Field("friend_id") int friendId, @Field("has_profile") boolean hasProfile, @Field("from") String from);

    @GET("invitations")
    Call<List<InvitationModel>> getInvitations();

    @FormUrlEncoded
    @POST("invitations/cancel")
    Call<Void> cancelInvitation(@Field("user_id") int userId, @Field("has_profile") boolean hasProfile);

    @GET("profiles/me/talk_friends")
    Call<ZalmeZoResponse> getZalmeZo(@Query("since") String since, @Query("lpp") int lpp);

    /**
     * since is boxed so callers can pass null, which Retrofit then leaves out of the query;
     * getFollowers treats its Long since the same way.
     */
    @GET("suggest_friends")
    Call<SuggestedFriendResponse> getSuggestFriends(@Query("since") Integer since);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "settings/recent_specific_friends", hasBody = true)
    Call<Void> deleteRecentSpecificFriend(@Field("id") long profileId, @Field("type") String type);

    @GET("friends")
    Call<FriendsModel> getFriends(@Query("exclude_channel") boolean excludeChannel);

    @GET("profiles/{profile_id}/friends")
    Call<OtherFriendsListResponseModel> getOtherFriends(@Path("profile_id") int profileId);

    @GET("followers")
    Call<FollowerResponseModel> getFollowers(@Query("since") Long since);

    @FormUrlEncoded
    @POST("friendship/recommends/ignore")
    Call<Void> ignoreRecommendation(@Field("friend_id") int friendId);

    /**
     * A List query parameter is expanded into one query_category_ids entry per element; a null
     * list or a null since adds nothing to the query.
     */
    @GET("friendship/display_category/channels")
    Call<CategoriesResponse> getDisplayCategoryChannels(@Query("display_category_id") int displayCategoryId, @Query("query_category_ids") List<Integer> headCategoryId, @Query("since") String since, @Query("lpp") int size);

    @GET("profiles/me/talk_friends/badged")
    Call<TalkBadgeFriendsResponse> getTalkBadgedFriends(@Query("since") String since, @Query("lpp") int lpp);

    @DELETE("friends/{profile_id}")
    Call<Void> deleteFriend(@Path("profile_id") int friendId);

    @GET("settings/recent_specific_friends")
    Call<List<PartialFriendHistoryModel>> getRecentSpecificFriends();

    @DELETE("followers/{id}")
    Call<FollowerResponse> deleteFollower(@Path("id") int id);

    @FormUrlEncoded
    @POST("/invitations/ignore")
    Call<Void> ignoreInvitation(@Field("inviter_id") long inviterId);

    @GET("friends_to_recommend_story_channel/{id}")
    Call<List<ProfileModel>> getStoryChannelRecommendFriends(@Path("id") int friendId);

    /**
     * The friend id fills the path, while the target profile goes in the form body.
     */
    @FormUrlEncoded
    @POST("story_channel_recommendations/{id}")
    Call<Void> sendStoryChannelRecommendation(@Path("id") int friendId, @Field("friend_profile_id") int targetId);

    // Bits 2 and 4 of mask leave the category ids and the offset out; the page size is always 20.
    static Call<CategoriesResponse> getDisplayCategoryChannelsDefault(FriendService friendService, int displayCategoryId,
                                                                      List<Integer> headCategoryId, String offsetId, int mask) {
        // Example: mask 6 sets both bits, so only display_category_id and lpp=20 are sent. Mask 0
        // passes every argument through unchanged, and mask 2 drops only the category ids.
        if ((mask & 2) != 0) {
            headCategoryId = null;
        }
        if ((mask & 4) != 0) {
            offsetId = null;
        }
        // Retrofit omits the nulled arguments rather than sending them as empty values.
        return friendService.getDisplayCategoryChannels(displayCategoryId, headCategoryId, offsetId, 20);
    }
}
