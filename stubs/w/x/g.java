// Stands in for kotlin.text.StringsKt (Kotlin stdlib) under its older renamed name w.x.g: E is split(vararg
// delimiters, ignoreCase, limit) with its default mask.
package w.x;

import java.util.List;

import kotlin.text.StringsKt;

public final class g {
    private g() {
    }

    public static List<String> E(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // each set bit of mask takes that parameter's default (ignoreCase false, limit 0)
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
