package app.prefs;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.Map;

import app.prefs2.CachedPreferences;

/**
 * A bounded list of values (newest last) kept in a cached preference file. The values live in an
 * LRU cache keyed by keyOf(value); once maxSize is reached the least recently used entry drops
 * out. By default the list is stored as one JSON list under listKey; subclasses may store it
 * differently by overriding loadFromStorage and saveAsync.
 */
public abstract class CachedListPreference<V> extends CachedPreferences {
    public final LruCache<String, V> cache;
    protected final String listKey;
    protected final Class<V> valueClass;
    private final boolean commitImmediately;

    /**
     * commitImmediately writes every change to disk at once; otherwise changes join the delayed
     * commit of CachedPreferences.
     */
    public CachedListPreference(String name, String listKey, int maxSize, Class<V> valueClass, boolean commitImmediately) {
        super(name);
        this.listKey = listKey;
        this.valueClass = valueClass;
        this.commitImmediately = commitImmediately;
        this.cache = new LruCache<>(maxSize);
        loadFromStorage(valueClass);
    }

    /** The cache key of a value; equal values share one entry. */
    protected String keyOf(V value) {
        return String.valueOf(value);
    }

    public void loadFromStorage(Class<V> valueClass) {
        for (V value : getList(listKey, valueClass)) {
            if (value != null) {
                cache.put(keyOf(value), value);
            }
        }
    }

    public void saveAsync() {
        putList(listKey, new ArrayList<>(cache.snapshot().values()));
        if (commitImmediately) {
            commit();
        }
    }

    /** Adds the value as the newest entry, moving it to the end if it was already there. */
    public void add(V value) {
        if (value == null) {
            return;
        }
        String key = keyOf(value);
        cache.remove(key);
        cache.put(key, value);
        saveAsync();
    }

    /** Removes every entry holding the value. */
    public void removeItem(V value) {
        boolean removed = false;
        for (Map.Entry<String, V> entry : cache.snapshot().entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(value)) {
                cache.remove(entry.getKey());
                removed = true;
            }
        }
        if (removed) {
            saveAsync();
        }
    }

    /** Clears the stored file and the values read from it. */
    @Override
    public void clear() {
        super.clear();
        cache.evictAll();
    }

    public void clearCache() {
        cache.evictAll();
        saveAsync();
    }
}
