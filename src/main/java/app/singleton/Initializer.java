/*
 * Zero-arity Kotlin lambda used as the Lazy initializer for SingletonHolder. invoke returns the
 * instance that InstanceHolder creates when its class is first loaded.
 */
package app.singleton;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class Initializer extends Lambda implements Function0 {
    public static final Initializer INSTANCE = new Initializer(0);

    public Initializer(int arity) {
        super(arity);
    }

    @Override
    public final SingletonHolder invoke() {
        return SingletonHolder.InstanceHolder.instance;
    }
}
