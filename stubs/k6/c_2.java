package k6;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The renamed name of GoogleApiAvailability as the callers use it: d is the instance.
 */
public final class c_2 {

    public static final c_2 d = new c_2();

    private final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

    /** isGooglePlayServicesAvailable. */
    public int b(android.content.Context context, int minVersionCode) {
        return availability.isGooglePlayServicesAvailable(context, minVersionCode);
    }

    /** isUserResolvableError. */
    public boolean d(int errorCode) {
        return availability.isUserResolvableError(errorCode);
    }

    /** getErrorDialog. */
    public android.app.Dialog c(android.app.Activity activity, int errorCode, int requestCode,
                                android.content.DialogInterface.OnCancelListener cancelListener) {
        return availability.getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }

    /** getErrorResolutionIntent. */
    public android.content.Intent a(android.content.Context context, int errorCode, String trackingSource) {
        return availability.getErrorResolutionIntent(context, errorCode, trackingSource);
    }

    /** showErrorNotification. */
    public void g(android.content.Context context, int errorCode, android.app.PendingIntent resolution) {
        availability.showErrorNotification(context, errorCode, resolution);
    }
}
