// Stand-in for the ad SDK's LifecycleHelper (com.kakao.adfit.common.lifecycle), whose class the first
// commit lacks: hands a lifecycle's events to a LifecycleListener until it disposes of them or the
// lifecycle is destroyed.
package com.kakao.adfit.common.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.kakao.adfit.util.Disposable;
import com.kakao.adfit.util.LifecycleListener;

public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    public static Disposable observe(Lifecycle lifecycle, LifecycleListener<Lifecycle.Event> listener) {
        LifecycleEventObserver[] holder = new LifecycleEventObserver[1];
        Disposable disposable = new Disposable() {
            @Override
            public void dispose() {
                if (holder[0] != null) {
                    lifecycle.removeObserver(holder[0]);
                    holder[0] = null;
                }
            }

            @Override
            public boolean isDisposed() {
                return holder[0] == null;
            }
        };
        holder[0] = (source, event) -> {
            listener.onEvent(event);
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose();
                listener.onComplete();
            }
        };
        listener.onSubscribe(disposable);
        lifecycle.addObserver(holder[0]);
        return disposable;
    }
}
