/*
 * Exchanges the stored refresh token for a new access token through an OAuth refresh_token grant.
 * The constructor reads the current refresh token from the shared AccessTokenManager singleton and
 * sends it with the client credentials. On a 200 reply, parseToken writes the new values back into
 * that same singleton and returns it. handleResponse drives the listener itself rather than
 * relying on the inherited result handling.
 */
package com.kakao.story.data.api;

import com.kakao.story.config.AppConfig;
import com.kakao.story.data.model.ErrorModel;
import lib.app.main.data.account.AccessTokenManager;
import lib.app.main.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRefreshTokenApi extends PostApi {
    public PostRefreshTokenApi(ApiListener<AccessTokenManager> listener) {
        setListener(listener);
        addParam("grant_type", "refresh_token");
        addParam("client_id", AppConfig.CLIENT_ID);
        addParam("client_secret", AppConfig.CLIENT_SECRET);
        // The refresh token is read when the request is built, so a token changed afterwards is
        // not the one sent.
        addParam("redirect_uri", AppConfig.REDIRECT_URI);

        AccessTokenManager session = AccessTokenManager.Companion.getInstance();
        String refreshToken = session.getRefreshToken();
        addParam("refresh_token", refreshToken);
    }

    @Override
    public final String getUrl() {
        // The token endpoint URL is built by UrlUtils instead of coming from the default base.
        return UrlUtils.toApiUrl("oauth/token");
    }

    @Override
    protected final String getPath() {
        return "oauth/token";
    }

    @Override
    public final void handleResponse(int status, String body) {
        AccessTokenManager object = null;
        ErrorModel errorModel = null;
        // Only status 200 is parsed. Any other status reaches onApiNotSuccess with a null error
        // model and the original status.
        if (200 == status) {
            try {
                object = parseToken(body);
            } catch (Exception ex) {
                errorModel = ErrorModel.defaultErrorModel(ex);
                // A parse failure is reported as status -2, with an error model built from the
                // exception, which sets it apart from the HTTP status codes.
                status = -2;
            }
        }

        // The listener is always called in the order beforeApiResult, then success or failure,
        // then afterApiResult, whose object is null on failure.
        this.listener.beforeApiResult(status);
        if (object != null) {
            this.listener.onApiSuccess(object);
        } else {
            this.listener.onApiNotSuccess(status, errorModel);
        }
        this.listener.afterApiResult(status, object);
    }

    /**
     * Runs the same parse as handleResponse, so it also updates the shared token state.
     */
    @Override
    public final Object parseResponse(String str) throws JSONException {
        return parseToken(str);
    }

    private static AccessTokenManager parseToken(String json) throws JSONException {
        JSONObject responseJSON = new JSONObject(json);
        // The singleton is changed in place and returned, so the listener receives the same
        // instance the rest of the code reads.
        AccessTokenManager content = AccessTokenManager.Companion.getInstance();
        String refreshToken = content.getRefreshToken();

        // keep the stored refresh token when the response carries none
        final String newRefreshToken =
            (responseJSON.has("refresh_token") && !responseJSON.isNull("refresh_token")) ?
                responseJSON.getString("refresh_token") : refreshToken;

        // access_token, token_type and expires_in are required, and a missing one makes getString
        // or getLong throw. In handleResponse that becomes the -2 failure, and any fields already
        // set before the throw stay updated.
        content.setAccessToken(responseJSON.getString("access_token"));
        content.setTokenType(responseJSON.getString("token_type"));
        content.setExpiresIn(responseJSON.getLong("expires_in"));
        content.setRefreshToken(newRefreshToken);

        return content;
    }
}
