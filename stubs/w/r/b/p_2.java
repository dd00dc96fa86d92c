// Stands in for kotlin.jvm.functions.Function2 under its older renamed name w.r.b.p (p_2).
package w.r.b;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
