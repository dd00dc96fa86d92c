/*
 * Runs one API request synchronously on the calling thread as a Callable. executeRequest() builds
 * an OkHttp request from the subclass's URL, parameters and body, executes it with the shared
 * client, reads the body as UTF-8 text and passes the status and text to handleResponse().
 * handleResponse() turns the status into a parsed result or an ErrorModel and reports it through
 * the status, success or failure, and completion hooks. On the first 401 it starts a token
 * refresh, guarded by the refreshingToken flag, and calls run() again when the refresh succeeds.
 */
package com.kakao.story.data.api;

import android.os.SystemClock;
import android.webkit.CookieManager;

import com.kakao.story.data.model.ErrorModel;

import story.app.core.config.Config;
import story.app.core.data.auth.Session;
import story.app.core.data.request.ApiRequest;
import story.app.core.token.TokenRefreshCallback;
import story.app.core.token.TokenRefresher;
import d.g.b.f.w.v;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * For background requests.
 */
public abstract class BaseApiFuture<T> extends BaseApi<T> implements Callable {

    @Override
    public T call() {
        try {
            return executeRequest();
        } catch (Exception e) {
            // Any exception from building, sending or reading the request ends here as error code
            // -1, and call() then returns null. This includes an IOException and a failed cast to
            // ApiRequest.Task.
            notifyError(-1, e);
            v.J0(e, false);
        }
        return null;
    }

