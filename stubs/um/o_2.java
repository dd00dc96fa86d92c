// Stands in for kotlin.text.StringsKt (Kotlin stdlib) under its renamed name um.o_2.
package um;

import kotlin.text.StringsKt;

public final class o_2 {
    private o_2() {
    }

    /** trim */
    public static CharSequence I0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
