// Stands in for retrofit2.Retrofit.Builder under the renamed name restclient.RestClient.Builder, whose
// fields are open as the callers set them (client, converterFactories, callAdapterFactories), where
// Retrofit.Builder keeps them private; build() hands them to a real Retrofit, which makes the services.
package restclient;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RestClient {
    private RestClient() {
    }

    public static final class Builder {
        public OkHttpClient client;
        public final ArrayList<Converter.Factory> converterFactories = new ArrayList<>();
        public final ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private String baseUrl;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = Objects.requireNonNull(baseUrl, "baseUrl == null");
            return this;
        }

        public Retrofit build() {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            // Callbacks come on the main thread, as Retrofit delivers them on Android.
            Handler main = new Handler(Looper.getMainLooper());
            builder.callbackExecutor(main::post);
            if (client != null) {
                builder.client(client);
            }
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
            return builder.build();
        }
    }
}
