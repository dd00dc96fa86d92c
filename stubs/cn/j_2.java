// Stands in for kotlin.jvm.internal.Intrinsics (Kotlin stdlib) under its renamed name cn.j_2:
// a(first, second) is areEqual and hands on to Intrinsics.
package cn;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
