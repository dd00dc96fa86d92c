// Stands in for kotlin.Unit (Kotlin stdlib) under its renamed name xl.i_2: a is Unit.INSTANCE. Where the
// files use the name as a type, they name kotlin.Unit itself.
package xl;

import kotlin.Unit;

public final class i_2 {
    public static final Unit a = Unit.INSTANCE;

    private i_2() {
    }
}
