package com.kakao.story.data.model;

/**
 * A one-time token for signing in to the web pages with the app's session, and when it expires
 * (GetTokenExchangeApi reads both from the "token" and "expires" fields of the answer).
 */
public final class WebLoginTokenModel {
    public final String token;
    public final long expires;

    public WebLoginTokenModel(String token, long expires) {
        this.token = token;
        this.expires = expires;
    }
}
