// Stand-in for the account SDK's token refresh callback, which no registry serves: stores the
// refreshed tokens (keeping the old refresh and id tokens where the answer has none) and hands them
// to the callback, or hands on the failure.
package auth;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;

import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefreshTokenCallback implements Callback<OAuthToken> {
    private final Function2<? super OAuthToken, ? super Throwable, ?> callback;
    private final OAuthToken oldToken;
    private final KakaoSdkAuth.TokenManager manager;

    public RefreshTokenCallback(Function2<? super OAuthToken, ? super Throwable, ?> callback, OAuthToken oldToken, KakaoSdkAuth.TokenManager manager) {
        this.callback = callback;
        this.oldToken = oldToken;
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
        OAuthToken answer = response.body();
        if (!response.isSuccessful() || answer == null) {
            callback.invoke(null, new ClientError(ClientErrorCause.Unknown, "No token in the answer (" + response.code() + ")."));
            return;
        }
        OAuthToken token = new OAuthToken(answer.accessToken, answer.accessTokenExpiresAt,
                answer.refreshToken != null ? answer.refreshToken : oldToken.refreshToken,
                answer.refreshToken != null ? answer.refreshTokenExpiresAt : oldToken.refreshTokenExpiresAt,
                answer.idToken != null ? answer.idToken : oldToken.idToken);
        manager.session.tokenStore.set(token);
        callback.invoke(token, null);
    }

    @Override
    public void onFailure(Call<OAuthToken> call, Throwable t) {
        callback.invoke(null, t);
    }
}
