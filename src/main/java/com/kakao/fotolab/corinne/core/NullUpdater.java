package com.kakao.fotolab.corinne.core;

import w.r.c.j;

/**
 * Updater that never asks for updates and ignores every value, shared through INSTANCE.
 */
public final class NullUpdater implements ParameterUpdater {
    public static final NullUpdater INSTANCE;

    @Override
    public boolean needToUpdate() {
        return false;
    }

    @Override
    public void updateParameter(String key, Object value) {
        j.f(key, "key");
        j.f(value, "value");
    }


    static {
        NullUpdater instance = new NullUpdater();
        INSTANCE = instance;
    }
}
