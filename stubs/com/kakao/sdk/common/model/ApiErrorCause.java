// Stand-in for the account SDK's ApiErrorCause (com.kakao.sdk.common.model), which no registry
// serves: why an API call with a token was refused.
package com.kakao.sdk.common.model;

public enum ApiErrorCause {
    InternalError(-1),
    IllegalParams(-2),
    InvalidToken(-401),
    Unknown(-9999);

    public final int code;

    ApiErrorCause(int code) {
        this.code = code;
    }

    /** The cause for an error code of the API's answer; Unknown for codes not listed. */
    public static ApiErrorCause of(int code) {
        for (ApiErrorCause cause : values()) {
            if (cause.code == code) {
                return cause;
            }
        }
        return Unknown;
    }
}
