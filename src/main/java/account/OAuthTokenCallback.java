/*
 * Handles the (token, error) result of an OAuth login as the first of two asynchronous steps that
 * end by resuming a coroutine waiting for an Account. An error resumes it at once with a failure.
 * A token causes the encrypted value of its c() to be saved, and then an access-token-info request
 * is enqueued. TokenInfoCallback turns the result of that request into the final Account or
 * failure.
 */
package account;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.domain.exception.AccountAuthorizationException;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kakao.account.Account;

import app.prefs.AccountPreference;

import login.LoginManager;

import kotlin.ResultKt;
import kotlin.Unit;

public final class OAuthTokenCallback extends Lambda implements Function2 {
    public final kotlinx.coroutines.CancellableContinuation<Account> continuation;
    public final KakaoAccountRepository authHandler;

    public OAuthTokenCallback(kotlinx.coroutines.CancellableContinuation cancellableContinuation, KakaoAccountRepository repository) {
        super(2);
        this.continuation = cancellableContinuation;
        this.authHandler = repository;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String tagPrefix;
        OAuthToken oAuthToken = (OAuthToken)obj;
        Throwable error = (Throwable)obj2;
        kotlinx.coroutines.CancellableContinuation<Account> continuation = this.continuation;
        KakaoAccountRepository authHandler = this.authHandler;
        // Invalid-grant errors are rewrapped as AccountAuthorizationException with code 2 and keep
        // the original message; any other error is passed through unchanged.
        if(error != null) {
            tagPrefix = GlobalApplication.tagPrefix;
            GlobalApplication.trace("f19");

            error.toString();
            if(authHandler.isInvalidGrant(error)) {
                GlobalApplication.trace("f20");

                error = new AccountAuthorizationException(error.getMessage(), 2);
            }
            else {
                GlobalApplication.trace("f21");
            }
            continuation.resumeWith(ResultKt.createFailure(error));
        }
        else if(oAuthToken != null) {
            AccountPreference preferences = authHandler.preferences;
            String idToken = preferences.encryptor.encrypt(oAuthToken.c());
            // A null from the encryptor skips the write and leaves whatever idToken was stored
            // before.
            if(idToken != null) {
                preferences.putString("idToken", idToken);
            }
            LoginManager client = LoginManager.get();
            TokenInfoCallback tokenInfoCallback = new TokenInfoCallback(continuation, authHandler, oAuthToken);
            // The continuation and token travel with the callback, and this method returns before
            // the request completes.
            client.userApi.accessTokenInfo().enqueue(new LoginManager.ResultCallback<>(tokenInfoCallback));
        }
        return Unit.INSTANCE;
    }
}
