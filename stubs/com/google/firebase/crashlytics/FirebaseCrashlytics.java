// Stand-in for Firebase's FirebaseCrashlytics (com.google.firebase:firebase-crashlytics), which
// Maven Central does not serve. Nothing is sent: breadcrumbs and exceptions go to the log.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics(new CrashlyticsCore());

    public final CrashlyticsCore core;

    FirebaseCrashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        core.log(message);
    }

    public void recordException(Throwable throwable) {
        core.logException(throwable);
    }
}
