// Stands in for kotlin.jvm.internal.Reflection (Kotlin stdlib) under its renamed name km.a0_2.
package km;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class a0_2 {
    private a0_2() {
    }

    /** getOrCreateKotlinClass */
    public static KClass a(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
