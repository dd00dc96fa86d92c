// Stands in for a renamed helper class; x(entryPoint, component) is Hilt's EntryPoints.get.
package a6;

import dagger.hilt.EntryPoints;

public final class j_2 {
    public static <T> T x(Class<T> entryPoint, Object component) {
        return EntryPoints.get(component, entryPoint);
    }

    /** Kotlin's roundToInt (kotlin.math), under its renamed name. */
    public static int U(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
