/*
 * Declares the authentication contract; methods that take a Continuation and return Object are
 * Kotlin suspend functions seen from Java, covering token lookup, token or code login and session
 * requests.
 */
package account;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kakao.account.Account;

public interface AuthService {
    public Object getAccessToken(Continuation<? super String> continuation);

    public abstract Account getAccount();

    public abstract Object loginWithToken(Continuation<? super Unit> continuation);

    public Object loginWithCode(String code, Continuation<? super Unit> continuation);

    public Object requestSession(Continuation continuation);

    public void startLogin(Context context, boolean flag);
}
