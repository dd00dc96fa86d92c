// Stands in for kotlin.text.StringsKt (Kotlin stdlib) under its renamed name sm.k_2: each member hands on
// to the StringsKt function it stands for.
package sm;

import kotlin.text.StringsKt;

public final class k_2 {
    private k_2() {
    }

    /** isBlank */
    public static boolean Y(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** equals(a, b, ignoreCase = false) */
    public static boolean p1(String first, String second) {
        return StringsKt.equals(first, second, false);
    }

    /** replace(text, oldValue, newValue, ignoreCase) */
    public static String s1(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** startsWith(text, prefix, ignoreCase) */
    public static boolean v1(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
