/*
 * Implements ItemDao over the item database, handing SQL text and parameter binding to the adapter
 * classes. Every write method runs the same wrapper. It calls b() and a() on the database object,
 * begins a transaction on the writable database, does the work, and calls b0() on that database
 * once the work succeeds. database.i() sits in a finally block, so it runs even when a statement
 * throws. Reads run a query through a cursor and map the columns itemId, category, downloaded,
 * extras and orders back onto new Item objects.
 */
package item;

import android.database.Cursor;

import com.kakao.digital_item.data.ItemDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ItemDaoImpl implements ItemDao{
    // Shared by every method; it also supplies the writable database used for each transaction.
    public final x1.j_2 database;
    public final ItemInsertAdapter insertAdapter;
    public final ItemDeleteAdapter deleteAdapter;
    public final ItemUpdateAdapter updateAdapter;

    public ItemDaoImpl(ItemDatabase database) {
        this.database = database;
        this.insertAdapter = new ItemInsertAdapter(database);
        this.deleteAdapter = new ItemDeleteAdapter(database);
        this.updateAdapter = new ItemUpdateAdapter(database);
        new ItemDeleteAllStatement(database);
    }

    public void insert(Item... alter) {
        database.b();
        database.a();
        database.a();
        // begin a transaction, non-exclusive when write-ahead logging is enabled
        b2.b_2 writableDatabase = this.database.f().getWritableDatabase();
        database.d.d(writableDatabase);
        if (writableDatabase.J0()) {
            writableDatabase.d0();
        } else {
            writableDatabase.j();
        }
        try {
            // One statement from the adapter serves the whole batch. Each item is bound through
            // the adapter's e, which fills the five insert parameters, and is then executed.
            b2.f_2 statement = insertAdapter.a();
            try {
                for (Item item : alter) {
                    insertAdapter.e(statement, item);
                    statement.S0();
                }
            } finally {
                // Sits in finally, so it runs even when an item fails midway through the batch.
                insertAdapter.d(statement);
            }
            // Reached only when every item went through. An exception skips it and goes straight
            // to database.i().
            database.f().getWritableDatabase().b0();
        } finally {
            database.i();
        }
    }

    // Same sequence as insert but walks a List. An empty list executes nothing, yet the
    // transaction is still opened and the finally step still runs.
    public void insertAll(List<Item> items) {
        x1.j_2 db = this.database;
        db.b();
        db.a();
        db.a();
        b2.b_2 writableDatabase = db.f().getWritableDatabase();
        db.d.d(writableDatabase);
        if (writableDatabase.J0()) {
            writableDatabase.d0();
        } else {
            writableDatabase.j();
        }
        try {
            ItemInsertAdapter adapter = this.insertAdapter;
            b2.f_2 statement = adapter.a();
            try {
                Iterator<Item> it = items.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    adapter.e(statement, next);
                    statement.S0();
                }
            } finally {
                adapter.d(statement);
            }
            this.database.f().getWritableDatabase().b0();
        } finally {
            db.i();
        }
    }

    public void delete(Item... alter) {
        database.b();
        database.a();
        database.a();
        b2.b_2 writableDatabase = this.database.f().getWritableDatabase();
        database.d.d(writableDatabase);
        if (writableDatabase.J0()) {
            writableDatabase.d0();
        } else {
            writableDatabase.j();
        }
        try {
            // deleteAdapter.f receives every item at once. The adapter binds each itemId into the
            // DELETE, and ids with no stored row remove nothing.
            deleteAdapter.f(alter);
            database.f().getWritableDatabase().b0();
        } finally {
            database.i();
        }
    }

    public void update(Item... alter) {
        x1.j_2 db = this.database;
        db.b();
        db.a();
        db.a();
        b2.b_2 writableDatabase = db.f().getWritableDatabase();
        db.d.d(writableDatabase);
        if (writableDatabase.J0()) {
            writableDatabase.d0();
        } else {
            writableDatabase.j();
        }
        try {
            updateAdapter.f(alter);
            db.f().getWritableDatabase().b0();
        } finally {
            db.i();
        }
    }

    // Like insertAll but with the update statement, which matches each row by the item's own
    // itemId. Items with no stored row change nothing.
    public void updateAll(List<Item> items) {
        x1.j_2 db = this.database;
        db.b();
        db.a();
        db.a();
        b2.b_2 writableDatabase = db.f().getWritableDatabase();
        db.d.d(writableDatabase);
        if (writableDatabase.J0()) {
            writableDatabase.d0();
        } else {
            writableDatabase.j();
        }
        try {
            ItemUpdateAdapter adapter = this.updateAdapter;
            b2.f_2 statement = adapter.a();
            try {
                Iterator<Item> it = items.iterator();
                while (it.hasNext()) {
                    Item next = (Item) it.next();
                    adapter.e(statement, next);
                    statement.B();
                }
            } finally {
                adapter.d(statement);
            }
            db.f().getWritableDatabase().b0();
        } finally {
            db.i();
        }
    }

    public Item findById(String str) {
        // One parameter, bound at position 1 below. In SQLite, == means the same as =.
        x1.l_2 query = x1.l_2.d(1, "SELECT * FROM Items WHERE itemId == ?");
        query.s(1, str);
        database.b();
        Item item = null;
        Cursor cursor = z1.b_2.a(database, query);
        try {
            int columnIndex = z1.a_2.a(cursor, "itemId");
            int columnIndex2 = z1.a_2.a(cursor, "category");
            int columnIndex3 = z1.a_2.a(cursor, "downloaded");
            int columnIndex4 = z1.a_2.a(cursor, "extras");
            int columnIndex5 = z1.a_2.a(cursor, "orders");
            // Only the first row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                item = new Item(cursor.getString(columnIndex));
                item.category = cursor.getInt(columnIndex2);
                // The adapters write 0 or 1 into this column; any nonzero value reads as true.
                item.downloaded = cursor.getInt(columnIndex3) != 0;
                item.extras = cursor.getString(columnIndex4);
                item.orderIndex = cursor.getInt(columnIndex5);
            }
            return item;
        } finally {
            cursor.close();
            query.f();
        }
    }

    public ArrayList getAll() {
        x1.l_2 query = x1.l_2.d(0, "SELECT * FROM Items ");
        database.b();
        Cursor cursor = z1.b_2.a(database, query);
        try {
            int columnIndex = z1.a_2.a(cursor, "itemId");
            int columnIndex2 = z1.a_2.a(cursor, "category");
            int columnIndex3 = z1.a_2.a(cursor, "downloaded");
            int columnIndex4 = z1.a_2.a(cursor, "extras");
            int columnIndex5 = z1.a_2.a(cursor, "orders");
            // Sized from the row count so the list need not grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Starting before the first row, moveToNext visits every row, and none when the table
            // is empty.
            while (cursor.moveToNext()) {
                Item item = new Item(cursor.getString(columnIndex));
                item.category = cursor.getInt(columnIndex2);
                item.downloaded = cursor.getInt(columnIndex3) != 0;
                item.extras = cursor.getString(columnIndex4);
                item.orderIndex = cursor.getInt(columnIndex5);
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.f();
        }
    }
}
