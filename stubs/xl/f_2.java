// Stands in for kotlin.ResultKt (Kotlin stdlib) under its renamed name xl.f_2.
package xl;

import kotlin.ResultKt;

public final class f_2 {
    private f_2() {
    }

    /** throwOnFailure: rethrows the exception a failed Result holds, as a resumed coroutine does */
    public static void b(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
