// Stand-in for the account SDK's ApiError (com.kakao.sdk.common.model), which no registry serves:
// an API call that the server refused.
package com.kakao.sdk.common.model;

public final class ApiError extends RuntimeException {
    public final int statusCode;
    public final ApiErrorCause reason;

    public ApiError(int statusCode, ApiErrorCause reason, String message) {
        super(message);
        this.statusCode = statusCode;
        this.reason = reason;
    }

    /** Why the call was refused. */
    public final ApiErrorCause a() {
        return reason;
    }
}
