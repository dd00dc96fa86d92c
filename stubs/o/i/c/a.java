// Stands in for the lock object of androidx.core.content.ContextCompat (the old support-library
// ContextCompat) under its renamed name o.i.c.a; the library keeps its lock private, and the callers
// read this field before their ContextCompat lookups.
package o.i.c;

public final class a {
    /** the lock the callers touch before compat lookups */
    public static final Object a_4 = new Object();

    private a() {
    }
}
