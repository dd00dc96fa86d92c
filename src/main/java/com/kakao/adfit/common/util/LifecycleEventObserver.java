/*
 * Base for observers that register with an Android Lifecycle at most once. startObserving adds the
 * observer, stopObserving removes it for good, and subclasses check isInactive before acting.
 */
package com.kakao.adfit.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LifecycleEventObserver implements LifecycleObserver {

    private final Lifecycle lifecycle;

    private boolean observing;
    private boolean destroyed;

    private LifecycleEventObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * The marker argument is ignored; subclasses pass null.
     */
    public LifecycleEventObserver(Lifecycle lifecycle, DefaultConstructorMarker marker) {
        this(lifecycle);
    }

    public final boolean isObserving() {
        return observing;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    protected final boolean isInactive() {
        return !observing || destroyed;
    }

    public final void startObserving() {
        // Once destroyed, an observer cannot be restarted.
        if (observing || destroyed) {
            return;
        }
        observing = true;
        this.lifecycle.addObserver((LifecycleObserver) this);
    }

    public final void stopObserving() {
        // Marks destroyed even if never started, so a later startObserving does nothing.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (observing) {
            this.lifecycle.removeObserver(this);
        }
    }
}
