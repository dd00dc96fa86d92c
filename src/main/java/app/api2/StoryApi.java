/*
 * Builds the shared HTTP stack once, when the class loads. newClientBuilder configures an OkHttp
 * client, and createRetrofit wraps a client with the converter, call-adapter and base-URL setup.
 * The static block uses both to make apiRetrofit and loggingRetrofit from two separate clients. It
 * then builds a third instance, retrofit, the same way by hand, on a copy of the first client with
 * its interceptors removed. The static block reads HOSTNAME_VERIFIER through newClientBuilder, so
 * that field must stay declared above the block to be initialised first.
 */
package app.api2;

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

import kotlin.collections.CollectionsKt;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import restclient.RestClient;

import kotlin.jvm.internal.Intrinsics;

import lib.app.common.thread.NamedThreadFactory;

/**
 * Holds three REST clients that share one base URL and converter setup, plus a cached thread pool
 * whose threads are named with the "ClientThreads" factory.
 * The base URL is the system property "story.api.base_url" where it is set (a server on this
 * machine), else the address written below.
 */
public final class StoryApi {
    /**
     * Static initialisers run in textual order, so this is set before the static block calls
     * newClientBuilder; declared below the block, every client there would get it unset.
     */
    public static final TrustedHostnameVerifier HOSTNAME_VERIFIER = new TrustedHostnameVerifier();
    public static final Retrofit apiRetrofit;
    public static volatile boolean debugEnabled;
    /** Set while a refresh of the app config runs (see ApiResponseHandler), so only one runs at a time. */
    public static volatile boolean appConfigUpdating;
    public static final Retrofit loggingRetrofit;
    public static final Retrofit retrofit;
    public static final ExecutorService threadPool;

    static {
        // Kept in a local because the plain client for retrofit is derived from this same client
        // further down.
        OkHttpClient client = newClientBuilder().build();
        Intrinsics.checkNotNull(client);
        apiRetrofit = createRetrofit(client);
        // A second client built from a fresh builder, so loggingRetrofit and apiRetrofit share no
        // client object, though both have the same settings and interceptors.
        loggingRetrofit = createRetrofit(newClientBuilder().build());
        // Same setup as createRetrofit, but on a copy of the client without interceptors
        RestClient.Builder restBuilder = new RestClient.Builder();
        // newBuilder starts from this client's settings; clearing the interceptor list drops the
        // header, gzip and logging interceptors from the copy only, while apiRetrofit's client
        // keeps them.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        clientBuilder.interceptors().clear();
        OkHttpClient plainClient = clientBuilder.build();
        Objects.requireNonNull(plainClient, "client == null");
        restBuilder.client = plainClient;
        ApiConverterFactory apiConverterFactory = new ApiConverterFactory();
        ArrayList converterFactories = restBuilder.converterFactories;
        converterFactories.add(apiConverterFactory);
        converterFactories.add(GsonConverterFactory.create(JsonHelper.gson));
        CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
        restBuilder.callAdapterFactories.add(callAdapterFactory);
        restBuilder.baseUrl(System.getProperty("story.api.base_url", "https://api.service.example/"));
        retrofit = restBuilder.build();
        // A cached pool makes threads on demand and reuses idle ones, so the number of threads
        // grows with concurrent tasks rather than being fixed.
        threadPool = Executors.newCachedThreadPool(new NamedThreadFactory("ClientThreads"));
    }

    /**
     * Gives the client an ApiConverterFactory followed by a Gson converter built on the shared
     * JsonHelper instance, a CallAdapterFactory, and the base URL from the property or its
     * default. A null client fails the parameter check before any building starts.
     */
    public static Retrofit createRetrofit(OkHttpClient okHttpClient) {
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        RestClient.Builder restBuilder = new RestClient.Builder();
        restBuilder.client = okHttpClient;
        ApiConverterFactory apiConverterFactory = new ApiConverterFactory();
        ArrayList converterFactories = restBuilder.converterFactories;
        converterFactories.add(apiConverterFactory);
        converterFactories.add(GsonConverterFactory.create(JsonHelper.gson));
        CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
        restBuilder.callAdapterFactories.add(callAdapterFactory);
        restBuilder.baseUrl(System.getProperty("story.api.base_url", "https://api.service.example/"));
        return restBuilder.build();
    }

    /**
     * Returns the builder unbuilt so callers can still change it. Every client from it keeps
     * 96-second connect, read and write timeouts, follows redirects and uses the shared hostname
     * verifier.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated on these clients.
        builder.protocols(CollectionsKt.listOf(Protocol.HTTP_1_1));
        builder.connectTimeout(96000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(96000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(96000L, TimeUnit.MILLISECONDS);
        builder.hostnameVerifier(HOSTNAME_VERIFIER);
        builder.followRedirects(true);
        // OkHttp runs application interceptors in the order added on the request and in reverse on
        // the response: header, gzip, then logging.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new GzipResponseInterceptor());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing; raising it here would affect every client built from this
        // method.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(httpLoggingInterceptor);
        return builder;
    }
}
