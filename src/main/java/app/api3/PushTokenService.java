/*
 * Declares push and app token checks and an SSO token fetch. The three check calls return Void, so
 * only success or failure reaches the caller.
 */
package app.api3;

import com.kakao.story.data.model.SsoTokenModel;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PushTokenService {
	@GET("update_push_token")
	retrofit2.Call<Void> updatePushToken();

	/**
	 * Each of puid, msgType and status reaches the query string only when not null.
	 */
	@GET("check/push_token")
	retrofit2.Call<Void> checkPushToken(@Query("puid") String puid,
	                            @Query("msgType") String msgType,
	                            @Query("status") String status);

	@GET("check/app_token")
	retrofit2.Call<Void> checkAppToken(@Query("puid") String puid);

	/**
	 * A body-less POST declared in the form a Kotlin suspend function takes from Java, returning
	 * SsoTokenModel through the Continuation.
	 */
	@POST("accounts/sso-token")
	Object getSsoToken(Continuation<? super SsoTokenModel> continuation);
}
