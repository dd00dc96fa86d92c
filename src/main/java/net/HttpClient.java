/*
 * Each execute call builds an OkHttp request on a shared thread pool, runs it there synchronously,
 * then posts one result back to the main looper. The client and the executor are static and shared
 * by every instance; only the main handler belongs to the instance. Headers come from p() and
 * parameters from q(). A POST sends the parameters as a form; any other method adds them as query
 * parameters to the address from s().
 */
package net;

import android.os.Handler;
import android.os.Looper;

import android.support.v4.media.a_2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.pool.SimplePool;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import store.api.JsonCallback;
import store.api.RequestExecutor;

/**
 * Runs the item store requests: each request is sent off the main thread with its URL and
 * headers, and its JSON body or its failure is handed to the callback on the main thread. A
 * failure is passed as SimplePool(status code, message); status -1 means no response came back.
 */
public class HttpClient implements RequestExecutor {
    /**
     * One client for all instances, so every request shares its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Threads are created as requests arrive and reused when idle, with no cap on how many
     * requests run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(final a_2 request, final JsonCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                // Stays -1 until a response arrives; a failure before that carries -1 as its
                // status.
                int code = -1;
                String message;
                try {
                    Request.Builder builder = new Request.Builder().url(request.s());
                    for (Map.Entry<String, String> header : request.p().entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    Map<String, String> params = request.q();
                    if (request.method == a_2.POST) {
                        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            form.add(param.getKey(), param.getValue());
                        }
                        // With no parameters, a zero-length body with no content type is sent,
                        // because OkHttp needs a body for a POST.
                        builder.post(params.isEmpty() ? RequestBody.create(new byte[0], null) : form.build());
                    } else if (!params.isEmpty()) {
                        // HttpUrl.get throws IllegalArgumentException on a malformed address,
                        // which the catch below turns into a failure.
                        okhttp3.HttpUrl.Builder url = okhttp3.HttpUrl.get(request.s()).newBuilder();
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            url.addQueryParameter(param.getKey(), param.getValue());
                        }
                        builder.url(url.build());
                    }
                    try (Response response = CLIENT.newCall(builder.build()).execute()) {
                        code = response.code();
                        // The body is read before the status check, so the response can be closed
                        // right after; a missing body counts as empty.
                        String body = response.body() == null ? "" : response.body().string();
                        if (response.isSuccessful()) {
                            // An empty successful body becomes an empty JSON object. A body that
                            // is not JSON throws, so the failure keeps the real status, for
                            // example 200 with the parser's message.
                            json = new JSONObject(body.isEmpty() ? "{}" : body);
                        }
                        // On an error status json stays null, so the failure carries the code and
                        // the reason phrase, for example 404.
                        message = response.message();
                    }
                } catch (IOException | JSONException | IllegalArgumentException e) {
                    message = String.valueOf(e.getMessage());
                }
                final JSONObject result = json;
                // The error is built only when there is no JSON, so the callback gets one of the
                // two.
                final SimplePool error = json == null ? new SimplePool(code, message) : null;
                // Posting to the main looper lets callbacks touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }
}
