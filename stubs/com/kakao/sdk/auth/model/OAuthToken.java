// Stand-in for the account SDK's OAuthToken (com.kakao.sdk.auth.model), which no registry serves:
// the tokens that sign-in hands the app. Accessors keep the short names the project's files call.
package com.kakao.sdk.auth.model;

import java.util.Date;

public final class OAuthToken {
    public final String accessToken;
    public final Date accessTokenExpiresAt;
    public final String refreshToken;
    public final Date refreshTokenExpiresAt;
    public final String idToken;

    public OAuthToken(String accessToken, Date accessTokenExpiresAt, String refreshToken, Date refreshTokenExpiresAt, String idToken) {
        this.accessToken = accessToken;
        this.accessTokenExpiresAt = accessTokenExpiresAt;
        this.refreshToken = refreshToken;
        this.refreshTokenExpiresAt = refreshTokenExpiresAt;
        this.idToken = idToken;
    }

    /** The access token. */
    public final String a() {
        return accessToken;
    }

    /** When the access token expires. */
    public final Date b() {
        return accessTokenExpiresAt;
    }

    /** The id token (a JWT whose payload carries the user id as "sub"). */
    public final String c() {
        return idToken;
    }

    /** The refresh token. */
    public final String d() {
        return refreshToken;
    }

    /** When the refresh token expires. */
    public final Date e() {
        return refreshTokenExpiresAt;
    }

    @Override
    public String toString() {
        return "OAuthToken(accessTokenExpiresAt=" + accessTokenExpiresAt + ", refreshTokenExpiresAt=" + refreshTokenExpiresAt + ")";
    }
}
