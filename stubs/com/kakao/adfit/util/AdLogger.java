// Stand-in for the ad SDK's logger (com.kakao.adfit.util.AdLogger), whose class the first commit
// lacks: writes the SDK's log lines to the Android log under the tag "AdFit".
package com.kakao.adfit.util;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "AdFit";

    private AdLogger() {
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
