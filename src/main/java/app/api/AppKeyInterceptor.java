package app.api;

import com.kakao.sdk.common.model.ApplicationContextInfo;

import km.k_2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AppKeyInterceptor implements Interceptor {
    public final String appKey;

    /**
     * Initializes a new instance of this class with the current applicationContextInfo's appKey.
     */
    public AppKeyInterceptor() {
        // The key is read once at construction, so later changes to the context info are not
        // picked up. Construction throws if the info is unset.
        ApplicationContextInfo contextInfo = kakao.config.SdkConfig.contextInfo;
        if (contextInfo == null) {
            k_2.l("applicationContextInfo");
            throw null;
        }
        String appKey = contextInfo.b();
        k_2.f("appKey", appKey);

        this.appKey = appKey;
    }

    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        k_2.f("chain", chain);
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String key = "Authorization";

        // addHeader appends, so an Authorization header already on the request stays alongside
        // this one.
        return chain.proceed(builder.addHeader(key, k_2.k("KakaoAK ", appKey)).build());
    }
}
