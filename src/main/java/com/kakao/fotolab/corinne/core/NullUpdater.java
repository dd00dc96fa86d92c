/*
 * ParameterUpdater that never asks for an update and ignores every value after its null checks;
 * callers share the single INSTANCE.
 */
package com.kakao.fotolab.corinne.core;

import kotlin.jvm.internal.Intrinsics;

public final class NullUpdater implements ParameterUpdater {
    public static final NullUpdater INSTANCE;

    @Override
    public boolean needToUpdate() {
        return false;
    }

    @Override
    public void updateParameter(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
    }


    static {
        NullUpdater instance = new NullUpdater();
        INSTANCE = instance;
    }
}
