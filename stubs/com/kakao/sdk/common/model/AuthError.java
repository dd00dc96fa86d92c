// Stand-in for the account SDK's AuthError (com.kakao.sdk.common.model), which no registry serves:
// a sign-in that the authorization server refused.
package com.kakao.sdk.common.model;

public final class AuthError extends RuntimeException {
    public final int statusCode;
    public final AuthErrorCause reason;
    public final AuthErrorResponse response;

    public AuthError(int statusCode, AuthErrorCause reason, AuthErrorResponse response) {
        super(response == null ? String.valueOf(reason) : response.errorDescription);
        this.statusCode = statusCode;
        this.reason = reason;
        this.response = response;
    }

    /** Why sign-in was refused. */
    public final AuthErrorCause a() {
        return reason;
    }
}
