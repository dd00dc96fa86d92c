// Stand-in for the account SDK's logout callback, which no registry serves: whatever the server
// answers, the stored tokens are cleared; then the callback gets null, or the failure.
package login;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginApiCallback<T> implements Callback<T> {
    private final LoginManager manager;
    private final Function1<? super Throwable, ?> callback;

    public LoginApiCallback(LoginManager manager, Function1<? super Throwable, ?> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        manager.tokenManager.session.tokenStore.clear();
        callback.invoke(null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        manager.tokenManager.session.tokenStore.clear();
        callback.invoke(t);
    }
}
