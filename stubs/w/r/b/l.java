// Stands in for kotlin.jvm.functions.Function1 under its older renamed name w.r.b.l.
package w.r.b;

public interface l<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
