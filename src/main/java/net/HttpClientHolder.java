package net;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

/**
 * The HTTP client that file downloads share, built on first use.
 */
public final class HttpClientHolder {
    public static final Lazy<OkHttpClient> client = LazyKt.lazy(OkHttpClient::new);

    private HttpClientHolder() {
    }
}
