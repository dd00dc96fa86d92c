// Stands in for kotlin.jvm.internal.Intrinsics (Kotlin stdlib) under its renamed name checks.ValueChecks: the name
// comes first in these calls; each member hands on to the Intrinsics member it stands for.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNullParameter */
    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
