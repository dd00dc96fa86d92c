// Stands in for kotlinx.coroutines.GlobalScope (kotlinx-coroutines) under its renamed name um.a1_2: b is
// GlobalScope.INSTANCE.
package um;

import kotlinx.coroutines.GlobalScope;

public final class a1_2 {
    public static final GlobalScope b = GlobalScope.INSTANCE;

    private a1_2() {
    }
}
