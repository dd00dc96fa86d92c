// Stand-in for the ad SDK's ContextInitializer (com.kakao.adfit.util), whose class the first commit
// lacks: keeps the application context for the SDK's parts that have none at hand.
package com.kakao.adfit.util;

import android.content.Context;

public final class ContextInitializer {
    public static final ContextInitializer INSTANCE = new ContextInitializer();

    private volatile Context applicationContext;

    private ContextInitializer() {
    }

    public void initialize(Context context) {
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
