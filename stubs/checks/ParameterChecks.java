// Stands in for kotlin.jvm.internal.Intrinsics (Kotlin stdlib) under its renamed name checks.ParameterChecks:
// the name comes first in these calls; the member hands on to the Intrinsics member it stands for.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterChecks {
    private ParameterChecks() {
    }

    /** checkNotNullParameter */
    public static void checkNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
