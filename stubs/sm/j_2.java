// Stands in for kotlin.text.StringsKt (Kotlin stdlib) under its renamed name sm.j_2.
package sm;

import kotlin.text.StringsKt;

public final class j_2 {
    private j_2() {
    }

    /** toLongOrNull */
    public static Long m1(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
