package app.api2;

import androidx.datastore.preferences.protobuf.SharedHelpers;

import apiconverter.ApiConverterFactory;

import calladapter.CallAdapterFactory;

import com.kakao.story.data.api.JsonHelper;

import app.gzip.GzipResponseInterceptor;
import app.gzip.HeaderInterceptor;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jsonconverter.JsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import restclient.RestClient;

import runtime.Checks;

import util.NamedThreadFactory;

/**
 * Holds three REST clients that share one base URL and converter setup, plus a cached thread pool
 * whose threads are named with the "ClientThreads" factory.
 */
public final class StoryApi {
    public static final TrustedHostnameVerifier HOSTNAME_VERIFIER = new TrustedHostnameVerifier();
    public static final RestClient apiRetrofit;
    public static volatile boolean debugEnabled;
    public static final RestClient loggingRetrofit;
    public static final RestClient retrofit;
    public static final ExecutorService threadPool;

    static {
        // This client is kept so that the interceptor-free client below copies its protocol,
        // timeouts and hostname verifier.
        OkHttpClient client = newClientBuilder().build();
        Checks.checkNotNull(client);
        apiRetrofit = createRetrofit(client);
        // This builds a separate OkHttpClient from a fresh builder, so it shares no interceptor
        // instances with apiRetrofit.
        loggingRetrofit = createRetrofit(newClientBuilder().build());
        // Same setup as createRetrofit, but on a copy of the client without interceptors
        RestClient.Builder restBuilder = new RestClient.Builder();
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        // Clearing the application interceptors drops the header, gzip and logging interceptors.
        // HTTP/1.1, the timeouts and the hostname verifier are kept.
        clientBuilder.interceptors().clear();
        OkHttpClient plainClient = clientBuilder.build();
        Objects.requireNonNull(plainClient, "client == null");
        restBuilder.client = plainClient;
        ApiConverterFactory apiConverterFactory = new ApiConverterFactory();
        ArrayList converterFactories = restBuilder.converterFactories;
        // These steps match createRetrofit, with the API converter added before the JSON
        // converter. Keep both places in step.
        converterFactories.add(apiConverterFactory);
        converterFactories.add(JsonConverterFactory.create(JsonHelper.gson));
        CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
        restBuilder.callAdapterFactories.add(callAdapterFactory);
        restBuilder.baseUrl("https://api.service.example/");
        retrofit = restBuilder.build();
        threadPool = Executors.newCachedThreadPool(new NamedThreadFactory("ClientThreads"));
    }

    /**
     * Any change to the converters, the call adapter or the base URL must also be made in the
     * static block, which repeats these steps.
     */
    public static RestClient createRetrofit(OkHttpClient okHttpClient) {
        Checks.checkParameter("client", okHttpClient);
        RestClient.Builder restBuilder = new RestClient.Builder();
        restBuilder.client = okHttpClient;
        ApiConverterFactory apiConverterFactory = new ApiConverterFactory();
        ArrayList converterFactories = restBuilder.converterFactories;
        converterFactories.add(apiConverterFactory);
        converterFactories.add(JsonConverterFactory.create(JsonHelper.gson));
        CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
        restBuilder.callAdapterFactories.add(callAdapterFactory);
        restBuilder.baseUrl("https://api.service.example/");
        return restBuilder.build();
    }

    /**
     * Each call returns a new builder, so callers can add or clear interceptors without affecting
     * any other client.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(SharedHelpers.listOfOne(Protocol.HTTP_1_1));
        // 96000 ms is 96 seconds, and it applies to connect, read and write alike.
        builder.connectTimeout(96000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(96000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(96000L, TimeUnit.MILLISECONDS);
        builder.hostnameVerifier(HOSTNAME_VERIFIER);
        builder.followRedirects(true);
        // OkHttp runs application interceptors in the order they are added: first headers, then
        // gzip handling, then logging.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new GzipResponseInterceptor());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
        // At Level.NONE the logging interceptor is installed but logs nothing until its level is
        // raised.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(httpLoggingInterceptor);
        return builder;
    }
}
