// Stands in for kotlin.collections.IndexedValue (Kotlin stdlib) as yl.IndexedValue: the callers read the
// index and value fields.
package yl;

import java.util.Objects;

public final class IndexedValue<T> {
    public final int index;
    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndexedValue)) {
            return false;
        }
        IndexedValue<?> that = (IndexedValue<?>) other;
        return this.index == that.index && Objects.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return this.index * 31 + (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
