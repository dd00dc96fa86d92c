/*
 * Declares profile-setting endpoints: reading a biography, changing gender, birthday, story id,
 * name and status message, checking a story id or name before use, and removing status music.
 * Several calls write to the same path with different fields and result types.
 */
package app.api3;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.data.response.ProfileItemCheckResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProfileSettingService {

	@GET("profiles/me/biography")
	retrofit2.Call<ProfileBiography> getMyBiography();

	/**
	 * Unlike getMyBiography, this takes an int profile id, written into the path in decimal.
	 */
	@GET("profiles/{profile_id}/biography")
	retrofit2.Call<ProfileBiography> getBiography(@Path("profile_id") int profileId);

	/**
	 * Sends permission and from to the gender setting path and reads back an AccountModel.
	 */
	@FormUrlEncoded
	@PUT("settings/profile/gender")
	retrofit2.Call<AccountModel> updateGenderPermission(@Field("permission") String permission,
	                                            @Field("from") String from);

	/**
	 * Same PUT path as updateGenderPermission, but it sends the gender value and reads back a
	 * ProfileBiography.
	 */
	@FormUrlEncoded
	@PUT("settings/profile/gender")
	retrofit2.Call<ProfileBiography> updateGender(@Field("gender") String gender);

	@FormUrlEncoded
	@PUT("settings/profile/birthday")
	retrofit2.Call<AccountModel> updateBirthday(@Field("birth") String birthDay);

	/**
	 * The story-id check is a GET with a query value, while the name check below is a form POST;
	 * both return ProfileItemCheckResponse.
	 */
	@GET("settings/profile/story_id/check")
	retrofit2.Call<ProfileItemCheckResponse> checkStoryId(@Query("story_id") String storyId);

	@FormUrlEncoded
	@POST("settings/profile/story_id")
	retrofit2.Call<AccountModel> updateStoryId(@Field("story_id") String storyId);

	/**
	 * Checks a name through a POST form body; the matching change goes through updateName.
	 */
	@FormUrlEncoded
	@POST("settings/profile/name/check")
	retrofit2.Call<ProfileItemCheckResponse> checkName(@Field("name") String name);

	@FormUrlEncoded
	@POST("settings/profile/name")
	retrofit2.Call<AccountModel> updateName(@Field("name") String name);

	@FormUrlEncoded
	@PUT("settings/profile/status_message")
	retrofit2.Call<AccountModel> updateStatusMessage(@Field("status_message") String statusMessage);

	@FormUrlEncoded
	@HTTP(method = "DELETE", path = "settings/profile/status_music", hasBody = true)
	retrofit2.Call<AccountModel> deleteStatusMusic(@Field("track_id") String trackId);
}
