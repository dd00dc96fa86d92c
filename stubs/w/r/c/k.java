// Stands in for kotlin.jvm.internal.Lambda under its older renamed name w.r.c.k: the base of compiled Kotlin
// lambdas, keeping their arity.
package w.r.c;

public abstract class k<R> extends kotlin.jvm.internal.Lambda<R> {
    public k(int arity) {
        super(arity);
    }
}
