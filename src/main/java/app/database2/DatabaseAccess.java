/*
 * Holds an SQLiteDatabase and runs a whole-table query through it, returning the rows wrapped in a
 * CursorDelegate. Equality, hashing and text form are all taken from the held database.
 */
package app.database2;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

@TargetApi(5)
public final class DatabaseAccess {
    public SQLiteDatabase database;

    public final CursorDelegate query(String table, String limitPeriod) {
        String tableName;
        if (!TextUtils.isEmpty((String)null)) {
            StringBuilder tableNameBuilder = new StringBuilder(table);
            tableNameBuilder.append(" INDEXED BY ");
            tableNameBuilder.append((String)null);

            tableName = tableNameBuilder.toString();
        } else {
            tableName = table;
        }

        // Selects every column and row of the table, not distinct, with limitPeriod used as the
        // SQL LIMIT clause. A null limit returns all rows.
        Cursor cursor = this.database.query(false, tableName, null, null, null, null, null, limitPeriod, null);
        if (cursor != null) {
            // Calling getCount makes the cursor run its query and fill its first window now,
            // rather than on the first read. The count itself is discarded.
            cursor.getCount();
        }

        CursorDelegate delegate = new CursorDelegate();
        delegate.delegate = cursor;
        return delegate;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof DatabaseAccess) {
            return this.database.equals(((DatabaseAccess)obj).database);
        }
        return this.database.equals(obj);
    }

    public final int hashCode() {
        return this.database.hashCode();
    }

    public final String toString() {
        return this.database.toString();
    }
}
