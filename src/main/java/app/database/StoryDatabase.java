/*
 * Opens the app's SQLite file as a process-wide singleton and hands DAOs a wrapped writable
 * connection. getInstance builds the helper on first use and registers it as a Disposable.
 * dispose() then closes the connection and clears the singleton, so the next getInstance starts
 * over. Schema creation and upgrade both read SQL scripts from raw resources, split them on
 * semicolons and execute one statement at a time. getDatabase reuses one wrapper while its
 * connection is open and builds a new one otherwise.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import cache.EmoticonCache;
import io.IoUtils;
import ob.Disposable;
import app.logging.AppLog;

public final class StoryDatabase
        extends SQLiteOpenHelper
        implements Disposable {
    public static volatile StoryDatabase instance;

    public Context context;
    public EmoticonCache database;

    /**
     * Get singleton instance.
     *
     * @return singleton StoryDatabase instance
     */
    public static synchronized StoryDatabase getInstance() {
        // The method is synchronized and the field is volatile, so one helper is built even when
        // threads race on first use.
        if (instance == null) {
            GlobalApplication application = GlobalApplication.Companion.getInstance();
            StoryDatabase storyDatabase = new StoryDatabase(application,
                    "kakao_story.db",
                    null,
                    4);
            // Setting context after construction is early enough: SQLiteOpenHelper opens the file
            // only on the first getWritableDatabase, which is what invokes onCreate or onUpgrade.
            storyDatabase.context = application;
            instance = storyDatabase;
            GlobalApplication.Companion.getInstance().addDisposable(instance);
        }

        return instance;
    }

    public StoryDatabase(final Context context,
                         final String name,
                         final SQLiteDatabase.CursorFactory factory,
                         final int version) {
        super(context, name, factory, version);
    }

    public final EmoticonCache getDatabase() {
        // database reference will be used by more than just one DAO instance.
        if (database == null || ((SQLiteDatabase) database.db).isOpen() == false) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            database = new EmoticonCache(8, writableDatabase);
        }
        return database;
    }

    @Override
    public final synchronized void close() {
        super.close();
        try {
            ((SQLiteDatabase) database.db).close();
            database = null;
        } catch (final Exception ignored) {
        }
    }

    /**
     * dispose the SQL resources and singleton instance.
     */
    @Override
    public final void dispose() {
        try {
            close();
        } catch (final Exception ignored) {
        } finally {
            database = null;
            instance = null;
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        try {
            final String statement = IoUtils.readAll(context.getResources().openRawResource(R.raw.database));
            // Splitting on ';' requires that no statement carry a semicolon of its own, such as in
            // a string literal or trigger body. Blank pieces, like the one after the final
            // semicolon, are skipped.
            for (final String s : statement.split(";")) {
                final String _s = s.trim();
                if (_s.equals("") == false) {
                    db.execSQL(_s);
                }
            }
        } catch (final Exception e) {
            final String tag = AppLog.config.tag;
            final String stringTrace = Log.getStackTraceString(e);
            if (AppLog.config.isLoggable(Log.ERROR)) {
                AppLog.log(Log.ERROR, tag,
                        "Cound not create the database table according to the SQL statement [ kakao_story.db ].\n" + stringTrace);
            }
            // Rethrowing aborts the open, and SQLiteOpenHelper rolls back the transaction it wraps
            // around onCreate, so no half-built schema is kept.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Old versions 1, 2 and 3 fall through to the same script, so an upgrade to version 4 from
        // any of them applies it once; other old versions change nothing.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                try {

                    final String statement = IoUtils.readAll(context.getResources().openRawResource(R.raw.db_upgrade_from_2));

                    for (String s : statement.split(";")) {
                        s = s.trim();
                        if (s.equals("") == false) {
                            db.execSQL(s);
                        }
                    }
                } catch (final Exception e) {
                    final String tag = AppLog.config.tag;
                    final String stringTrace = Log.getStackTraceString(e);
                    if (AppLog.config.isLoggable(Log.ERROR)) {
                        AppLog.log(Log.ERROR, tag,
                                "Could not create the database table according to the SQL statement [ kakao_story.db ].\n" + stringTrace);
                    }
                    throw new RuntimeException(e);
                }
                break;
            default:
                break;
        }
    }
}
