// Stand-in for the account SDK's callback of the talk app's sign-in, which no registry serves:
// turns the authorization code into tokens (with the PKCE code verifier) and hands them on.
package login;

import auth.KakaoSdkLogin;

import com.kakao.sdk.auth.model.OAuthToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TalkAuthCodeCallback implements Function2<String, Throwable, Unit> {
    private final Function2<? super OAuthToken, ? super Throwable, Unit> callback;
    private final String codeVerifier;

    public TalkAuthCodeCallback(Function2<? super OAuthToken, ? super Throwable, Unit> callback, String codeVerifier) {
        this.callback = callback;
        this.codeVerifier = codeVerifier;
    }

    @Override
    public Unit invoke(String code, Throwable error) {
        if (code != null) {
            KakaoSdkLogin.issueAccessToken(code, codeVerifier, callback);
        } else {
            callback.invoke(null, error);
        }
        return Unit.INSTANCE;
    }
}
