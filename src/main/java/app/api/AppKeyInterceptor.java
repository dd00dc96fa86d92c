/*
 * Adds an Authorization header to every request it sees, made of "KakaoAK " followed by the app
 * key. The key is read once, from SdkConfig.contextInfo.b(), when the interceptor is built.
 */
package app.api;

import com.kakao.sdk.common.model.ApplicationContextInfo;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AppKeyInterceptor implements Interceptor {
    public final String appKey;

    /**
     * Initializes a new instance of this class with the current applicationContextInfo's appKey.
     */
    public AppKeyInterceptor() {
        ApplicationContextInfo contextInfo = kakao.config.SdkConfig.contextInfo;
        if (contextInfo == null) {
            // Constructing this before SdkConfig.contextInfo is set throws instead.
            Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
            throw null;
        }
        String appKey = contextInfo.b();
        Intrinsics.checkNotNullParameter(appKey, "appKey");

        this.appKey = appKey;
    }

    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String key = "Authorization";

        // addHeader appends, so an Authorization header already on the request is kept alongside
        // this one; for key abc the value is "KakaoAK abc".
        return chain.proceed(builder.addHeader(key, Intrinsics.stringPlus("KakaoAK ", appKey)).build());
    }
}
