/*
 * OkHttp interceptor that lets the call proceed and returns the response. When the
 * Content-Encoding header is exactly "gzip" and a body exists, it first wraps the body's source in
 * a GzipSource, so callers read decompressed bytes. Any other response is returned unchanged.
 */
package app.gzip;

import okio.GzipSource;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.Okio;

/**
 * Intercept Gzip response body to plain response body.
 *      - original body source = gzip source (c-l, cont-enc info removed)
 *      - media type, and buffer source set
 */
public final class GzipResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Response src = chain.proceed(chain.request());
        // Intrinsics.areEqual is null-safe, so a response without the header falls through
        // untouched; the match is case-sensitive.
        if (Intrinsics.areEqual(src.headers().get("Content-Encoding"), "gzip") && src.body() != null) {
            ResponseBody body = src.body();
            Intrinsics.checkNotNull(body);
            GzipSource gzip = new GzipSource(body.source());
            Headers header = src.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            ResponseBody body2 = src.body();
            MediaType mediaType = null;
            if (body2 != null && body2.contentType() != null) {
                mediaType = body2.contentType();
            }
            // Length -1 marks the decompressed size as unknown, since the removed Content-Length
            // described the compressed bytes; a missing content type is passed as null.
            RealResponseBody bodyNew = new RealResponseBody(mediaType != null ? mediaType.toString() : null, -1, Okio.buffer(gzip));
            src = src.newBuilder().headers(header).body(bodyNew).build();
        }
        return src;
    }
}
