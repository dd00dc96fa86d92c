/*
 * Holds two lazily built singletons and the builder they rely on. retrofit comes from
 * ClientBuilderProvider, which calls createRetrofit with a client that carries the shared logging
 * interceptor.
 */
package app.api;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import md.f_2;

import okhttp3.OkHttpClient;

import app.net.coroutines.a0_2;

import kotlin.Lazy;

public final class ApiClientFactory {

    /**
     * Kotlin's default lazy computes each value once, on the first getValue, and shares it after
     * that.
     */
    public static final Lazy loggingInterceptor =
        LazyKt.lazy(LoggingInterceptorProvider.instance);

    public static final Lazy retrofit = LazyKt.lazy(ClientBuilderProvider.instance);

    public static a0_2 createRetrofit(String baseUrl, OkHttpClient.Builder clientBuilder) {
        Intrinsics.checkNotNullParameter(baseUrl, "url");
        Intrinsics.checkNotNullParameter(clientBuilder, "clientBuilder");
        a0_2.b_2 retrofitBuilder = new a0_2.b_2();

        retrofitBuilder.a(baseUrl);
        AnnotationConverterFactory annotationConverterFactory = new AnnotationConverterFactory();
        ArrayList converterFactories = retrofitBuilder.d;
        // AnnotationConverterFactory is added to the list before the un.a_2 factory.
        converterFactories.add(annotationConverterFactory);
        un.a_2 jsonConverterFactory = un.a_2.d(f_2.a);
        converterFactories.add(jsonConverterFactory);
        OkHttpClient okHttpClient = clientBuilder.build();
        // Throws NullPointerException with "client == null" if build returned null.
        Objects.requireNonNull(okHttpClient, "client == null");
        retrofitBuilder.b = okHttpClient;

        return retrofitBuilder.b();
    }
}
