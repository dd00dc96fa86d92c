// Stand-in for the ad SDK's LifecycleBinder (com.kakao.adfit.common.lifecycle), whose class the first
// commit lacks: hands a lifecycle's events to a listener until the subscription ends or the lifecycle
// is destroyed.
package com.kakao.adfit.common.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.kakao.adfit.m.LifecycleListener;
import com.kakao.adfit.m.Subscription;

public final class LifecycleBinder {
    private LifecycleBinder() {
    }

    public static Subscription bindTo(Lifecycle lifecycle, LifecycleListener<Lifecycle.Event> listener) {
        LifecycleEventObserver[] holder = new LifecycleEventObserver[1];
        Subscription subscription = () -> {
            if (holder[0] != null) {
                lifecycle.removeObserver(holder[0]);
                holder[0] = null;
            }
        };
        holder[0] = (source, event) -> {
            listener.next(event);
            if (event == Lifecycle.Event.ON_DESTROY) {
                subscription.unsubscribe();
                listener.complete();
            }
        };
        listener.subscribe(subscription);
        lifecycle.addObserver(holder[0]);
        return subscription;
    }
}
