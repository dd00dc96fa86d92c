// Stand-in for the account SDK's AuthErrorCause (com.kakao.sdk.common.model), which no registry
// serves: the OAuth 2.0 error codes (RFC 6749, 4.1.2.1 and 5.2) that sign-in can answer with.
package com.kakao.sdk.common.model;

import com.google.gson.annotations.SerializedName;

public enum AuthErrorCause {
    @SerializedName("invalid_request") InvalidRequest,
    @SerializedName("invalid_client") InvalidClient,
    @SerializedName("invalid_scope") InvalidScope,
    @SerializedName("invalid_grant") InvalidGrant,
    @SerializedName("unauthorized_client") Unauthorized,
    @SerializedName("access_denied") AccessDenied,
    @SerializedName("server_error") ServerError,
    @SerializedName("unknown") Unknown
}
