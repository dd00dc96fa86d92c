/*
 * Gives an ad its own lifecycle that follows an outer lifecycle but can be held back. Outer events
 * feed a private registry, which is the one getLifecycle() returns. While paused, start, resume
 * and pause events reach that registry as ON_STOP. The owner starts paused, so the registry stays
 * at or below CREATED until resume() lifts it to the outer state, and pause() drops it back. After
 * destroy(), outer events are dropped and resume() and pause() do nothing.
 */
package com.kakao.adfit.nativead;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.kakao.adfit.common.lifecycle.LifecycleExtensions;
import com.kakao.adfit.util.Disposer;
import com.kakao.adfit.util.Observer;

public final class AdLifecycleOwner implements LifecycleOwner {

    private final LifecycleRegistry registry;
    private final Lifecycle contextLifecycle;
    private boolean paused;
    private boolean destroyed;

    /**
     * A context that is not a LifecycleOwner gives no outer lifecycle, so only resume(), pause()
     * and destroy() move the registry.
     */
    public AdLifecycleOwner(Context context) {
        this(context instanceof LifecycleOwner ? (LifecycleOwner) context : null);
    }

    public AdLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this(lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null);
    }

    public AdLifecycleOwner(Lifecycle lifecycle) {
        this.contextLifecycle = lifecycle;
        this.registry = new LifecycleRegistry(this);
        this.paused = true;

        if (lifecycle != null) {
            LifecycleExtensions.subscribe(lifecycle, new Observer<Lifecycle.Event>() {
                @Override
                public void onComplete() {
                    Observer.DefaultImpls.onComplete(this);
                }

                @Override
                public void onSubscribe(Disposer disposer) {
                    Observer.DefaultImpls.onSubscribe(this, disposer);
                }

                @Override
                public void onNext(final Lifecycle.Event next) {
                    // Outer events are dropped once destroy() has run.
                    if (destroyed) return;
                    // 일시정지 중에는 시작/재개/일시정지 이벤트를 정지 이벤트로 바꿔 전달
                    if (paused) {
                        switch (next) {
                            case ON_START:
                            case ON_RESUME:
                            case ON_PAUSE:
                                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                                return;
                        }
                    }
                    registry.handleLifecycleEvent(next);
                }
            });
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public void destroy() {
        if (registry.getCurrentState() != Lifecycle.State.DESTROYED) {
            paused = true;
            // Both flags are set so later resume() and pause() calls return early.
            destroyed = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    public void resume() {
        if (paused && !destroyed) {
            paused = false;
            // The registry catches up to the outer state: STARTED sends ON_START, RESUMED sends
            // ON_RESUME, and CREATED or lower sends nothing. With no outer lifecycle the target is
            // RESUMED.
            Lifecycle.State currentState = contextLifecycle != null
                    ? contextLifecycle.getCurrentState()
                    : null;
            if (currentState == null) {
                currentState = Lifecycle.State.RESUMED;
            }

            if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            } else if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }
        }
    }

    public void pause() {
        if (!paused && !destroyed) {
            paused = true;
            // A registry still at INITIALIZED or CREATED is left where it is.
            if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }
    }

}
