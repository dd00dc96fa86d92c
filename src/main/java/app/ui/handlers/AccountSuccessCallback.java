package app.ui.handlers;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.util.TaskUtils;

import app.api2.ApiCallback;
import tasks.DispatchRunnable;

/**
 * Hands an AccountSaveTask (kind 0) and a DispatchRunnable (kind 29, on the presenter) to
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
        TaskUtils.postBackgroundWithCancel(new AccountSaveTask(model, 0), new DispatchRunnable(29, p));
    }
}
