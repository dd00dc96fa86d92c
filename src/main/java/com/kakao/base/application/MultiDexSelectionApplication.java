package com.kakao.base.application;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import o.u.a;

/**
 * Implements the method {@link #attachBaseContext} to multi dex installation
 */
public class MultiDexSelectionApplication extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        // A RuntimeException from the superclass is swallowed so a.e(this) still runs.
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException ignored) {
        }
        a.e(this);
    }
}
