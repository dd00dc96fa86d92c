/*
 * Runs a callback once when the observed lifecycle is destroyed, then unregisters itself; it does
 * nothing until startObserving has been called.
 */
package com.kakao.adfit.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DestroyEventObserver extends LifecycleEventObserver {

    private final Function1<LifecycleEventObserver, Unit> destroyAction;

    public DestroyEventObserver(Lifecycle lifecycle, Function1<? super LifecycleEventObserver, Unit> onDestroy) {
        super(lifecycle, null);
        this.destroyAction = (Function1<LifecycleEventObserver, Unit>) onDestroy;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Skips when never started or already stopped, so the action runs at most once.
        if (isInactive()) {
            return;
        }
        this.destroyAction.invoke(this);
        stopObserving();
    }
}
