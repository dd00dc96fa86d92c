// Stands in for kotlin.text.StringsKt (Kotlin stdlib) as the files under sm.StringUtils name it.
package sm;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /** equals(a, b, ignoreCase = false): both null, or the same text */
    public static boolean equalsText(String first, String second) {
        return StringsKt.equals(first, second, false);
    }
}
