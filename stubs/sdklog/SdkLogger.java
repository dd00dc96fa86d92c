// Stand-in for the account SDK's logger, which no registry serves.
package sdklog;

import android.util.Log;

public final class SdkLogger {
    private static final String TAG = "AccountSdk";

    private SdkLogger() {
    }

    public static void error(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
