/*
 * Runs tasks one at a time on a single background thread and keeps at most one tracked future per
 * int key, so the newest task for a key replaces the previous one and interrupts it.
 */
package com.kakao.rensario.image.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class KeyedExecutor {
    public final ExecutorService executor;
    public final FutureMap futures;

    public KeyedExecutor() {
        executor = Executors.newSingleThreadExecutor();
        futures = new FutureMap(128);
    }

    public final void submit(int key, Runnable task) {
        Future<?> future = executor.submit(task);
        Future<?> previous = futures.put(key, future);
        if (previous != null) {
            previous.cancel(true);
        }
    }

    public final void cancel(int key) {
        Future f = futures.remove(key);
        if (f != null) {
            f.cancel(true);
        }
    }
}
