/*
 * Stores items as rows of one SQLite table through SQLiteOpenHelper and exposes them through a
 * private ItemDao implementation. getInstance builds the helper once, and each DAO call opens the
 * readable or writable database through it. toValues and fromCursor map an Item's fields to the
 * columns and back, so they must change together with the CREATE TABLE statement. Every insert,
 * update and delete goes through one method that chooses the statement by a mode number.
 */
package com.kakao.digital_item.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import item.Item;
import item.ItemDao;

/**
 * The local store of the user's items: one table, Items, with the columns that ItemDao's
 * statements name (itemId, category, downloaded, extras, orders). One instance per process.
 */
public final class ItemDatabase extends SQLiteOpenHelper {
    private static final String NAME = "items.db";
    /**
     * Raising this makes onUpgrade drop and recreate the table, which discards every stored row.
     */
    private static final int VERSION = 1;
    /**
     * Guarded by the synchronized getInstance.
     */
    private static ItemDatabase instance;

    private final ItemDao itemDao = new Dao();

    private ItemDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized ItemDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived helper from holding an activity; once
            // the instance exists, the context of any later call is ignored.
            instance = new ItemDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public ItemDao itemDao() {
        return itemDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // itemId is the primary key, so an id can be stored only once; extras is the only nullable
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`itemId` TEXT NOT NULL, `category` INTEGER NOT NULL, "
                + "`downloaded` INTEGER NOT NULL, `extras` TEXT, `orders` INTEGER NOT NULL, PRIMARY KEY(`itemId`))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS `Items`");
        onCreate(db);
    }

    private static ContentValues toValues(Item item) {
        ContentValues values = new ContentValues();
        values.put("itemId", item.itemId);
        values.put("category", item.category);
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as "non-zero
        // means true".
        values.put("downloaded", item.downloaded ? 1 : 0);
        values.put("extras", item.extras);
        // The field orderIndex maps to the column named orders.
        values.put("orders", item.orderIndex);
        return values;
    }

    private static Item fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, rather
        // than returning -1.
        Item item = new Item(cursor.getString(cursor.getColumnIndexOrThrow("itemId")));
        item.category = cursor.getInt(cursor.getColumnIndexOrThrow("category"));
        item.downloaded = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded")) != 0;
        item.extras = cursor.getString(cursor.getColumnIndexOrThrow("extras"));
        item.orderIndex = cursor.getInt(cursor.getColumnIndexOrThrow("orders"));
        return item;
    }

    /** Each write runs all of its rows in one transaction. */
    private final class Dao implements ItemDao {
        @Override
        public void insert(Item... items) {
            write(items, 0);
        }

        @Override
        public void insertAll(List<Item> items) {
            write(items.toArray(new Item[0]), 0);
        }

        @Override
        public ArrayList getAll() {
            ArrayList<Item> items = new ArrayList<>();
            // try-with-resources closes the cursor even if mapping a row throws; an empty table
            // gives an empty list.
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Items", null)) {
                while (cursor.moveToNext()) {
                    items.add(fromCursor(cursor));
                }
            }
            return items;
        }

        @Override
        public void update(Item... items) {
            write(items, 1);
        }

        @Override
        public void updateAll(List<Item> items) {
            write(items.toArray(new Item[0]), 1);
        }

        @Override
        public void delete(Item... items) {
            write(items, 2);
        }

        @Override
        public Item findById(String itemId) {
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Items WHERE itemId == ?",
                    new String[]{itemId})) {
                // Because itemId is the primary key, at most one row matches; with none, the
                // result is null.
                return cursor.moveToFirst() ? fromCursor(cursor) : null;
            }
        }

        /** mode 0 inserts (keeping existing rows), 1 updates, 2 deletes. */
        private void write(Item[] items, int mode) {
            SQLiteDatabase db = getWritableDatabase();
            // One transaction per call, so all rows of the call are committed together or not at
            // all.
            db.beginTransaction();
            try {
                for (Item item : items) {
                    if (mode == 0) {
                        // CONFLICT_IGNORE leaves an existing row untouched: insert(a, b) with a
                        // already stored keeps a's old values and adds only b.
                        db.insertWithOnConflict("Items", null, toValues(item), SQLiteDatabase.CONFLICT_IGNORE);
                    } else if (mode == 1) {
                        // Updating an id that is not stored changes nothing and raises no error.
                        db.update("Items", toValues(item), "itemId = ?", new String[]{item.itemId});
                    } else {
                        db.delete("Items", "itemId = ?", new String[]{item.itemId});
                    }
                }
                // Any exception thrown above skips this call, so endTransaction rolls back every
                // row written so far.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
