// Stands in for kotlin.collections.IndexedValue (Kotlin stdlib) under its renamed name yl.v_2: a is the
// index, b the value (the callers read the fields).
package yl;

import java.util.Objects;

public final class v_2<T> {
    public final int a;
    public final T b;

    public v_2(int index, T value) {
        this.a = index;
        this.b = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof v_2)) {
            return false;
        }
        v_2<?> that = (v_2<?>) other;
        return this.a == that.a && Objects.equals(this.b, that.b);
    }

    @Override
    public int hashCode() {
        return this.a * 31 + (this.b == null ? 0 : this.b.hashCode());
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + this.a + ", value=" + this.b + ")";
    }
}
