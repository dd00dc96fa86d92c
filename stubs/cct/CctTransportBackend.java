// Stand-in for data-transport's CctTransportBackend (transport-backend-cct), package-private in the
// library and not on the class path: the members the project's hub cases read (read timeout, JSON
// encoder, request and response holders).
package cct;

import java.net.URL;

public final class CctTransportBackend {
    public final jsonencoding.JsonDataEncoder dataEncoder;
    public final int readTimeout;

    public CctTransportBackend(jsonencoding.JsonDataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    public static final class HttpRequest {
        public final URL url;
        public final cctmodel.BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, cctmodel.BatchedLogRequest requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
