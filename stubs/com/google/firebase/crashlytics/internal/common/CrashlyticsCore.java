// Stand-in for Firebase Crashlytics' CrashlyticsCore (com.google.firebase:firebase-crashlytics),
// which Maven Central does not serve. Nothing is sent: breadcrumbs and exceptions go to the log.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "FirebaseCrashlytics";

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
