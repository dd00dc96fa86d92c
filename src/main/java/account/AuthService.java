package account;

import android.content.Context;

import kotlin.coroutines.Continuation;

import kakao.account.Account;

/**
 * Methods taking a continuation are suspending calls: they return a result directly or resume the
 * continuation later.
 */
public interface AuthService {
    public Object getAccessToken(Continuation<? super String> continuation);

    public abstract Account getAccount();

    public abstract Object loginWithToken(TokenLoginContinuation continuation);

    public Object loginWithCode(String code, CodeLoginContinuation continuation);

    public Object requestSession(dm.c_2 continuation);

    public void startLogin(Context context, boolean flag);
}
