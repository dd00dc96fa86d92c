// Stand-in for the account SDK's user API client, which no registry serves, under the name the
// app's files use. Its calls are answered by the sign-in stand-in on this machine (LocalAuthority)
// for the tokens in the token store.
package login;

import auth.KakaoSdkAuth;
import auth.LocalCall;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.model.AccessTokenInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginManager {
    private static LoginManager instance;

    public final UserApi userApi;
    public final KakaoSdkAuth.TokenManager tokenManager;

    private LoginManager(KakaoSdkAuth auth) {
        tokenManager = auth.tokenManager;
        userApi = new UserApi(auth);
    }

    public static synchronized LoginManager get() {
        if (instance == null) {
            instance = new LoginManager(KakaoSdkAuth.get());
        }
        return instance;
    }

    /** The user API, authorized with the stored access token. */
    public static final class UserApi {
        private final KakaoSdkAuth auth;

        UserApi(KakaoSdkAuth auth) {
            this.auth = auth;
        }

        /** POST v1/user/logout: ends the session of the stored access token. */
        public Call<Unit> refreshToken() {
            return new LocalCall<>("v1/user/logout", () -> {
                auth.localAuthority().tokenInfo(accessToken());
                return Unit.INSTANCE;
            });
        }

        /** GET v1/user/access_token_info: the account and lifetime of the stored access token. */
        public Call<AccessTokenInfo> accessTokenInfo() {
            return new LocalCall<>("v1/user/access_token_info", () -> auth.localAuthority().tokenInfo(accessToken()));
        }

        private String accessToken() {
            OAuthToken token = auth.session.tokenStore.get();
            if (token == null) {
                throw new ClientError(ClientErrorCause.TokenNotFound, "Access token not found. You must login first.");
            }
            return token.accessToken;
        }
    }

    /** Hands a call's answer, or its failure, to a (result, error) callback. */
    public static final class ResultCallback<T> implements Callback<T> {
        private final Function2<? super T, ? super Throwable, ?> callback;

        public ResultCallback(Function2<? super T, ? super Throwable, ?> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful()) {
                callback.invoke(response.body(), null);
            } else {
                callback.invoke(null, new ClientError(ClientErrorCause.Unknown, "Failed (" + response.code() + ")."));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            callback.invoke(null, t);
        }
    }
}
