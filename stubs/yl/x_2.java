// Stands in for kotlin.collections.IndexingIterator (Kotlin stdlib) under its renamed name yl.x_2: b is the
// wrapped iterator (the callers read it); next() pairs each item with its index in a yl.v_2.
package yl;

import java.util.Iterator;

public final class x_2<T> implements Iterator<v_2<T>> {
    public final Iterator<? extends T> b;
    private int index;

    public x_2(Iterator<? extends T> iterator) {
        this.b = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.b.hasNext();
    }

    @Override
    public v_2<T> next() {
        int i = this.index;
        this.index = i + 1;
        if (i < 0) {
            throw new ArithmeticException("Index overflow has happened.");
        }
        return new v_2<T>(i, this.b.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
