// Stands in for kotlin.Unit under its older renamed name w.k: a is the Unit instance.
package w;

public final class k {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private k() {
    }
}
