/*
 * Tracks how long the lifecycle owner stayed paused and, on resume, fires one of two callbacks
 * depending on that gap. onPause stamps the wall-clock time in pausedAt, and onResume subtracts it
 * from the current time. Gaps over an hour invoke the initial-timeout callback, gaps over ten
 * minutes invoke the refresh callback, and shorter gaps do nothing.
 */
package co.dalleno.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import callbacks.InitialTimeoutCallback;
import callbacks.RefreshTimeoutCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.time.DurationKt;
import time.Duration;
import kotlin.time.DurationUnit;

public final class BackgroundTimeoutObserver implements DefaultLifecycleObserver {

    public final Function0 onInitialTimeout;
    public final Function0 onRefreshTimeout;
    public long pausedAt;

    /**
     * Both limits are held in milliseconds: 3,600,000 for the hour and 600,000 for ten minutes.
     */
    public static final long longTimeout = Duration.inWholeMilliseconds(DurationKt.toDuration(1, DurationUnit.HOURS));
    public static final long shortTimeout = Duration.inWholeMilliseconds(DurationKt.toDuration(10, DurationUnit.MINUTES));

    public BackgroundTimeoutObserver(InitialTimeoutCallback onInitialTimeout, RefreshTimeoutCallback onRefreshTimeout) {
        Intrinsics.checkNotNullParameter(onInitialTimeout, "onInitialTimeout");
        Intrinsics.checkNotNullParameter(onRefreshTimeout, "onRefreshTimeout");
        this.onInitialTimeout = onInitialTimeout;
        this.onRefreshTimeout = onRefreshTimeout;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");

        // if onPause has never been called, no-op.
        if (pausedAt <= 0) return;
        long elapsed = System.currentTimeMillis() - pausedAt;
        // The comparisons are strict. A 30-minute gap (1,800,000 ms) passes only the short limit,
        // so only the refresh callback runs, and a gap of exactly ten minutes runs neither.
        if (elapsed > longTimeout) this.onInitialTimeout.invoke();
        else if (elapsed > shortTimeout) this.onRefreshTimeout.invoke();
    }
}
