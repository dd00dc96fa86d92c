package app.api2;

import okhttp3.Headers;
import okhttp3.Response;

import app.net.coroutines.ApiCall;
import app.net.coroutines.ApiResponse;
import app.net.coroutines.ResultCallback;

/**
 * Maps ResultCallback events onto the handler hooks in the order beforeApiResult, outcome,
 * afterApiResult.
 */
public abstract class ApiCallback<T> extends ApiResponseHandler<T> implements ResultCallback<T> {
    @Override
    public void onFailure(ApiCall<T> call, Throwable throwable) {
        // -1 marks a failure with no HTTP response.
        int statusCode = -1;
        beforeApiResult(statusCode);
        onApiNotSuccess(statusCode, throwable);
        afterApiResult(statusCode, throwable);
    }

    @Override
    public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
        setCookie(response, call.request().url().toString());
        response.toString();
        Response rawResponse = response.getRawResponse();
        T body = response.getBody();
        if (rawResponse.isSuccessful()) {
            beforeApiResult(rawResponse.code());
            Headers headers = rawResponse.headers();
            checkResponseHeaders(headers);
            setEndOfStream(rawResponse.headers());
            onApiSuccess(body);
            afterApiResult(rawResponse.code(), body);
        } else {
            // handleError already calls beforeApiResult. afterApiResult runs only when this
            // returns true, which the base version always does.
            boolean handled = handleError(rawResponse.code(), response, call);
            if (handled) {
                afterApiResult(rawResponse.code(), body);
            }
        }
    }

    public boolean handleError(int statusCode, ApiResponse<T> response, ApiCall<T> call) {
        try {
            // Exceptions from the error hooks are swallowed so the caller still reaches
            // afterApiResult.
            handleError(statusCode, response);
        } catch (Exception e) {
            // ignore
        }
        return true;
    }
}
