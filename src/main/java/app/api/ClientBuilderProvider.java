package app.api;

import com.kakao.sdk.common.model.ServerHosts;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.Lazy;

public final class ClientBuilderProvider extends Lambda implements Function0 {
    public static final ClientBuilderProvider instance = new ClientBuilderProvider(0);

    /**
     * Returns the result of invoking this function.
     */
    @Override
    public final Object invoke() {
        // Only the Lazy is read here; the logging interceptor is created by getValue when the
        // builder chain runs.
        Lazy loggingInterceptor = ApiClientFactory.loggingInterceptor;
        ServerHosts serverHosts = kakao.config.SdkConfig.serverHosts;
        // Without hosts this throws; the trailing throw null raises NullPointerException in case
        // Intrinsics.throwUninitializedPropertyAccessException returns.
        if (serverHosts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hosts");
            throw null;
        }
        String host = serverHosts.a();
        String str = Intrinsics.stringPlus("https://", host);
        return ApiClientFactory.createRetrofit(
            str,
            new OkHttpClient.Builder().
                addInterceptor(new ContextHeaderInterceptor()).
                addInterceptor(new AppKeyInterceptor()).
                addInterceptor((HttpLoggingInterceptor) loggingInterceptor.getValue())
        );
    }

    /**
     * argCount is the function arity given to Lambda; instance passes 0 to match Function0.
     */
    public ClientBuilderProvider(int argCount) {
        super(argCount);
    }
}
