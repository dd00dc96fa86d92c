package text;

import kotlin.text.StringsKt;

/**
 * Text comparison as the story activities use it under this name.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when both are null or hold the same text. */
    public static boolean matches(String first, String second) {
        return StringsKt.equals(first, second, false);
    }

    /** True when text ends with suffix (case-sensitive). */
    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }
}
