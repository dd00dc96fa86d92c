// Stand-in for the account SDK's AuthErrorResponse (com.kakao.sdk.common.model), which no registry
// serves: the "error" and "error_description" of an OAuth error answer.
package com.kakao.sdk.common.model;

import com.google.gson.annotations.SerializedName;

public final class AuthErrorResponse {
    @SerializedName("error")
    public final String error;
    @SerializedName("error_description")
    public final String errorDescription;

    public AuthErrorResponse(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }
}
