/*
 * Maps LocalCacheModel key, value and creation-time triples to rows of the local_cache table, and
 * offers a bulk clear. It keeps the default public constructor, which BaseDao.getInstance also
 * accepts.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.kakao.story.data.model.LocalCacheModel;

import app.di.ReleaseLatchTask;

public final class LocalCacheDao extends BaseDao<LocalCacheModel> {
    public final Object lock = new Object();

    public static final int TABLE_VERSION = 0;

    @Override
    public final String getTableName() {
        return "local_cache";
    }

    @Override
    public final ContentValues toContentValues(final LocalCacheModel model) {
        final ContentValues values = new ContentValues();

        values.put("key", model.getKey());
        values.put("value", model.getValue());
        values.put("created_at", model.getCreatedAt());

        return values;
    }

    @Override
    public final LocalCacheModel fromCursor(final Cursor cursor) {

        final String key = cursor.getString(cursor.getColumnIndex("key"));
        final String value = cursor.getString(cursor.getColumnIndex("value"));
        final long createdAt = cursor.getLong(cursor.getColumnIndex("created_at"));

        return new LocalCacheModel(key, value, createdAt);
    }

    /**
     * delete all the records asynchronously, then run the continuation.
     */
    public final void deleteAll(final Runnable continuation) {
        synchronized (lock) {
        }
        // A null where clause deletes every row on this DAO's executor, and the continuation runs
        // afterwards whatever the count. The continuation must be a ReleaseLatchTask, or the cast
        // throws ClassCastException before anything is queued.
        deleteWhere(null, new RunnableCallbackAdapter((ReleaseLatchTask) continuation));
    }
}
