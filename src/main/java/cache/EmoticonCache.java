package cache;

/**
 * The open app database as StoryDatabase hands it to the DAOs: the database object (a
 * SQLiteDatabase, which the DAOs cast back) and the number of DAO tables it serves.
 */
public final class EmoticonCache {

    public final int tableCount;

    public final Object db;

    public EmoticonCache(int tableCount, Object db) {
        this.tableCount = tableCount;
        this.db = db;
    }
}
