/*
 * Turns lifecycle resume and pause events into foreground and background callbacks. A flag tracks
 * the current state, so each callback fires once per transition. Callbacks fire only between
 * startObserving and destroy.
 */
package com.kakao.adfit.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ForegroundEventObserver extends LifecycleEventObserver {

    private final Function1<LifecycleEventObserver, Unit> foregroundAction;
    private final Function1<LifecycleEventObserver, Unit> backgroundAction;
    private boolean foreground;

    public ForegroundEventObserver(
            Lifecycle lifecycle,
            Function1<? super LifecycleEventObserver, Unit> onForeground,
            Function1<? super LifecycleEventObserver, Unit> onBackground
    ) {
        super(lifecycle, null);
        this.foregroundAction = (Function1<LifecycleEventObserver, Unit>) onForeground;
        this.backgroundAction = (Function1<LifecycleEventObserver, Unit>) onBackground;
    }

    public final boolean isForeground() {
        return foreground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        // A second resume with no pause in between does not call onForeground again.
        if (isInactive() || foreground) {
            return;
        }
        foreground = true;
        this.foregroundAction.invoke(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // Background fires only after a matching foreground, so the two callbacks strictly
        // alternate.
        if (isInactive() || !foreground) {
            return;
        }
        foreground = false;
        this.backgroundAction.invoke(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Unregisters without calling onBackground, even if the flag still says foreground.
        stopObserving();
    }
}
