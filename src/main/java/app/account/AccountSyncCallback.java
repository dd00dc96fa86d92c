/*
 * Wraps a callback for an account model. Failures go straight to the delegate. A successful result
 * is handed to a background dispatch together with the delegate.
 */
package app.account;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.util.MainThreadDispatcher;

import app.api2.ApiCallback;
import app.tasks.DispatchRunnable;
import app.profile.setting.AccountSyncRunnable;

public final class AccountSyncCallback extends ApiCallback {
    public final ApiCallback<AccountModel> delegate;

    public AccountSyncCallback(final ApiCallback<AccountModel> delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void onApiNotSuccess(final int apiErrorCode,
                                      final Object obj) {
        this.delegate.onApiNotSuccess(apiErrorCode, obj);
    }

    @Override
    public final void onApiSuccess(final Object obj) {
        // The result is cast to AccountModel, so any other success type fails here with
        // ClassCastException.
        final AccountModel model = (AccountModel) obj;
        // Gives the dispatcher an AccountSyncRunnable for the model and a DispatchRunnable that
        // holds the delegate and the model, both with code 11. The delegate's success method is
        // not called directly here.
        MainThreadDispatcher.postBackgroundWithCancel(new AccountSyncRunnable(model, 0xb),
                new DispatchRunnable(this.delegate, 0xb, model));
    }
}
