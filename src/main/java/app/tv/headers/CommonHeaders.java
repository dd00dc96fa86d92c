package app.tv.headers;

import java.util.Map;

import app.gzip.HeaderInterceptor;

/**
 * Adds the app's default request headers (HeaderInterceptor.defaultHeaders) to a player API
 * request's headers; headers the caller set already keep their values.
 */
public final class CommonHeaders {
    private CommonHeaders() {
    }

    public static void addCommonHeaders(Map<String, String> headers) {
        for (HeaderInterceptor.HeaderPair pair : HeaderInterceptor.Companion.defaultHeaders()) {
            if (!headers.containsKey(pair.getKey())) {
                headers.put(pair.getKey(), pair.getValue());
            }
        }
    }
}
