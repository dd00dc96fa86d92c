// Stands in for kotlin.jvm.internal.TypeIntrinsics (Kotlin stdlib) under its renamed name mm.z_2.
package mm;

import java.util.Collection;

import kotlin.jvm.internal.TypeIntrinsics;

public final class z_2 {
    private z_2() {
    }

    /** asMutableCollection */
    public static Collection a(Object collection) {
        return TypeIntrinsics.asMutableCollection(collection);
    }
}
