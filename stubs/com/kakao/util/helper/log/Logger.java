// Stands in for com.kakao.util.helper.log.Logger of the account SDK's util module (not served by
// Maven Central): the called members write to android.util.Log.
package com.kakao.util.helper.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "KakaoSDK";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
