/*
 * Retained-scope component that keeps a cached ActivityRetainedLifecycle provider and builds
 * ComponentHolder instances, which in turn build ActivityInjector objects from the same
 * AppComponent.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.internal.DoubleCheck;

public final class ContextComponent extends ContextComponentBase {
    public final AppComponent component;
    public final dagger.internal.Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ContextComponent(AppComponent component) {
        this.component = component;
        dagger.internal.Provider<ActivityRetainedLifecycle> provider = new LifecycleProvider<>();
        // Wraps the provider only when it is not already a DoubleCheck, so it is never wrapped twice.
        this.lifecycleProvider = !(provider instanceof DoubleCheck) ? DoubleCheck.provider(provider) : provider;
    }

    public final ContextComponent self = this;

    @Override
    public ActivityRetainedLifecycle getLifecycleHolder() {
        // DoubleCheck caches the first result, so every call returns the lifecycle object made by
        // the first get().
        return lifecycleProvider.get();
    }

    @Override
    public ComponentHolder b() {
        // Each call returns a new holder, but all of them share this component's AppComponent.
        return new ComponentHolder(component, self);
    }

    public static final class LifecycleProvider<T> implements dagger.internal.Provider<T> {
        @Override
        public T get() {
            return (T) new uk.a_2();
        }
    }
}
