// Stands in for the lock object of androidx.core.content.ContextCompat under its renamed name g0.a_2; the
// library keeps its lock private, and the callers read this field before their ContextCompat lookups.
package g0;

public final class a_2 {
    /** the lock the callers synchronize on around compat lookups */
    public static final Object a = new Object();

    private a_2() {
    }
}
