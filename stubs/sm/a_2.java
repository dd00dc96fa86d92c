// Stands in for kotlin.text.Charsets (Kotlin stdlib) under its renamed name sm.a_2: b is UTF_8.
package sm;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset b = Charsets.UTF_8;

    private a_2() {
    }
}
