// Stand-in for the account SDK's AccessTokenInfo (com.kakao.sdk.user.model), which no registry
// serves: what the API says about an access token.
package com.kakao.sdk.user.model;

import com.google.gson.annotations.SerializedName;

public final class AccessTokenInfo {
    @SerializedName("id")
    public final Long id;
    @SerializedName("expires_in")
    public final long expiresIn;

    public AccessTokenInfo(Long id, long expiresIn) {
        this.id = id;
        this.expiresIn = expiresIn;
    }

    /** The id of the account the token belongs to. */
    public final Long a() {
        return id;
    }
}
