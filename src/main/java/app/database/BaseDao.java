/*
 * Base for table DAOs: subclasses name a table and convert between a model and a row, while the
 * shared code runs the SQL off the calling thread. Each operation fills a task's public fields and
 * hands it to the DAO's single-thread executor. The task's run() calls call() against the
 * connection from StoryDatabase.getInstance().getDatabase(). The result goes to a ResultCallback,
 * posted to the main thread when the task was built there and run on the executor thread
 * otherwise. getInstance caches one DAO per class in the static map, built through its no-argument
 * constructor.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cache.EmoticonCache;
import app.logging.AppLog;
import lib.app.common.thread.NamedThreadFactory;

/**
 * <p/>
 * NOTE: The SQLite isn't thread safe.
 * All read and write commands are processed asynchronously through an ExecutorService which only has a single thread.
 * <p/>
 */
public abstract class BaseDao<E> {
    /**
     * use singleton instances (of DAOs).
     */
    public static final HashMap<Class<?>, BaseDao<?>> instances = new HashMap<Class<?>, BaseDao<?>>();

    /**
     * use the ExecutorService to serialize the execution order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("DAOThreads"));

    /**
     * table name.
     *
     * @return table name
     */
    public abstract String getTableName();

    /**
     * converts a model into ContentValues.
     *
     * @param model model to convert
     * @return a ContentValues of the given model
     */
    public abstract ContentValues toContentValues(E model);

    /**
     * make up the model data class.
     *
     * @param cursor cursor resulted from SQL, the current row
     * @return model data
     */
    public abstract E fromCursor(Cursor cursor);

    /**
     * get model DAO instance. Singleton.
     *
     * @param clazz DAO class
     * @param <T>   DAO type
     * @return DAO instance
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseDao<?>> T getInstance(Class<T> clazz) {
        // Lookup and creation both happen under the lock on the map, so threads racing for the
        // same class share one instance. If the class has no no-argument constructor, or it
        // throws, the exception is logged, nothing is cached and null is returned; a later call
        // tries again.
        T _instance;
        synchronized (instances) {
            _instance = (T) instances.get(clazz);
            if (_instance == null) {
                // first initialization
                try {
                    Constructor<T> constructor = clazz.getDeclaredConstructor();
                    // Lets a DAO keep a private constructor, as FriendDao does, and still be built
                    // here.
                    constructor.setAccessible(true);
                    _instance = constructor.newInstance();

                    // put the DAO to the singleton
                    instances.put(clazz, _instance);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        }
        return _instance;
    }

    /**
     * Queues the delete and returns at once; the callback later gets the count from
     * SQLiteDatabase.delete. A null whereClause deletes every row. No arguments are bound, so the
     * clause cannot rely on ? placeholders.
     */
    public final void deleteWhere(String whereClause, ResultCallback<Integer> callback) {
        String tableName = getTableName();
        DeleteTask deleteTask = new DeleteTask(callback);
        deleteTask.table = tableName;
        deleteTask.whereClause = whereClause;
        deleteTask.whereArgs = null;
        // The executor is an instance field, so tasks are ordered per DAO instance, not across
        // DAOs.
        executor.execute(deleteTask);
    }

    /**
     * Runs a raw SELECT and maps each row through dao.fromCursor; dao, sql and selectionArgs must
     * be set before the task is executed.
     */
    public final static class QueryTask<E> extends AsyncTask<List<E>> {
        public BaseDao<E> dao;
        public String sql;
        public String[] selectionArgs;

        public QueryTask(ResultCallback<List<E>> callback) {
            super(callback);
        }

