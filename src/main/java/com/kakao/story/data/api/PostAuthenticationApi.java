package com.kakao.story.data.api;

import com.kakao.story.config.AppConfig;

import lib.app.main.data.account.AccessTokenManager;
import lib.app.main.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For oauth/token
 *
 */
public class PostAuthenticationApi extends PostApi {

    /**
     * Exchanges an authorization code for tokens, sending the client credentials and redirect URI
     * from AppConfig.
     */
    public PostAuthenticationApi(ApiListener<AccessTokenManager> listener, String code) {
        super();
        this.listener = listener;
        addParam("grant_type", "authorization_code");
        addParam("client_id", AppConfig.CLIENT_ID);
        addParam("client_secret", AppConfig.CLIENT_SECRET);
        addParam("redirect_uri", AppConfig.REDIRECT_URI);
        addParam("code", code);
    }

    @Override
    public String getUrl() {

        return UrlUtils.toApiUrl("oauth/token");
    }

    /**
     * Writes the new tokens into the AccessTokenManager and returns it. A missing or null
     * refresh_token keeps the stored one. expires_in gives the expiry time that is kept.
     */
    @Override
    public Object parseResponse(String bodyStr) throws JSONException {
        JSONObject json = new JSONObject(bodyStr);
        AccessTokenManager session = AccessTokenManager.Companion.getInstance();
        String refreshToken = session.getRefreshToken();
        if (json.has("refresh_token") && !json.isNull("refresh_token")) {
            refreshToken = json.getString("refresh_token");
        }
        session.setAccessToken(json.getString("access_token"));
        session.setTokenType(json.getString("token_type"));
        session.setExpiresIn(json.getLong("expires_in"));
        session.setRefreshToken(refreshToken);
        return session;
    }

    @Override
    public String getPath() {
        return "oauth/token";
    }
}
