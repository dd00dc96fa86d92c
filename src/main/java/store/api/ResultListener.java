package store.api;

import api.ApiResult;

/**
 * Generic result response
 *
 */
public interface ResultListener<E> {
    /**
     * Receives either the parsed data or the error, wrapped in an ApiResult.
     */
    void onResult(ApiResult<E> result);
}
