/*
 * Retrofit description of the emoticon SDK endpoints, written as compiled Kotlin suspend
 * functions. Each takes a Continuation and returns Object, either the parsed body or the
 * suspension marker. Relative paths resolve against the base URL set in ApiInitializer, while the
 * download methods take a full URL. AuthRequest adds resource auth headers from the loaded
 * EmoticonController config.
 */
package app.emoticon.api;

import com.kakao.emoticon.controller.EmoticonController;
import com.kakao.emoticon.net.response.EmoticonConfig;
import com.kakao.emoticon.net.response.EmoticonInfo;
import com.kakao.emoticon.net.response.EmoticonResourceAuth;
import com.kakao.emoticon.net.response.MyItems;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.HeaderMap;

public interface EmoticonApi {

    final class AuthRequest {
        /**
         * Same download as downloadUrlWithHeaders, with headers from the current config; an empty
         * map sends the request with no extra headers.
         */
        public static Object fetchWithAuth(EmoticonApi api, String url, Continuation continuation) {
            return api.downloadUrlWithHeaders(url, getAuthHeader(), continuation);
        }

        /**
         * Returns an empty map when no config is loaded yet or the config carries no resource auth.
         */
        private static Map<String, String> getAuthHeader() {
            EmoticonConfig emoticonConfig = EmoticonController.config;
            if (emoticonConfig == null) {
                return Collections.emptyMap();
            }
            EmoticonResourceAuth auth = emoticonConfig.getResourceAuth();
            if (auth == null) {
                return Collections.emptyMap();
            }
            return auth.getAuthMap();
        }
    }

    /**
     * SdkMethod is kept at runtime, so code holding the Method object can tell SDK endpoints apart
     * from the plain download calls.
     */
    @SdkMethod
    @GET("api/sdk/items")
    public Object getMyItems(@Query("include") String str, Continuation<? super MyItems> continuation);

    @SdkMethod
    @GET("api/sdk/store/items/{itemId}")
    public Object getItemInfo(@Path("itemId") String str, Continuation<? super EmoticonInfo> continuation);

    @GET
    Object downloadUrl(@Url String url, Continuation<? super ResponseBody> continuation);

    @GET
    Object downloadUrlWithHeaders(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            Continuation<? super ResponseBody> continuation
    );

    @SdkMethod
    @FormUrlEncoded
    @POST("api/sdk/logs")
    Object sendLogs(@Field("logs") String str, Continuation<? super Unit> continuation);

    @SdkMethod
    @GET("api/sdk/config")
    Object getConfig(Continuation<? super EmoticonConfig> continuation);
}
