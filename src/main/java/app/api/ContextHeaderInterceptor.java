/*
 * Adds a "KA" header to each request, taking its value from the ApplicationContextInfo held since
 * construction.
 */
package app.api;

import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ContextInfo;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ContextHeaderInterceptor implements Interceptor {
    /**
     * Represents the current applicationContextInfo.
     */
    public final ContextInfo contextInfo;

    /**
     * Initializes a new instance of this class with the current applicationContextInfo.
     */
    public ContextHeaderInterceptor() {
        ApplicationContextInfo contextInfo = kakao.config.SdkConfig.contextInfo;
        if (contextInfo == null) {
            // Throws when SdkConfig.contextInfo has not been set, so this can't be built before
            // it.
            Intrinsics.throwUninitializedPropertyAccessException("applicationContextInfo");
            throw null;
        }
        this.contextInfo = contextInfo;
    }

    @Override
    public final Response intercept(Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();

        // a() is called on each request, unlike AppKeyInterceptor, which copies its key once;
        // addHeader keeps any existing KA header.
        return chain.proceed(request.newBuilder().addHeader("KA", contextInfo.a()).build());
    }
}
