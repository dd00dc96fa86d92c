/*
 * An ApiCallback for Void calls that does nothing on success.
 */
package messaging;

import app.api2.ApiCallback;

public final class NoResultCallback extends ApiCallback<Void> {
  public NoResultCallback() {
  }

  @Override // app.api2.ApiCallback
  public final void onApiSuccess(Void result) {
  }
}
