/*
 * API callback that ignores a successful result after casting it to Void.
 */
package app.voidcallback;

import app.api2.ApiCallback;

public final class VoidSuccessListener extends ApiCallback {
    @Override
    public void onApiSuccess(Object any) {
        Void aVoid = (Void) any;
    }
}
