package ad.network;

import com.kakao.tv.ad.http.AdResponse;

/**
 * Fetches ad plans and playlists. The answer reaches the callback: the response when it succeeds,
 * the cause when it fails.
 */
public interface HttpClient {

    void get(String url, HttpRequest request, HttpCallback callback);

    void post(String url, HttpRequest request, String body, HttpCallback callback);

    default void request(String url, HttpRequest request, HttpCallback callback) {
        get(url, request, callback);
    }

    /** Same as request, with the id of the ad plan request sent as its "X-Request-Id" header. */
    default void requestWithId(String url, HttpRequest request, String requestId, HttpCallback callback) {
        if (requestId != null && requestId.length() != 0) {
            request.headers.put("X-Request-Id", requestId);
        }
        get(url, request, callback);
    }

    interface HttpCallback {
        void onResponse(AdResponse response);

        void onError(Throwable throwable);
    }

    /** Drops the answer; for log requests whose reply nobody reads. */
    final class NoopHttpCallback implements HttpCallback {
        public static final NoopHttpCallback INSTANCE = new NoopHttpCallback();

        private NoopHttpCallback() {
        }

        @Override
        public void onResponse(AdResponse response) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }
}
