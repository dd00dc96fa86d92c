/*
 * ApiCallback for Void responses whose success handler does nothing.
 */
package app.di;

import app.api2.ApiCallback;

public final class VoidApiCallback extends ApiCallback<Void> {
    @Override
    public void onApiSuccess(Void data) {
    }
}
