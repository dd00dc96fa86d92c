// Stands in for kotlin.Pair (Kotlin stdlib) under its older renamed name w.e: b_5 is first, c is
// second.
package w;

import java.io.Serializable;

public final class e<A, B> implements Serializable {
    public final A b_5;
    public final B c;

    public e(A first, B second) {
        this.b_5 = first;
        this.c = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof e)) {
            return false;
        }
        e<?, ?> pair = (e<?, ?>) other;
        return java.util.Objects.equals(b_5, pair.b_5) && java.util.Objects.equals(c, pair.c);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(b_5) * 31 + java.util.Objects.hashCode(c);
    }

    @Override
    public String toString() {
        return "(" + b_5 + ", " + c + ")";
    }
}