    /**
     * Maps the status to a result or an ErrorModel, then calls onStatus, then success or failure,
     * then onComplete, in that order. Returns the result, or null on any failure.
     */
    public T handleResponse(int code, String bodyString) {
        Object result = null;
        ErrorModel errorModel = null;
        try {
            switch (code) {
                case HttpURLConnection.HTTP_OK: // 200
                    // Only a 200 is parsed by the owning request's parser. The cast requires this
                    // instance to be an ApiRequest.Task; if it is not, the exception is caught
                    // below and reported as -2.
                    result = ((ApiRequest.Task) this).this$0.parser.parse(bodyString);
                    break;
                case HttpURLConnection.HTTP_MOVED_TEMP: // 302
                    // A 302 counts as success only when handleRedirect() returns a non-null
                    // result; otherwise the body is parsed as an error.
                    result = handleRedirect();
                    if (result == null) {
                        errorModel = parseError(bodyString, code);
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED: // 401
                    // Try refresh the token
                    if (!refreshingToken) {
                        // While this flag is set, a 401 goes to retryWithToken() instead of
                        // starting another refresh.
                        refreshingToken = true;
                        // Captures the token that was in use when the 401 arrived, so the refresh
                        // callback reports that token.
                        final String token = Session.Companion.getInstance().getAccessToken();

                        TokenRefresher.refresh(new TokenRefreshCallback() {
                            @Override
                            public void onFailure(int code, Exception e) {
                                BaseApiFuture.this.notifyError(code, e);
                            }

                            @Override
                            public String getAccessToken() {
                                return token;
                            }

                            @Override
                            public void onSuccess() {
                                // Try again
                                BaseApiFuture.this.run();
                            }

                            @Override
                            public String getTag() {
                                return "BaseApiFuture";
                            }
                        });
                        // Returning here skips onStatus, onFailure and onComplete for this
                        // response. The outcome comes later through the callback, as notifyError
                        // or through the retried run().
                        return null;
                    } else {
                        errorModel = retryWithToken();
                    }
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE: // 503
                    errorModel = parseServiceUnavailable(bodyString);
                    break;
                default:
                    errorModel = parseError(bodyString, code);
                    break;
            }
        } catch (Exception e) {
            // Any exception from a parser turns the outcome into code -2, with a default
            // ErrorModel built from that exception. onStatus and onFailure then receive -2 instead
            // of the HTTP status.
            code = -2;
            errorModel = ErrorModel.defaultErrorModel(e);
        }

        onStatus(code);

        // A null result is a failure even on a 200, for example when the parser returns null.
        // Success is handed to runOnUi, while onFailure and onComplete are called directly on the
        // current thread.
        if (result != null) {
            final Object successResult = result;
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    notifySuccess(successResult);
                }
            });
        } else {
            onFailure(code, errorModel);
        }

        onComplete(code, result);
        return (T) result;
    }

    /**
     * Execute the api and notify to the listener
     */
    public T executeRequest() throws IOException {
        System.setProperty("http.keepAlive", "false");

        T body = null;
        URL url;
        Response response = null;
        ArrayList<BaseApi.KeyValue> keyValues = this.keyValues;
        if (Config.DELAY_REQUESTS) {
            SystemClock.sleep(8 * 1000L);
        }

        try {

            // Without a body, the parameters become the query string, with each key and value
            // URL-encoded as UTF-8. For example, the pairs (q, "a b") and (n, "1") give
            // "?q=a+b&n=1".
            if (!hasBody()) {
                StringBuilder sb = new StringBuilder();
                if (keyValues != null) {
                    boolean first = true;
                    for (KeyValue keyValue : keyValues) {
                        if (first) {
                            first = false;
                            sb.append("?");
                        } else {
                            sb.append('&');
                        }

                        sb.append(URLEncoder.encode(keyValue.key, "UTF-8"));
                        sb.append('=');
                        sb.append(URLEncoder.encode(keyValue.value, "UTF-8"));
                    }
                }
                String params = sb.toString();
                url = new URL(getUrl() + params);
            } else {
                url = new URL(getUrl());
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);

            if (hasBody()) {
                RequestBody requestBody = getRequestBody();
                // A missing body is replaced with an empty one of mediaType, because OkHttp's
                // post, put and delete builders take a body object.
                if (requestBody == null) {
                    requestBody = RequestBody.create(mediaType, "");
                }
                if ("POST".equals(((ApiRequest.Task) this).this$0.method)) {
                    builder.post(requestBody);
                } else if ("PUT".equals(((ApiRequest.Task) this).this$0.method)) {
                    builder.put(requestBody);
                } else if ("DELETE".equals(((ApiRequest.Task) this).this$0.method)) {
                    builder.delete(requestBody);
                }

            } else {
                builder.get();
            }
            // applyHeaders receives the final URL, including any query string built above.
            applyHeaders(url, builder);

            Request request = builder.build();
            // The call is synchronous, so this blocks the current thread until the response
            // arrives.
            response = client.newCall(request).execute();
            Headers headers = response.headers();

            Map<String, List<String>> map = headers.toMultimap();
            if (map.containsKey("Set-Cookie")) {
                List<String> cookies = map.get("Set-Cookie");
                if (cookies != null) {
                    for (String cookie : cookies) {
                        CookieManager.getInstance().setCookie(request.url().toString(), cookie);
                    }
                }
            }

            String header = "headers : " + map;
            if (listener != null) {
                // The listener and onHeaders see the header map before the body is read or parsed.
                listener.setResponseHeaders(map);
            }

            onHeaders(map);

            InputStream inputStream = null;
            int httpStatusCode = 0;

            httpStatusCode = response.code();
            InputStream is = response.body().byteStream();
            // The stream is unzipped only when Content-Encoding is exactly "gzip".
            if ("gzip".equals(response.header("Content-Encoding"))) {
                inputStream = new GZIPInputStream(is);
            } else {
                inputStream = is;
            }

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String readString;
            // readLine drops line breaks, so the lines are joined with nothing between them: a
            // body of "a\nb" becomes "ab".
            while ((readString = bufferedReader.readLine()) != null) {
                sb.append(readString);
            }
            bufferedReader.close();
            String bodyString = sb.toString();
            body = handleResponse(httpStatusCode, bodyString);

        } finally {
            // The response is closed even when reading or parsing throws, and that exception still
            // reaches call().
            if (response != null) {
                response.close();
            }
        }

        return body;
    }
}
