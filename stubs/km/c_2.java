// Stands in for kotlin.jvm.internal.TypeIntrinsics (Kotlin stdlib) under its renamed name km.c_2.
package km;

import java.util.Collection;

import kotlin.jvm.internal.TypeIntrinsics;

public final class c_2 {
    private c_2() {
    }

    /** asMutableCollection */
    public static Collection a(Object collection) {
        return TypeIntrinsics.asMutableCollection(collection);
    }
}
