package lib.app.main.data.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AccountModel;

import org.json.JSONObject;

/**
 * Keeps the signed-in account: its access token and its profile, saved in preferences so they
 * outlive the process.
 */
public final class AccessTokenManager {
    public static final Companion Companion = new Companion();

    private static final String PREFS = "access_token_manager";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCOUNT_JSON = "account_json";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_EXPIRES_AT = "expires_at";

    private static volatile AccessTokenManager instance;

    private final SharedPreferences prefs;
    private AccountModel account;

    private AccessTokenManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static final class Companion {
        private Companion() {
        }

        public AccessTokenManager getInstance() {
            if (instance == null) {
                synchronized (AccessTokenManager.class) {
                    if (instance == null) {
                        instance = new AccessTokenManager(GlobalApplication.getInstance());
                    }
                }
            }
            return instance;
        }
    }

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String refreshToken) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    public String getTokenType() {
        return prefs.getString(KEY_TOKEN_TYPE, null);
    }

    public void setTokenType(String tokenType) {
        prefs.edit().putString(KEY_TOKEN_TYPE, tokenType).apply();
    }

    /**
     * Keeps when the access token expires, from its lifetime in seconds counted from now.
     */
    public void setExpiresIn(long expiresInSeconds) {
        prefs.edit().putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + expiresInSeconds * 1000L).apply();
    }

    public boolean isSignedIn() {
        String token = getAccessToken();
        return token != null && !token.isEmpty();
    }

    /**
     * The stored account, read back from its saved JSON the first time; an empty model when none
     * is saved.
     */
    public synchronized AccountModel getAccount() {
        if (account == null) {
            String json = prefs.getString(KEY_ACCOUNT_JSON, null);
            try {
                account = AccountModel.create(json != null ? new JSONObject(json) : null);
            } catch (Exception e) {
                account = AccountModel.create(null);
            }
        }
        return account;
    }

    /**
     * Replaces the stored account with the model and keeps its JSON for the next start.
     */
    public synchronized void updateAccount(AccountModel model, String json) {
        account = model;
        prefs.edit().putString(KEY_ACCOUNT_JSON, json).apply();
    }

    /**
     * Forgets the token and the account.
     */
    public synchronized void clear() {
        account = null;
        prefs.edit().clear().apply();
    }
}
