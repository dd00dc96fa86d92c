/*
 * Runs HTTP API calls: a subclass gives the path, method and body parser, and this class builds
 * the OkHttp request, sends it on one shared client and turns the status code into listener
 * callbacks. execute chooses the calling thread or the shared executor, run calls doRequest, and
 * doRequest passes the status and body text to handleResponse. Callbacks go through postToHandler,
 * which uses the main-thread Handler captured in execute when there is one. They arrive as
 * beforeApiResult, then success or failure, then afterApiResult. Response headers can refresh the
 * push token or start an app-config call that stores a new UUID.
 */
package com.kakao.story.data.api;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import lib.app.common.thread.NamedThreadFactory;
import lib.app.main.data.account.AccessTokenManager;
import app.gzip.GzipResponseInterceptor;
import app.gzip.HeaderInterceptor;
import lib.app.main.env.Environment;
import lib.app.main.env.Phase;
import lib.app.main.net.HeaderKeys;
import lib.app.main.util.UrlUtils;
import app.logging.AppLog;

import com.kakao.story.android.service.StoryFirebaseMessagingService;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MaintenanceModel;
import com.kakao.story.data.preferences.AppConfigPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi<T> implements Runnable {
    /**
     * Media type given to the empty body that createRequestBody sends when there are no params.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Runs asynchronous requests on reusable threads named through NamedThreadFactory; it is
     * static, so every request of every subclass shares it.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("ApiThreads"));
    /**
     * The one client every doRequest call uses. It is built with redirects followed and without
     * the header or gzip interceptors, so headers come from addHeaders and gzip is undone in
     * doRequest.
     */
    public static final OkHttpClient client;
    public static final HostnameVerifier hostnameVerifier;
    /**
     * True while an app-config call started by handleResponseHeaders is running, so other
     * responses carrying the UUID header start no second call. It is volatile because it can be
     * set and cleared on different threads.
     */
    public static volatile boolean uuidUpdating;

    public ArrayList<KeyValue> params;
    public ApiListener<T> listener;
    /**
     * Set on the first 401, so the token refresh happens at most once for this instance.
     */
    public boolean retried = false;
    /**
     * When false, addHeaders adds nothing to the request.
     */
    public boolean addCustomHeaders = true;

    /**
     * Set by execute: the main-thread Handler when execute is called on the main looper with a
     * listener, otherwise null, in which case callbacks run on the request thread.
     */
    public Handler handler;

    static {
        new DebugMessage();
        AtomicInteger integer = new AtomicInteger(0);
        // Assigned before the clients below are built, since newClientBuilder reads this field; if
        // the builders were created first they would receive null.
        hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession ssls) {
                Phase stg = Environment.current;
                // only known hosts, and only with a certificate that matches the host
                return (hostname.endsWith("apphost.example") || hostname.endsWith("webportal.example") || hostname.endsWith("portalcdn.example"))
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, ssls);
            }
        };
        client = newClientBuilder(true).build();
        OkHttpClient.Builder builder = newClientBuilder(true);
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new GzipResponseInterceptor());
        builder.build();
        uuidUpdating = false;
    }

    /**
     * Gives a fresh builder pinned to HTTP/1.1, with 32-second connect, read and write timeouts
     * and the shared host check; the caller chooses whether redirects are followed.
     */
    public static OkHttpClient.Builder newClientBuilder(boolean followRedirect) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Protocol> protocolList = Arrays.asList(Protocol.HTTP_1_1);
        builder.protocols(protocolList);
        builder.connectTimeout(32000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(32000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(32000L, TimeUnit.MILLISECONDS);
        builder.hostnameVerifier(hostnameVerifier);
        builder.followRedirects(followRedirect);
        return builder;
    }

    /**
     * Path relative to the API host; getUrl passes it to UrlUtils.toApiUrl.
     */
    protected abstract String getPath();

    public abstract String getMethod();

    /**
     * Turns a 200 body into the result. Any exception it throws is caught in handleResponse and
     * reported as code -2, and returning null counts as a failure.
     */
    protected abstract T parseResponse(String str) throws JSONException;

    /**
     * The whole address of the request: the API host and getPath(), unless a subclass sends it
     * elsewhere.
     */
    public String getUrl() {
        return UrlUtils.toApiUrl(getPath());
    }

    /**
     * Result used for a 302 response. With the default null, handleResponse parses the 302 body as
     * an error, the same way it handles the listed error statuses.
     */
    public Object getFallbackResult() {
        return null;
    }

    /**
     * Error object reported for a 401 that comes after the one token refresh; with the default
     * null, onApiNotSuccess receives null.
     */
    public Object getRetryResult() {
        return null;
    }

    /**
     * NONE lets execute pick the thread, SYNC runs on the caller, and ASYNC always hands off to
     * the executor.
     */
    public enum SyncMode {
        NONE, SYNC, ASYNC
    }

    /**
     * Runs a callback on the captured Handler when there is one, otherwise at once on the current
     * thread; with no listener the task is dropped. Each task checks listener again because
     * setListener can clear it between posting and running.
     */
    public final void postToHandler(final Runnable task) {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        } else {
            task.run();
        }
    }

    public void execute() {
        execute(SyncMode.NONE);
    }

    /**
     * sync true runs the request on the calling thread; false hands it to the executor.
     */
    public void execute(boolean sync) {
        execute(sync ? SyncMode.SYNC : SyncMode.ASYNC);
    }

    /**
     * Captures the Handler before running, because every callback posted later goes through it.
     * Call this after setListener: a listener set afterwards gets its callbacks without a Handler.
     */
    public void execute(SyncMode syncMode) {
        if (listener != null) {
            if (Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
                handler = new Handler();
            } else {
                handler = null;
            }
        } else {
            listener = null;
            handler = null;
        }
        switch (syncMode) {
            case ASYNC:
                executor.execute(this);
                break;
            case SYNC:
                this.run();
                break;
            // NONE runs on the caller only when there is a listener and the caller is off the main
            // looper; from the main thread the request always goes to the executor. For example,
            // called from the main thread with a listener, handler is set, the call runs on an
            // executor thread and the callbacks come back to the main thread.
            case NONE:
            default:
                if (listener != null && handler == null) {
                    this.run();
                } else {
                    executor.execute(this);
                }
                break;
        }
    }

    /**
     * Sends one request synchronously on the current thread and passes the status and body text to
     * handleResponse. Any IOException, including a timeout, propagates to run, which reports it as
     * code -1.
     */
    public void doRequest() throws IOException {
        // A process-wide property, set again on every call.
        System.setProperty("http.keepAlive", "false");
        URL url;
        ArrayList<KeyValue> params = this.params;
        Phase stg = Environment.current;
        Response response = null;
        try {
            // Without a body the params form the query string: a=1 and b=x y become ?a=1&b=x+y
            // after getUrl(). A null or empty list adds nothing.
            if (!hasBody()) {
                StringBuilder sb = new StringBuilder();
                if (params != null) {
                    boolean isFirst = true;
                    for (KeyValue entry : params) {
                        if (isFirst) {
                            isFirst = false;
                            sb.append("?");
                        } else {
                            sb.append('&');
                        }
                        sb.append(URLEncoder.encode(entry.key, "UTF-8"));
                        sb.append('=');
                        sb.append(URLEncoder.encode(entry.value, "UTF-8"));
                    }
                }
                final String paramsStr = sb.toString();
                url = new URL(getUrl() + paramsStr);
            } else {
                url = new URL(getUrl());
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);

            // Only POST, PUT and DELETE get a body; every other method name is sent as GET.
            if (hasBody()) {
                RequestBody requestBody = createRequestBody();
                if ("POST".equals(getMethod())) {
                    builder.post(requestBody);
                } else if ("PUT".equals(getMethod())) {
                    builder.put(requestBody);
                } else if ("DELETE".equals(getMethod())) {
                    builder.delete(requestBody);
                }
            } else {
                builder.get();
            }

            // Headers are chosen from the final URL, query string included.
            addHeaders(url, builder);

            final Request request = builder.build();
            response = client.newCall(request).execute();

            Map<String, List<String>> headers = response.headers().toMultimap();
            if (headers.containsKey("Set-Cookie")) {
                List<String> cookies = headers.get("Set-Cookie");
                if (cookies != null) {
                    for (String cookie : cookies) {
                        CookieManager.getInstance().setCookie(request.url().toString(), cookie);
                    }
                }
            }

            StringBuilder headerString = new StringBuilder();
            headerString.append("headers : ").append(headers);

            // handle response headers
            if (listener != null) {
                listener.setResponseHeaders(headers);
            }
            handleResponseHeaders(headers);

            int status = response.code();
            InputStream in = response.body().byteStream();
            // The body is decompressed here only when the response still declares gzip encoding.
            if ("gzip".equals(response.header("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder2 = new StringBuilder();
            String line;
            // readLine drops line breaks, so a two-line body of a and b reaches handleResponse as
            // ab.
            while ((line = br.readLine()) != null) {
                builder2.append(line);
            }
            br.close();

            handleResponse(status, builder2.toString());
        } finally {
            // Closing in finally releases the connection even when reading the body or
            // handleResponse throws.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Maps the status to a result or an error object, then posts beforeApiResult, success or
     * failure, and afterApiResult, in that order. Example: a 200 whose body parseResponse rejects
     * with JSONException sets code -2 and a default ErrorModel, so the listener's onErrorModel is
     * called with -2.
     */
    public void handleResponse(int code, String response) {
        Object result = null;
        Object errorModel = null;
        try {
            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    result = parseResponse(response);
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // refresh the token once and run the request again
                    if (!retried) {
                        // Set before refreshing, so a second 401 on the rerun takes the
                        // getRetryResult path instead of refreshing again.
                        retried = true;
                        final String token = AccessTokenManager.Companion.getInstance().getAccessToken();
                        TokenRefresher.refreshToken(BaseApi.this, token);
                        // No callback is posted for this response; a failed refresh is reported
                        // through handleError.
                        return;
                    }

                    errorModel = getRetryResult();
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    // From doRequest the body is never null. A 503 body that isn't JSON leaves
                    // errorModel null, and the listener gets onApiNotSuccess(503, null).
                    if ((response instanceof String)) {
                        try {
                            errorModel = MaintenanceModel.create(new JSONObject(response));
                        } catch (Exception e) {
                            errorModel = null; // not json
                        }
                    }
                    break;
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    result = getFallbackResult();
                    if (result != null) {
                        break;
                    }
                    // without a fallback result the body is read as an error
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_FORBIDDEN:
                case HttpURLConnection.HTTP_NOT_FOUND:
                // Any other status, listed or not, is parsed as an ErrorModel; a non-JSON body
                // gives null.
                default:
                    errorModel = parseErrorModel(response, code);
                    break;
            }
        } catch (Exception e) {
            // -2 marks a local failure while building the result, as distinct from the -1 that run
            // uses when the request itself fails.
            code = -2;
            errorModel = ErrorModel.defaultErrorModel(e);
        }

        final int errCode1 = code;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.beforeApiResult(errCode1);
                }
            }
        });
        // Success depends only on a non-null result, so a 200 whose parseResponse returns null is
        // reported as a failure with a null error.
        if (result != null) {
            final Object result1 = result;
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onApiSuccess((T) result1);
                    }
                }
            });
        } else {
            onApiFailure(code, errorModel);
        }
        final int errCode2 = code;
        // afterApiResult gets the parsed result on success and null on every failure, not the
        // error object.
        final Object result1 = result;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.afterApiResult(errCode2, result1);
                }
            }
        });
    }

    /**
     * Reports a failed token refresh: beforeApiResult, the failure, then afterApiResult with the
     * error.
     */
    public void handleError(int errCode, final Object error) {
        final int errCode1 = errCode;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.beforeApiResult(errCode1);
                }
            }
        });
        onApiFailure(errCode, error);
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.afterApiResult(errCode1, error);
                }
            }
        });
    }

    /**
     * Returns null instead of throwing for a non-String or non-JSON body, so error statuses reach
     * the listener with a null error rather than taking the -2 path.
     */
    public ErrorModel parseErrorModel(Object response, int code) {
        if (!(response instanceof String)) {
            return null;
        }

        try {
            return ErrorModel.create(new JSONObject((String) response), code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the headers HeaderInterceptor lists for this URL onto the request. Null entries are
     * skipped, and a header with a null value is logged by key and left off.
     */
    public void addHeaders(URL url, Request.Builder builder) {
        if (!addCustomHeaders) return;

        for (HeaderInterceptor.HeaderPair header : HeaderInterceptor.Companion.headersFor(url)) {
            if (header == null) continue;
            String val = header.getValue();
            if (val != null) {
                builder.addHeader(header.getKey(), val);
            } else {
                AppLog.error("header key\u0020"+ ":\u0020"+ header.getKey());
            }
        }
    }

    /**
     * Runs on the request thread, before the body is read.
     */
    public void handleResponseHeaders(Map<String, List<String>> headers) {
        if (headers.containsKey(HeaderKeys.PUSH_REGISTER)) {
            final List<String> list = headers.get(HeaderKeys.PUSH_REGISTER);
            // Only a first value of exactly true refreshes the push token.
            if (list != null && "true".equals(list.get(0))) {
                StoryFirebaseMessagingService.refreshPushToken();
            }
        }
        if (headers.containsKey(HeaderKeys.UUID)) {
            final List<String> uuidList = headers.get(HeaderKeys.UUID);
            if (uuidList != null && uuidList.size() > 0) {
                final String valueFromHeader = uuidList.get(0);
                // A header value that differs from the stored UUID, with null counting as a value,
                // sets uuidUpdating and starts the app-config call; the new value is saved only if
                // that call succeeds. For example, header abc with nothing stored: they differ, so
                // the call starts, and another response carrying abc in the meantime finds the
                // flag set and does nothing.
                if (!uuidUpdating) {
                    String valueFromPrefs =
                            AppConfigPreference.obtain().getString("UUID", null);
                    if (valueFromHeader == null ? valueFromPrefs != null : !valueFromHeader.equals(valueFromPrefs)) {
                        uuidUpdating = true;

                        ApiListener<AppConfigPreference> listener = new ApiListener<AppConfigPreference>() {
                            @Override
                            public void afterApiResult(int statusCode, Object response) {
                                BaseApi.uuidUpdating = false;
                            }

                            @Override
                            public void onApiSuccess(AppConfigPreference response) {
                                saveUuid();
                            }

                            @Override
                            public boolean onErrorModel(int statusCode, ErrorModel errorModel) {
                                // Claims every ErrorModel failure, so none reaches
                                // onApiNotSuccess.
                                return true;
                            }

                            private void saveUuid() {
                                AppConfigPreference.obtain().putString("UUID", valueFromHeader);
                                String value = AppConfigPreference.obtain().toString();
                            }
                        };

                        // Called off the main thread, as from the executor, this call has a
                        // listener but no Handler. It therefore runs synchronously on this thread
                        // before the outer response body is read.
                        new GetAppConfigsApi().setListener(listener).execute();
                    }
                }
            }
        }

        if (headers.containsKey(HeaderKeys.COOKIE)) {
            final List<String> cookies = headers.get(HeaderKeys.COOKIE);
            String cookieString = "";
            cookieString = ">> " + cookies;

            if (cookies != null && !cookies.isEmpty()) {
                String cookie = cookies.get(0);
                String[] split = cookies.get(0).split(";");
                for (String keyValue : split) {
                    String[] keyValueSplit = keyValue.split("=");
                }
            }
        }
    }

    /**
     * The body of a POST, PUT or DELETE: the params as a form, or an empty JSON-typed body when
     * there are none. PostMultipartApi sends its parts instead.
     */
    public RequestBody createRequestBody() {
        RequestBody requestBody = null;
        if (params != null && !params.isEmpty()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (KeyValue entry : params) {
                formBuilder.add(entry.key, entry.value);
            }
            requestBody = formBuilder.build();
        }
        if (requestBody == null) {
            requestBody = RequestBody.create(jsonMediaType, "");
        }
        return requestBody;
    }

    /**
     * Exact, case-sensitive match: a method named post counts as having no body and is sent as
     * GET.
     */
    public boolean hasBody() {
        String method = getMethod();
        return "POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method);
    }

    /**
     * Posts one task that offers the error to onErrorModel or onMaintenanceModel by runtime type;
     * if neither applies or the callback returns false, onApiNotSuccess receives it. Subclasses
     * override this to add side effects after posting.
     */
    public void onApiFailure(final int errCode, final Object error) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    boolean handled = false;
                    if (error instanceof ErrorModel) {
                        handled = listener.onErrorModel(errCode, (ErrorModel) error);
                    } else if (error instanceof MaintenanceModel) {
                        handled = listener.onMaintenanceModel(errCode, (MaintenanceModel) error);
                    }
                    if (!handled) {
                        listener.onApiNotSuccess(errCode, error);
                    }
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained into execute. The listener must be set before
     * execute, which reads it to choose the Handler.
     */
    public BaseApi<T> setListener(ApiListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Creates the list even for a null value, which is then skipped. Other values are stored
     * through toString, so true is sent as the text true.
     */
    public BaseApi<T> addParam(String key, Object val) {
        if (params == null) {
            params = new ArrayList<>();
        }
        if (val == null) return this;
        params.add(new KeyValue(key, val.toString()));
        return this;
    }

    @Override
    public void run() {
        try {
            doRequest();
        } catch (Exception e) {
            // Reported as code -1: beforeApiResult, then the exception through onApiFailure, where
            // it matches neither typed callback, then afterApiResult with the exception as the
            // result.
            postToHandler(new BaseApi$4(this, -1));
            onApiFailure(-1, e);
            postToHandler(new BaseApi$5(this, -1, e));
            AppLog.logThrowable(e);
        }
    }

    /**
     * A query or form pair; value is already text, since addParam stores the toString of each
     * value.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{").append(key).append(":").append(value).append("}");
            return sb.toString();
        }
    }

    public static class DebugMessage {
    }
}
