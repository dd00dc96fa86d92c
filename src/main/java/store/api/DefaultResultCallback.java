/*
 * Reports only whether a call succeeded: the listener gets an ApiResult holding Unit on success,
 * or holding the error on failure.
 */
package store.api;

import api.ApiResult;

import app.pool.SimplePool;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * Result only callback
 *
 */
public final class DefaultResultCallback implements JsonCallback {
    public final ResultListener listener;

    public DefaultResultCallback(final ResultListener listener) {
        this.listener = listener;
    }

    @Override public final void onSuccess(final JSONObject jsonObject) {
        // Unit marks success without a payload, and the response JSON is never read.
        final ApiResult result = new ApiResult(Unit.INSTANCE);
        listener.onResult(result);
    }

    @Override public final void onFailure(final SimplePool error) {
        final ApiResult result = new ApiResult(error);
        listener.onResult(result);
    }
}