        @Override
        public final List<E> call() {
            StoryDatabase database = StoryDatabase.getInstance();
            BaseDao<E> dao = this.dao;
            String sql = this.sql;
            String[] selectionArgs = this.selectionArgs;

            ArrayList<E> collector = new ArrayList<E>();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = (SQLiteDatabase) database.getDatabase().db;
                cursor = db.rawQuery(sql, selectionArgs);
                // moveToFirst is false for an empty result, which yields an empty list rather than
                // null; three matching rows give three models in cursor order.
                if (cursor.moveToFirst()) {
                    do {
                        E datum = dao.fromCursor(cursor);
                        collector.add(datum);
                    } while (cursor.moveToNext());
                }
            } finally {
                // Closing in finally releases the cursor even when fromCursor throws; the
                // exception then reaches run().
                if (cursor != null) {
                    cursor.close();
                }
            }

            return collector;
        }
    }

    public final static class DeleteTask extends AsyncTask<Integer> {
        public String table;
        public String whereClause;
        public String[] whereArgs;

        public DeleteTask(ResultCallback<Integer> callback) {
            super(callback);
        }

        @Override
        public final Integer call() {
            StoryDatabase database = StoryDatabase.getInstance();
            SQLiteDatabase db = (SQLiteDatabase) database.getDatabase().db;
            return db.delete(table, whereClause, whereArgs);
        }
    }

    /**
     * Writes every item in one transaction, by insert or replace according to option. The task has
     * no callback, so run() discards the returned true.
     */
    public final static class BatchInsertTask<E> extends AsyncTask<Boolean> {
        public enum BatchOption {
            INSERT, REPLACE
        }

        public final BaseDao<E> dao;
        public final String table;
        public final List<E> items;
        public final BatchOption option;

        @SuppressWarnings("unchecked")
        public BatchInsertTask(FriendDao dao, String table, final List<E> items, BatchOption option) {
            super(null);
            this.dao = (BaseDao<E>) dao;
            this.table = table;
            this.items = items;
            this.option = option;
        }

        @Override
        public final Boolean call() {
            StoryDatabase database = StoryDatabase.getInstance();
            EmoticonCache cache = database.getDatabase();
            SQLiteDatabase db = (SQLiteDatabase) cache.db;
            // If any step throws, endTransaction runs without setTransactionSuccessful and the
            // whole batch is rolled back.
            db.beginTransaction();
            try {
                for (E item : items) {
                    if (option == BatchOption.INSERT) {
                        ContentValues values = dao.toContentValues(item);
                        db.insert(table, null, values);
                    } else if (option == BatchOption.REPLACE) {
                        ContentValues values = dao.toContentValues(item);
                        db.replace(table, null, values);
                    } else {
                        // Reached only when option is null, since the enum has two values.
                        throw new IllegalStateException("batchOption is not defined.");
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        }
    }

    /**
     * Asynchronous task base class for simple sequential execution.
     */
    public static abstract class AsyncTask<T> implements Runnable {
        public ResultCallback<T> callback;
        public Handler handler;

        /**
         * @param callback a type-safe callback
         */
        public AsyncTask(ResultCallback<T> callback) {
            this.callback = callback;

            // The handler exists only when the task is constructed on the main thread. Otherwise
            // it stays null, and the callback runs directly on the executor thread.
            Looper myLooper = Looper.myLooper();
            if (myLooper != null && myLooper.equals(Looper.getMainLooper())) {
                this.handler = new Handler();
            }
        }

        @Override
        public final void run() {
            try {
                T result = call();
                if (callback != null) {
                    if (handler != null) {
                        handler.post(new CallbackRunner(callback, result, null));
                    } else {
                        callback.onResult(result);
                    }
                }
            } catch (Exception e) {
                // Any exception from call() reaches the callback as a null result; neither path
                // hands over the exception itself.
                if (callback != null) {
                    if (handler != null) {
                        handler.post(new CallbackRunner(callback, null, e));
                    } else {
                        callback.onResult(null);
                    }
                }
            } finally {
                this.callback = null;
                this.handler = null;
            }
        }

        /**
         * Your asynchronous task.
         *
         * @return result object passed to the callback.
         */
        public abstract T call();
    }


}
