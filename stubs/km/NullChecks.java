// Stands in for kotlin.jvm.internal.Intrinsics (Kotlin stdlib) under its renamed name km.NullChecks: the name
// comes first in these calls; each member hands on to the Intrinsics member it stands for.
package km;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    private NullChecks() {
    }

    /** checkNotNullParameter */
    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue */
    public static void checkValueNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
