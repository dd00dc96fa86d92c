/*
 * Holds the outcome of one HTTP exchange: the originating request, status code, headers, cookies
 * and raw body bytes, all supplied through the constructor. ResponseStreams picks which connection
 * stream carries the body for a given status. Two helpers decode the body and classify the status.
 */
package net.jalvovia;

import app.brand.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

public final class HttpResponse {
    public static final ResponseStreams STREAMS = new ResponseStreams();
    public final byte[] body;
    public final List<HttpCookie> cookies;
    public Map<String, String> headers;
    public final HttpRequest request;
    public final int statusCode;

    public static final class ResponseStreams {

        /**
         * Codes below 400 read the normal stream, and 400 or above read the error stream, so a 404
         * yields the error stream. A null stream becomes an empty one, so callers always get
         * something readable.
         */
        public static InputStream getStream(HttpURLConnection httpURLConnection) throws IOException {
            InputStream inputStream;
            if (httpURLConnection.getResponseCode() < 400) {
                inputStream = httpURLConnection.getInputStream();
                if (inputStream == null) {
                    inputStream = new ByteArrayInputStream(new byte[0]);
                }
            } else {
                inputStream = httpURLConnection.getErrorStream();
                if (inputStream == null) {
                    inputStream = new ByteArrayInputStream(new byte[0]);
                }
            }
            return inputStream;
        }
    }

    public HttpResponse(HttpRequest httpRequest, int statusCode, HashMap<String, String> headers, List<HttpCookie> cookies, byte[] body) {
        this.request = httpRequest;
        this.statusCode = statusCode;
        this.headers = headers;
        this.cookies = cookies;
        this.body = body;
    }

    // Not meant to be called; always fails.
    public HttpResponse() {
        throw null;
    }

    /**
     * Decodes every body byte as UTF-8 and ignores any charset named in the headers.
     */
    public final String bodyString() {
        return new String(this.body, Charsets.UTF_8);
    }

    /**
     * True only for 2xx codes: 204 passes, while 304 and 199 do not.
     */
    public final boolean isSuccessful() {
        int i = this.statusCode;
        return 200 <= i && i < 300;
    }
}
