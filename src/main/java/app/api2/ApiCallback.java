/*
 * Adapts Retrofit's Callback to the ApiResponseHandler hooks, so each call ends as
 * beforeApiResult, then onApiSuccess or error handling, then afterApiResult. Cookies are copied
 * before the success check, so error responses store them too. A failure with no response reaches
 * the hooks with code -1.
 */
package app.api2;

import okhttp3.Headers;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class ApiCallback<T> extends ApiResponseHandler<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // -1 marks a failure with no HTTP status; the Throwable itself is handed to the hooks as
        // data.
        int statusCode = -1;
        beforeApiResult(statusCode);
        onApiNotSuccess(statusCode, throwable);
        afterApiResult(statusCode, throwable);
    }

    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        setCookie(response, call.request().url().toString());
        response.toString();
        Response rawResponse = response.raw();
        T body = response.body();
        if (rawResponse.isSuccessful()) {
            beforeApiResult(rawResponse.code());
            Headers headers = rawResponse.headers();
            checkResponseHeaders(headers);
            setEndOfStream(rawResponse.headers());
            onApiSuccess(body);
            afterApiResult(rawResponse.code(), body);
        } else {
            boolean handled = handleError(rawResponse.code(), response, call);
            if (handled) {
                afterApiResult(rawResponse.code(), body);
            }
        }
    }

    /**
     * Returns true every time, even when the inner handler throws, so onResponse calls
     * afterApiResult for every error response.
     */
    public boolean handleError(int statusCode, retrofit2.Response<T> response, Call<T> call) {
        try {
            handleError(statusCode, response);
        } catch (Exception e) {
            // ignore
        }
        return true;
    }
}
