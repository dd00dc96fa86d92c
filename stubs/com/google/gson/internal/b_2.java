// Stands in for kotlin.time.DurationKt (the Int.toDuration(DurationUnit) extension), merged by the shrinker
// under the renamed name com.google.gson.internal.b_2. The Duration value class reaches Java as its raw long,
// which time.Duration reads back.
package com.google.gson.internal;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class b_2 {
    private b_2() {
    }

    /** {@code value.toDuration(unit)}: the raw long of kotlin.time.Duration. */
    public static long C(int value, DurationUnit unit) {
        return DurationKt.toDuration(value, unit);
    }
}
