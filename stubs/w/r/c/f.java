// Stands in for kotlin.jvm.internal.DefaultConstructorMarker under its older renamed name w.r.c.f: the extra
// parameter type of synthetic default-argument constructors (always passed null).
package w.r.c;

public final class f {
    private f() {
    }
}
