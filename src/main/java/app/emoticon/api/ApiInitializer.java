/*
 * Zero-argument function that EmoticonApiHolder's lazy value calls to obtain the EmoticonApi
 * service. If EntryPoints.retrofit is empty, it builds a Retrofit with an https base URL on
 * Environment.host, a Gson converter and an OkHttp client carrying RequestInterceptor. It then
 * creates the EmoticonApi implementation from that Retrofit.
 */
package app.emoticon.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.endpoints.EntryPoints;
import environment.Environment;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import app.net.coroutines.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiInitializer extends Lambda implements Function0 {
    public static final ApiInitializer INSTANCE = new ApiInitializer(0);

    @Override
    public final Object invoke() {
        // A Retrofit already in EntryPoints is reused as it is, so its base URL and client come
        // from whichever caller built it first.
        if (EntryPoints.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://" + Environment.host);

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.l = true;
            Gson gson = gsonBuilder.create();

            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            builder.d.add(converterFactory);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor())
                    .build();
            Objects.requireNonNull(client, "client == null");
            builder.b = client;
            EntryPoints.retrofit = builder.build();
        }
        return EntryPoints.retrofit.create(EmoticonApi.class);
    }

    public ApiInitializer(int arity) {
        super(arity);
    }
}
