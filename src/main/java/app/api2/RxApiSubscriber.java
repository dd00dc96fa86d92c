/*
 * Adapts RxJava's Observer to the ApiResponseHandler hooks for streams that emit Retrofit Response
 * objects. On success it checks headers and end-of-stream before onApiSuccess, and on error it
 * uses handleError. Unlike ApiCallback, it copies no cookies and calls afterApiResult after both
 * branches.
 */
package app.api2;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import okhttp3.Headers;
import okhttp3.Response;


import io.reactivex.Observer;

public abstract class RxApiSubscriber<T> extends ApiResponseHandler<T> implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable t) {
        Log.w("tester", "t : " + t.getMessage());

        int statusCode = -1;
        beforeApiResult(statusCode);
        // onApiNotSuccess gets only the message text, while afterApiResult gets the Throwable.
        onApiNotSuccess(statusCode, t.getMessage());
        afterApiResult(statusCode, t);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object response) {
        // The cast assumes every emission is a Retrofit Response.
        retrofit2.Response<T> apiResponse = (retrofit2.Response<T>) response;

        Response rawResponse = apiResponse.raw();
        T body = apiResponse.body();

        Log.w("tester", "code : " + rawResponse.code());
        Log.w("tester", "errorBody : " + apiResponse.errorBody());

        if (rawResponse.isSuccessful()) {
            beforeApiResult(rawResponse.code());
            Headers headers = rawResponse.headers();
            checkResponseHeaders(headers);
            setEndOfStream(rawResponse.headers());
            onApiSuccess(body);
        } else {
            handleError(rawResponse.code(), apiResponse);
        }
        afterApiResult(rawResponse.code(), body);
    }
}
