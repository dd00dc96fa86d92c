/*
 * Wraps another ApiCallback<Void> and forwards every callback to it unchanged. On failure it also
 * clears the stored account preference.
 */
package app.api3;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;

public final class AgreementsPageApiCallback extends ApiCallback<Void> {
	public final ApiCallback<Void> delegate;

	public AgreementsPageApiCallback(ApiCallback<Void> delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Runnable getMakeErrorConfirmButtonRunnable() {
		return delegate.getMakeErrorConfirmButtonRunnable();
	}

	@Override
	public final void onApiNotSuccess(int errorCode, Object errorObj) {
		// The delegate runs first, so its failure handling still sees the account data before it
		// is cleared.
		delegate.onApiNotSuccess(errorCode, errorObj);

		// clear this account data in-case of FAILED with an ERROR.
		AccountPreference.Companion.getInstance().clear();
	}

	@Override
	public final void onApiSuccess(Void response) {
		delegate.onApiSuccess(response);
	}

	@Override
	public final void afterApiResult(int statusCode, Object result) {
		delegate.afterApiResult(statusCode, result);
	}
}
