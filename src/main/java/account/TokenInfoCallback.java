/*
 * Completes the login that OAuthTokenCallback started: it receives the result of the
 * access-token-info lookup and resumes the waiting coroutine once, with an Account or a failure.
 * An error becomes AccountAuthorizationException code 2 when it is an invalid grant, either itself
 * or through the value in an ExceptionWrapper's b field. On success, the account id and three
 * token values are passed to KakaoAccount.Factory.create, and a null result becomes an "Invalid
 * access token info" failure.
 */
package account;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.network.ExceptionWrapper;
import com.kakao.sdk.user.model.AccessTokenInfo;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.domain.exception.AccountAuthorizationException;

import java.util.Objects;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kakao.account.Account;
import kakao.account.KakaoAccount;

import app.logging.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;

public final class TokenInfoCallback extends Lambda implements Function2 {
    public final kotlinx.coroutines.CancellableContinuation<Account> continuation;
    public final KakaoAccountRepository authHandler;
    public final OAuthToken token;

    public TokenInfoCallback(kotlinx.coroutines.CancellableContinuation<? super Account> cancellableContinuation, KakaoAccountRepository repository, OAuthToken oAuthToken) {
        super(2);
        this.continuation = (kotlinx.coroutines.CancellableContinuation<Account>)cancellableContinuation;
        this.authHandler = repository;
        this.token = oAuthToken;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String id;
        KakaoAccount account;
        Long accountId;
        String tagPrefix;
        AccessTokenInfo accountInfo = (AccessTokenInfo)obj;
        Throwable error = (Throwable)obj2;
        Continuation continuation = this.continuation;
        if(error != null) {
            tagPrefix = GlobalApplication.tagPrefix;
            GlobalApplication.trace("f22");

            error.toString();
            KakaoAccountRepository authHandler = this.authHandler;
            // The wrapper itself is tested first and then its b value; the replacement always
            // takes the outer error's message, even when only the wrapped value matched.
            if(authHandler.isInvalidGrant(error)
                    || authHandler.isInvalidGrant(error instanceof ExceptionWrapper ? ((ExceptionWrapper)error).b : error)) {
                error = new AccountAuthorizationException(error.getMessage(), 2);
            }
            continuation.resumeWith(ResultKt.createFailure(error));
        }
        else {
            account = KakaoAccount.EMPTY;
            // A missing info object or a null a() gives a null id, which still reaches the
            // factory; for example, a() returning 12345 yields the id "12345".
            if(accountInfo == null || (accountId = accountInfo.a()) == null) {
                id = null;
            }
            else {
                id = accountId.toString();
            }
            account = KakaoAccount.Factory.create(id, this.token.a(), this.token.b().getTime(), this.token.c());
            Objects.toString(account);

            // A null account from the factory is reported with the same authorization exception
            // code as an invalid grant.
            if(account == null) {
                tagPrefix = GlobalApplication.tagPrefix;
                GlobalApplication.trace("f23");

                AppLog.error("Invalid access token info");
                continuation.resumeWith(ResultKt.createFailure(new AccountAuthorizationException("Invalid access token info", 2)));
            }
            else {
                tagPrefix = GlobalApplication.tagPrefix;
                GlobalApplication.trace("f24");
                continuation.resumeWith(account);
            }
        }
        return Unit.INSTANCE;
    }
}
