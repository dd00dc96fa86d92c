// Stand-in for the ad SDK's LifecycleExtensions (com.kakao.adfit.common.lifecycle), whose class the
// first commit lacks: hands a lifecycle's events to an Observer until it disposes of them or the
// lifecycle is destroyed.
package com.kakao.adfit.common.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.kakao.adfit.util.Disposable;
import com.kakao.adfit.util.Observer;

public final class LifecycleExtensions {
    private LifecycleExtensions() {
    }

    public static Disposable subscribe(Lifecycle lifecycle, Observer<Lifecycle.Event> observer) {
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
            observer.onNext(event);
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose();
                observer.onComplete();
            }
        };
        observer.onSubscribe(disposable);
        lifecycle.addObserver(holder[0]);
        return disposable;
    }
}
