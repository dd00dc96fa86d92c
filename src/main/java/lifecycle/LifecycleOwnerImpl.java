/*
 * Supplies a LifecycleOwner whose LifecycleRegistry is built lazily through a Kotlin Lazy that
 * wraps a no-argument factory, with the owner itself passed to the registry.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class LifecycleOwnerImpl implements LifecycleOwner {
    // Registry is created on first access
    public final Lazy lifecycleLazy = LazyKt.lazy(new LifecycleFactory());

    private final class LifecycleFactory extends Lambda implements Function0 {
        public LifecycleFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LifecycleRegistry(LifecycleOwnerImpl.this);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        // Each call returns the same registry instance; only the first call runs the factory.
        return (LifecycleRegistry) lifecycleLazy.getValue();
    }
}
