/*
 * Opens the emoticon SQLite database at schema version 6, loads its CREATE statements from a
 * bundled raw resource and applies them with createSchema on every construction. The opened
 * database is wrapped in a DatabaseAccess stored in the inherited holder field, which callers such
 * as TableWriter reach through getInstance. getInstance keeps one shared instance and rebuilds it
 * when it is missing, has no holder, or its database is closed.
 */
package app.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.story.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EmoticonDatabase extends SchemaHelper {
    public static volatile EmoticonDatabase instance;

    public EmoticonDatabase(Context context) {
        // schemaVersion must equal the version given to the helper. migrate stops once the stored
        // version reaches it, and the version row records it.
        super(context, "KakaoEmoticons.db", null, 6);
        schemaVersion = 6;
        InputStream rawResource = KakaoEmoticon.getApplication().getApplicationContext().getResources().openRawResource(R.raw.emoticon_database);
        String schema;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int r = rawResource.read(); r != -1; r = rawResource.read()) {
                baos.write(r);
            }
            rawResource.close();
            schema = baos.toString();
        } catch (IOException e) {
            schema = null;
        }
        this.schemaSql = schema;
        // Line breaks become spaces, so a statement written as CREATE followed by a newline still
        // matches the "CREATE " marker that createSchema splits on.
        this.schemaSql = this.schemaSql.replaceAll("\\r|\\n", " ");
        // Opening the writable database lets SQLiteOpenHelper run onCreate or onUpgrade first,
        // before the schema below is applied again.
        SQLiteDatabase db = getWritableDatabase();
        SQLiteDatabase versionDb = getWritableDatabase();
        Cursor selectVersionCursor = null;
        // Reads the SQLite version; the value is not used.
        try {
            selectVersionCursor = versionDb.rawQuery("SELECT sqlite_version() AS sqlite_version", null);
            if (selectVersionCursor != null) {
                while (selectVersionCursor.moveToNext()) {
                    selectVersionCursor.getString(0);
                }
            }
        } catch (Exception e) {
        } finally {
            if (selectVersionCursor != null) {
                selectVersionCursor.close();
            }
        }
        DatabaseAccess holder = new DatabaseAccess();
        holder.database = db;
        this.holder = holder;
        createSchema(getWritableDatabase());
    }

    public static final EmoticonDatabase getInstance() {
        if (instance == null || instance.holder == null || !instance.holder.database.isOpen()) {
            synchronized (EmoticonDatabase.class) {
                if (instance == null || instance.holder == null || !instance.holder.database.isOpen()) {
                    try {
                        try {
                            // If construction throws a SQLiteException, the previous instance's
                            // database is closed, if there is one, and the instance is cleared.
                            // Any other exception is swallowed and leaves the previous value in
                            // place.
                            instance = new EmoticonDatabase(KakaoEmoticon.getApplication().getApplicationContext());
                        } catch (SQLiteException sqliteEx) {
                            if (instance != null && instance.holder != null) {
                                try {
                                    DatabaseAccess dbAccess = instance.holder;
                                    dbAccess.database.close();
                                } catch (Exception ex) {
                                }
                            }
                            instance = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // This can be null when construction failed. It can also be a previous instance that
        // failed the checks above.
        return instance;
    }
}
