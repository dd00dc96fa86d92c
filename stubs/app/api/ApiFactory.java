// Stands in for the share SDK's network factory (renamed app.api.ApiFactory), which no registry serves: kapi is
// the lazily built Retrofit client for the SDK's API host that ShareClient creates its ShareApi from. The host and
// app key come from SdkConfig when the app has set them.
package app.api;

import com.kakao.sdk.common.model.ApplicationContextInfo;

import kakao.config.SdkConfig;
import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiFactory {
    static final String DEFAULT_HOST = "kapi.kakao.com";

    public static final Lazy<Retrofit> kapi = LazyKt.lazy(ApiFactory::createKapi);

    private ApiFactory() {
    }

    static Retrofit createKapi() {
        String host = SdkConfig.serverHosts != null ? SdkConfig.serverHosts.a() : DEFAULT_HOST;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            ApplicationContextInfo contextInfo = SdkConfig.contextInfo;
            if (contextInfo == null || contextInfo.b() == null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().addHeader("Authorization", "KakaoAK " + contextInfo.b()).build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl("https://" + host)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}
