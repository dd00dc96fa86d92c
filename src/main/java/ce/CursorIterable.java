/*
 * Adapts a cursor to Iterable so it can feed an Observable. Every element is the cursor itself,
 * positioned on the next row: hasNext moves it with moveToNext, and next returns it unchanged.
 */
package ce;

import android.database.Cursor;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class CursorIterable implements Iterable<Cursor>, KMappedMarker {
    public final Cursor cursor;

    public CursorIterable(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final Iterator<Cursor> iterator() {
        return new CursorIterator(this.cursor);
    }

    public static final class CursorIterator implements Iterator, KMappedMarker {

        public final Cursor cursor;

        public CursorIterator(Cursor cursor) {
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            this.cursor = cursor;
        }

        @Override
        public final boolean hasNext() {
            // Each call moves the cursor one row, so hasNext must be called exactly once before
            // each next. A closed cursor ends the iteration.
            return this.cursor.isClosed() == false && this.cursor.moveToNext();
        }

        @Override
        public final Object next() {
            return this.cursor;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
