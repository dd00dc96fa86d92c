package app.ui.handlers;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.util.MainThreadDispatcher;

import app.api2.ApiCallback;

/**
 * Hands an AccountSaveTask (kind 0) and a reload of the presenter's model (on the main thread) to
 * TaskUtils.postBackgroundWithCancel.
 */
public final class AccountSuccessCallback extends ApiCallback {
    public final BiographyModel presenter;

    public AccountSuccessCallback(BiographyModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApiSuccess(Object result) {
        // result must be an AccountModel or the cast throws.
        AccountModel model = (AccountModel) result;
        BiographyModel p = presenter;
        MainThreadDispatcher.postBackgroundWithCancel(new AccountSaveTask(model, 0), p::fetch);
    }
}
