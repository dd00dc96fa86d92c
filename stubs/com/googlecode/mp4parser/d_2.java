package com.googlecode.mp4parser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A renamed process-wide handler registry as CommonUtilsKt.registerEventHandler uses it: a() is
 * the shared instance and b(handler) adds a handler to it once.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final List<Object> handlers = new CopyOnWriteArrayList<>();

    private d_2() {
    }

    /** The shared instance. */
    public static d_2 a() {
        return INSTANCE;
    }

    /** Registers the handler with the shared instance; a handler already registered is kept once. */
    public static void b(Object handler) {
        if (handler != null && !INSTANCE.handlers.contains(handler)) {
            INSTANCE.handlers.add(handler);
        }
    }
}
