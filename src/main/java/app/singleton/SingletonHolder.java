/*
 * Exposes one shared instance. The first Accessor.get runs Initializer through Kotlin's lazy,
 * which loads InstanceHolder and creates the instance. Later calls return the cached value.
 */
package app.singleton;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SingletonHolder {
    public static final Lazy lazyInstance = LazyKt.lazy(Initializer.INSTANCE);

    public static final class Accessor {
        public static SingletonHolder get() {
            return (SingletonHolder) lazyInstance.getValue();
        }
    }

    public static final class InstanceHolder {
        public static final SingletonHolder instance = new SingletonHolder();
    }
}
