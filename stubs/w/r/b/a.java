// Stands in for kotlin.jvm.functions.Function0 under its older renamed name w.r.b.a.
package w.r.b;

public interface a<R> extends kotlin.jvm.functions.Function0<R> {
}
