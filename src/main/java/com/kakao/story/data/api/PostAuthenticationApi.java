package com.kakao.story.data.api;

import story.app.core.config.Config;
import story.app.core.data.auth.Session;
import story.app.core.net.url.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For oauth/token
 *
 */
public class PostAuthenticationApi extends PostApi {

    /**
     * Exchanges an authorization code for tokens, sending the client credentials and redirect URI
     * from Config.
     */
    public PostAuthenticationApi(ApiListener<Session> listener, String code) {
        super();
        this.listener = listener;
        addParam("grant_type", "authorization_code");
        addParam("client_id", Config.CLIENT_ID);
        addParam("client_secret", Config.CLIENT_SECRET);
        addParam("redirect_uri", Config.REDIRECT_URI);
        addParam("code", code);
    }

    @Override
    public String getUrl() {

        return UrlBuilder.build("oauth/token");
    }

    /**
     * Writes the new tokens into the shared Session and returns it. A missing or null
     * refresh_token keeps the stored one. expires_in is stored unchanged under "expiredTime".
     */
    @Override
    public Object parseResponse(String bodyStr) throws JSONException {
        JSONObject json = new JSONObject(bodyStr);
        Session session = Session.Companion.getInstance();
        String refreshToken = session.getRefreshToken();
        if (json.has("refresh_token") && !json.isNull("refresh_token")) {
            refreshToken = json.getString("refresh_token");
        }
        session.setAccessToken(json.getString("access_token"));
        session.setTokenType(json.getString("token_type"));
        session.putLong("expiredTime", json.getLong("expires_in"));
        session.setRefreshToken(json.optString("refresh_token", refreshToken));
        return session;
    }

    @Override
    public String getPath() {
        return "oauth/token";
    }
}
