// Stand-in for the account SDK's auth manager (token manager provider, token store and auth API),
// which no registry serves, under the name the app's files use. Tokens are kept in this app's
// preferences; the auth API is answered by the sign-in stand-in on this machine (LocalAuthority).
package auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ApprovalType;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.AuthErrorResponse;

import java.security.MessageDigest;
import java.util.Date;

import kakao.config.SdkConfig;
import retrofit2.Call;

public final class KakaoSdkAuth {
    private static KakaoSdkAuth instance;
    private static android.app.Application application;

    public final TokenSession session;
    public final TokenManager tokenManager;
    final LocalAuthority authority;

    private KakaoSdkAuth(Context context) {
        authority = new LocalAuthority(context);
        session = new TokenSession(new TokenStore(context));
        tokenManager = new TokenManager(session, new AuthApi(authority), contextInfo(context),
                new DeviceInfo(context), approvalType());
    }

    public static synchronized KakaoSdkAuth get() {
        // The SDK is set up with the application context; the running application is the one here (one a
        // process, so a new application, as each test under Robolectric starts, gets its own).
        android.app.Application current = android.app.ActivityThread.currentApplication();
        if (instance == null || application != current) {
            application = current;
            instance = new KakaoSdkAuth(current);
        }
        return instance;
    }

    /** The sign-in stand-in that answers this SDK's calls. */
    public LocalAuthority localAuthority() {
        return authority;
    }

    /** The SDK's application info, set up from the manifest's app key the first time it's needed. */
    static synchronized ApplicationContextInfo contextInfo(Context context) {
        if (SdkConfig.contextInfo == null) {
            String appKey = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                appKey = metaData == null ? null : metaData.getString("com.kakao.sdk.AppKey");
            } catch (Exception e) {
                // no meta-data: the package name stands for the key
            }
            SdkConfig.contextInfo = new ApplicationContextInfo(context, appKey != null ? appKey : context.getPackageName());
        }
        return SdkConfig.contextInfo;
    }

    static synchronized ApprovalType approvalType() {
        if (SdkConfig.approvalType == null) {
            SdkConfig.approvalType = new ApprovalType(null);
        }
        return SdkConfig.approvalType;
    }

    public static final class TokenSession {
        public final TokenStore tokenStore;

        TokenSession(TokenStore tokenStore) {
            this.tokenStore = tokenStore;
        }
    }

    /** The signed-in tokens, kept across starts; null when nobody is signed in. */
    public static final class TokenStore {
        private final SharedPreferences prefs;
        private OAuthToken token;
        private boolean loaded;

        TokenStore(Context context) {
            prefs = context.getSharedPreferences("sdk.token.store", Context.MODE_PRIVATE);
        }

        public synchronized OAuthToken get() {
            if (!loaded) {
                loaded = true;
                String accessToken = prefs.getString("access_token", null);
                if (accessToken != null) {
                    token = new OAuthToken(accessToken, new Date(prefs.getLong("access_token_expires_at", 0)),
                            prefs.getString("refresh_token", null), new Date(prefs.getLong("refresh_token_expires_at", 0)),
                            prefs.getString("id_token", null));
                }
            }
            return token;
        }

        public synchronized void set(OAuthToken token) {
            this.token = token;
            loaded = true;
            prefs.edit()
                    .putString("access_token", token.accessToken)
                    .putLong("access_token_expires_at", token.accessTokenExpiresAt == null ? 0 : token.accessTokenExpiresAt.getTime())
                    .putString("refresh_token", token.refreshToken)
                    .putLong("refresh_token_expires_at", token.refreshTokenExpiresAt == null ? 0 : token.refreshTokenExpiresAt.getTime())
                    .putString("id_token", token.idToken)
                    .apply();
        }

        public synchronized void clear() {
            token = null;
            loaded = true;
            prefs.edit().clear().apply();
        }
    }

    public static final class TokenManager {
        public final TokenSession session;
        public final AuthApi api;
        public final ApplicationContextInfo applicationInfo;
        public final DeviceInfo deviceInfo;
        public final ApprovalType approvalType;

        TokenManager(TokenSession session, AuthApi api, ApplicationContextInfo applicationInfo, DeviceInfo deviceInfo, ApprovalType approvalType) {
            this.session = session;
            this.api = api;
            this.applicationInfo = applicationInfo;
            this.deviceInfo = deviceInfo;
            this.approvalType = approvalType;
        }
    }

    /** The token endpoint ("oauth/token"). */
    public static final class AuthApi {
        private final LocalAuthority authority;

        AuthApi(LocalAuthority authority) {
            this.authority = authority;
        }

        /** grant_type "refresh_token" with the refresh token, or "authorization_code" with the code. */
        public Call<OAuthToken> issueAccessToken(String clientId, String androidKeyHash, String codeOrRefreshToken, String approvalType, String grantType) {
            return issueAccessToken(clientId, androidKeyHash, codeOrRefreshToken, approvalType, grantType, null);
        }

        public Call<OAuthToken> issueAccessToken(String clientId, String androidKeyHash, String codeOrRefreshToken, String approvalType, String grantType, String codeVerifier) {
            return new LocalCall<>("oauth/token", () -> {
                if ("refresh_token".equals(grantType)) {
                    return authority.refresh(clientId, codeOrRefreshToken);
                } else if ("authorization_code".equals(grantType)) {
                    return authority.exchangeCode(clientId, codeOrRefreshToken, codeVerifier);
                }
                throw new AuthError(400, AuthErrorCause.InvalidRequest, new AuthErrorResponse("unsupported_grant_type", String.valueOf(grantType)));
            });
        }
    }

    public static final class DeviceInfo {
        private final Context context;

        DeviceInfo(Context context) {
            this.context = context;
        }

        /** Base64 of the SHA of the app's first signature, as the SDK sends it. */
        @SuppressWarnings("deprecation")
        public String keyHash() {
            try {
                android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (info.signatures == null || info.signatures.length == 0) {
                    return null;
                }
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(info.signatures[0].toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
