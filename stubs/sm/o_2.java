// Stands in for kotlin.text.StringsKt (Kotlin stdlib) under its renamed name sm.o_2: each member hands on
// to the StringsKt function it stands for.
package sm;

import java.util.List;

import kotlin.text.StringsKt;

public final class o_2 {
    private o_2() {
    }

    /** contains(text, other, ignoreCase) */
    public static boolean w1(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** split(text, delimiters) with ignoreCase = false and no limit */
    public static List<String> M1(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** indexOf(text, string) with its defaults (startIndex 0, ignoreCase false) as the mask says */
    public static int F1(CharSequence text, String string, int defaultsMask) {
        return StringsKt.indexOf(text, string, 0, false);
    }
}
