// Stand-in for the ad SDK's ConnectionUtils (com.kakao.adfit.m), whose class the first commit lacks.
package com.kakao.adfit.m;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectionUtils {
    private ConnectionUtils() {
    }

    /** Whether the system restricts this app's background data (data saver on, app not allowed). */
    public static boolean isNetworkRestricted(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager != null && manager.isActiveNetworkMetered()
                    && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        } catch (Exception e) {
            return false;
        }
    }
}
