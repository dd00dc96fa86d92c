// A retrofit2.Call answered on this machine by the sign-in stand-in (LocalAuthority) instead of
// over HTTP: enqueue runs the answer on a background thread and calls back on the main thread, as
// Retrofit does on Android.
package auth;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LocalCall<T> implements Call<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String path;
    private final Callable<T> answer;
    private volatile boolean executed;
    private volatile boolean canceled;

    public LocalCall(String path, Callable<T> answer) {
        this.path = path;
        this.answer = answer;
    }

    @Override
    public Response<T> execute() throws IOException {
        markExecuted();
        try {
            return Response.success(answer.call());
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void enqueue(Callback<T> callback) {
        markExecuted();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Response<T> response = null;
            Throwable failure = null;
            try {
                response = Response.success(answer.call());
            } catch (Throwable t) {
                failure = t;
            }
            final Response<T> result = response;
            final Throwable error = canceled ? new IOException("Canceled") : failure;
            main.post(() -> {
                if (error != null) {
                    callback.onFailure(this, error);
                } else {
                    callback.onResponse(this, result);
                }
            });
        });
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new LocalCall<>(path, answer);
    }

    @Override
    public Request request() {
        return new Request.Builder().url(new HttpUrl.Builder().scheme("http").host("localhost").addPathSegments(path).build()).build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
