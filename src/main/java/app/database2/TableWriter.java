/*
 * Writes a model's row into a named table. It first tries a plain insert, and when a constraint
 * such as a unique key rejects it, it updates the existing row chosen by the subclass's
 * buildWhereClause instead.
 */
package app.database2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;

public abstract class TableWriter<T> {
    public final String tableName;

    public TableWriter(String tableName) {
        this.tableName = tableName;
    }

    public abstract String buildWhereClause(T model);

    public final void upsert(T model, ContentValues cv) {
        String table = this.tableName;
        try {
            DatabaseAccess holder = EmoticonDatabase.getInstance().holder;
            holder.database.insertOrThrow(table, null, cv);
        } catch (SQLiteConstraintException e) {
            DatabaseAccess holder = EmoticonDatabase.getInstance().holder;
            String where = buildWhereClause(model);
            // No selection arguments are passed, so the where clause must carry its values inline.
            holder.database.update(table, cv, where, null);
        }
    }
}
