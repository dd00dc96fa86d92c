package api;

import app.pool.SimplePool;

/**
 * The outcome of one item store call: either the parsed data or the failure that the request
 * callback received. A result code of 0 means success.
 *
 * @param <T> the type of the parsed data
 */
public class ApiResult<T> {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;

    public T data;
    public Object error;
    public boolean failed;
    /** Set when the data came from the local cache rather than the server. */
    public boolean cached;

    /**
     * A SimplePool is how the request callbacks hand on a failure; anything else is the data.
     */
    @SuppressWarnings("unchecked")
    public ApiResult(final Object value) {
        if (value instanceof SimplePool) {
            this.error = value;
            this.failed = true;
        } else {
            this.data = (T) value;
        }
    }

    public ApiResult(final T data, final boolean cached) {
        this.data = data;
        this.cached = cached;
    }

    public int getResultCode() {
        return failed ? RESULT_FAILED : RESULT_OK;
    }
}
