/*
 * Builds and upgrades the database schema. onCreate runs createSchema, which splits the stored
 * schema text into CREATE statements, executes them and writes schemaVersion as the single row of
 * schema_migrations. onUpgrade calls migrate inside a transaction: migrate reads the stored
 * version and applies each later column or table change, and onUpgrade then rewrites the version
 * row. Subclasses must set schemaSql and schemaVersion before the database is first opened, since
 * both paths read them.
 */
package app.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

public abstract class SchemaHelper extends SQLiteOpenHelper {
    public String schemaSql;
    public int schemaVersion;
    public DatabaseAccess holder;

    public final void createSchema(SQLiteDatabase db) {
        try {
            LinkedList<String> schemas = new LinkedList<>();

            String rawSchema = this.schemaSql;

            // Each statement runs from one "CREATE " to the next. For example, "CREATE TABLE a
            // (x); CREATE INDEX i ON a(x);" yields two statements. Text before the first CREATE is
            // dropped, and the marker inside a string literal would also split a statement.
            int startIndex = rawSchema.indexOf("CREATE ");
            while (startIndex >= 0) {
                int nextIndex = rawSchema.indexOf("CREATE ", startIndex + 7); // length of "CREATE "
                int endIndex = nextIndex == -1 ? rawSchema.length() : nextIndex;
                String sqlStatement = rawSchema.substring(startIndex, endIndex).trim();
                if (!sqlStatement.equals("")) {
                    schemas.add(sqlStatement);
                }
                startIndex = nextIndex;
            }

            for (String sql : schemas) {
                db.execSQL(sql);
            }

            // The version row is written only after every statement succeeds. An SQLException
            // aborts the remaining statements and the version write, and is then swallowed.
            int schemaVersion = this.schemaVersion;
            db.delete("schema_migrations", null, null);
            ContentValues values = new ContentValues(1);
            values.put("version", Integer.valueOf(schemaVersion));
            db.insert("schema_migrations", null, values);
        } catch (SQLException e) {
        }
    }

    public final void migrate(SQLiteDatabase db) {
        int version;
        db.execSQL("CREATE TABLE IF NOT EXISTS schema_migrations ('version' TEXT NOT NULL)");

        Cursor c = db.query("schema_migrations", null, null, null, null, null, null, "1");
        try {
            if (c.moveToFirst()) {
                // The version column is declared TEXT, and getInt reads the stored text as a
                // number.
                version = c.getInt(c.getColumnIndex("version"));
            } else {
                // An empty table counts as -1, which enters the switch at its first case and runs
                // every migration.
                version = -1;
            }
        } finally {
            c.close();
        }

        if (version >= this.schemaVersion) {
            return;
        }

        // Each step falls through so that all later migrations are applied too.
        switch (version) {
            // A stored version of 3, for example, enters at case 3 and runs the steps for 3, 4 and
            // 5. Each step has its own try, so a failure such as an already existing column does
            // not stop later steps.
            case -1:
            case 0:
            case 1: {
                try {
                    db.execSQL("ALTER TABLE emoticons ADD COLUMN is_show Integer DEFAULT 1");
                } catch (Exception e) {
                }
            }
            case 2: {
                try {
                    // If this ALTER fails, the DROP in the same try is skipped.
                    db.execSQL("ALTER TABLE emoticons ADD COLUMN resource_count Integer DEFAULT 0");
                    db.execSQL("DROP TABLE emoticon_resources");
                } catch (Exception e) {
                }
            }
            case 3: {
                try {
                    db.execSQL("ALTER TABLE emoticons ADD COLUMN server_order_index Integer DEFAULT 0");
                } catch (Exception e) {
                }
            }
            case 4: {
                try {
                    db.execSQL("CREATE TABLE emoticon_logs (_id integer primary key autoincrement, log TEXT);");
                } catch (Exception e) {
                }
            }
            case 5: {
                try {
                    db.execSQL("ALTER TABLE emoticons ADD COLUMN is_event_item Integer DEFAULT 0");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createSchema(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migration and the version rewrite share one transaction, so the new version row is
        // committed only if migrate returns without throwing.
        db.beginTransaction();
        try {
            migrate(db);
            int version = this.schemaVersion;
            db.delete("schema_migrations", null, null);
            ContentValues values = new ContentValues(1);
            values.put("version", Integer.valueOf(version));
            db.insert("schema_migrations", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public SchemaHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
