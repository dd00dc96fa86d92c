/*
 * Wraps another Cursor and forwards nearly every call to it unchanged, so reads, moves, observers
 * and closing all act on the wrapped cursor. Three methods answer locally instead of forwarding:
 * getNotificationUri, getType and setExtras. The wrapped cursor goes into a public field after
 * construction, and DatabaseAccess.query fills it with the result of its table query.
 */
package app.database2;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class CursorDelegate implements Cursor {
    /**
     * Wrapped cursor, assigned from outside after construction. Every forwarding method
     * dereferences it, so it must be set before the first call.
     */
    public android.database.Cursor delegate;

    /**
     * Always answers null, even after setNotificationUri has forwarded a URI to the wrapped
     * cursor, so that URI cannot be read back through this wrapper.
     */
    public final Uri getNotificationUri() {
        return null;
    }

    /**
     * Reports 0 for every column, which is the value Cursor defines as FIELD_TYPE_NULL. The
     * wrapped cursor's real column types are not consulted, so callers that branch on type see
     * every column as null-typed.
     */
    public final int getType(int column) {
        return 0;
    }

    /**
     * Ignores the bundle and does not pass it on, so getExtras still returns whatever the wrapped
     * cursor holds.
     */
    public final void setExtras(Bundle extras) {
    }

    /**
     * Closing the wrapper closes the wrapped cursor, and isClosed then reports the wrapped
     * cursor's state.
     */
    public final void close() {
        this.delegate.close();
    }

    public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        this.delegate.copyStringToBuffer(columnIndex, buffer);
    }

    public final void deactivate() {
        this.delegate.deactivate();
    }

    public final byte[] getBlob(int columnIndex) {
        return this.delegate.getBlob(columnIndex);
    }

    public final int getColumnCount() {
        return this.delegate.getColumnCount();
    }

    public final int getColumnIndex(String columnName) {
        return this.delegate.getColumnIndex(columnName);
    }

    public final int getColumnIndexOrThrow(String columnName) {
        return this.delegate.getColumnIndexOrThrow(columnName);
    }

    public final String getColumnName(int columnIndex) {
        return this.delegate.getColumnName(columnIndex);
    }

    public final String[] getColumnNames() {
        return this.delegate.getColumnNames();
    }

    public final int getCount() {
        return this.delegate.getCount();
    }

    public final double getDouble(int columnIndex) {
        return this.delegate.getDouble(columnIndex);
    }

    public final Bundle getExtras() {
        return this.delegate.getExtras();
    }

    public final float getFloat(int columnIndex) {
        return this.delegate.getFloat(columnIndex);
    }

    public final int getInt(int columnIndex) {
        return this.delegate.getInt(columnIndex);
    }

    public final long getLong(int columnIndex) {
        return this.delegate.getLong(columnIndex);
    }

    public final int getPosition() {
        return this.delegate.getPosition();
    }

    public final short getShort(int columnIndex) {
        return this.delegate.getShort(columnIndex);
    }

    public final String getString(int columnIndex) {
        return this.delegate.getString(columnIndex);
    }

    public final boolean getWantsAllOnMoveCalls() {
        return this.delegate.getWantsAllOnMoveCalls();
    }

    public final boolean isAfterLast() {
        return this.delegate.isAfterLast();
    }

    public final boolean isBeforeFirst() {
        return this.delegate.isBeforeFirst();
    }

    public final boolean isClosed() {
        return this.delegate.isClosed();
    }

    public final boolean isFirst() {
        return this.delegate.isFirst();
    }

    public final boolean isLast() {
        return this.delegate.isLast();
    }

    public final boolean isNull(int columnIndex) {
        return this.delegate.isNull(columnIndex);
    }

    /**
     * The offset is relative to the wrapped cursor's current position. The wrapper has no position
     * of its own, so moves made through either object affect both.
     */
    public final boolean move(int offset) {
        return this.delegate.move(offset);
    }

    public final boolean moveToFirst() {
        return this.delegate.moveToFirst();
    }

    public final boolean moveToLast() {
        return this.delegate.moveToLast();
    }

    public final boolean moveToNext() {
        return this.delegate.moveToNext();
    }

    public final boolean moveToPosition(int position) {
        return this.delegate.moveToPosition(position);
    }

    public final boolean moveToPrevious() {
        return this.delegate.moveToPrevious();
    }

    /**
     * Observers are attached to the wrapped cursor itself, so its change notifications reach them
     * directly.
     */
    public final void registerContentObserver(ContentObserver observer) {
        this.delegate.registerContentObserver(observer);
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        this.delegate.registerDataSetObserver(observer);
    }

    public final boolean requery() {
        return this.delegate.requery();
    }

    public final Bundle respond(Bundle extras) {
        return this.delegate.respond(extras);
    }

    public final void setNotificationUri(ContentResolver cr, Uri uri) {
        this.delegate.setNotificationUri(cr, uri);
    }

    public final void unregisterContentObserver(ContentObserver observer) {
        this.delegate.unregisterContentObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.delegate.unregisterDataSetObserver(observer);
    }
}
