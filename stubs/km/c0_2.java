// Stands in for kotlin.jvm.internal.TypeIntrinsics (Kotlin stdlib) under its renamed name km.c0_2.
package km;

import java.util.Map;

import kotlin.jvm.internal.TypeIntrinsics;

public final class c0_2 {
    private c0_2() {
    }

    /** asMutableMap */
    public static Map c(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }
}
