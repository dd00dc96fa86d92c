/*
 * Keeps bitmaps in memory under keys derived from their URLs, in two tiers: an access-ordered LRU
 * map of up to 15 entries, and a soft-reference map that receives whatever the LRU map evicts.
 * Each put stores into the LRU map under its lock and then reschedules one PurgeTask on the
 * handler, so both tiers are emptied 20 seconds after the latest put. One shared instance is built
 * through CacheFactory on first access of instance$delegate.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.datastore.preferences.protobuf.g1_2;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adutil.AdTimeUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageMemoryCache {
    /**
     * Entry count the LRU map keeps before removeEldestEntry moves its eldest entry to softCache;
     * also the initial capacity of both maps.
     */
    private static final int LRU_CAPACITY = 15;

    /**
     * Delay in milliseconds, as postDelayed expects, so a purge runs 20 seconds after it is
     * posted.
     */
    private static final long PURGE_INTERVAL = 20000;

    /**
     * The first value access runs CacheFactory once; LazyKt.lazy synchronizes that first creation
     * by default.
     */
    public static final Lazy instance$delegate = LazyKt.lazy(ImageMemoryCache.CacheFactory.INSTANCE);

    public final ImageMemoryCache.LruMemoryMap lruCache = new ImageMemoryCache.LruMemoryMap(LRU_CAPACITY, 0.75f, true);

    public final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<>(LRU_CAPACITY);

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * cache, which must have one.
     */
    public final Handler handler = new Handler();

    public PurgeTask purgeTask;

    public final void put(Bitmap bitmap, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String key = AdTimeUtilsKt.toKey(url);
        // toKey may return null; then nothing is stored and any queued purge is left as it is.
        if (key != null) {
            // LinkedHashMap is not thread-safe, so this put and the eviction it can trigger run
            // under the map's lock, the same lock PurgeTask clears under.
            synchronized(this.lruCache) {
                this.lruCache.put(key, bitmap);
            }

            // Every put restarts the delayed purge of both caches.
            PurgeTask task = this.purgeTask;
            // Cancelling the queued purge first keeps successive puts from stacking purges, so the
            // cache lives on while puts keep arriving.
            if (task != null) {
                this.handler.removeCallbacks(task);
                this.purgeTask = null;
            }

            task = new PurgeTask();
            this.handler.postDelayed(task, PURGE_INTERVAL);
            this.purgeTask = task;
        }
    }

    /**
     * Created with accessOrder true, so each get or put moves an entry to the tail and the head is
     * the least recently used. The overrides only narrow keys to String and values to Bitmap, and
     * answer null, false or the default for other types.
     */
    public final class LruMemoryMap extends LinkedHashMap {
        LruMemoryMap(int capacity, float loadFactor, boolean accessOrder) {
            super(capacity, loadFactor, accessOrder);
        }

        @Override
        public final Object get(Object key) {
            return key instanceof String ? (Bitmap)super.get((String)key) : null;
        }

        @Override
        public final Object getOrDefault(Object key, Object defaultValue) {
            return key instanceof String ? (Bitmap)super.getOrDefault((String)key, (Bitmap)defaultValue) : defaultValue;
        }

        @Override
        public final Object remove(Object key) {
            return key instanceof String ? (Bitmap)super.remove((String)key) : null;
        }

        @Override
        public final boolean remove(Object key, Object value) {
            return key instanceof String && value instanceof Bitmap ? super.remove((String)key, (Bitmap)value) : false;
        }

        @Override
        public final boolean containsKey(Object key) {
            return key instanceof String ? super.containsKey((String)key) : false;
        }

        @Override
        public final boolean containsValue(Object value) {
            return value instanceof Bitmap ? super.containsValue((Bitmap)value) : false;
        }

        // Entries evicted from the LRU map are kept in the soft-reference cache.
        @Override
        public final boolean removeEldestEntry(Map.Entry eldest) {
            Intrinsics.checkNotNullParameter(eldest, "eldest");
            boolean removed;
            // LinkedHashMap calls this after each insertion: a 16th distinct key makes size 16 >
            // 15, so the head entry is copied into softCache and returning true drops it here,
            // leaving 15.
            if (super.size() > ImageMemoryCache.LRU_CAPACITY) {
                ((Map) ImageMemoryCache.this.softCache).put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
                removed = true;
            } else {
                removed = false;
            }

            return removed;
        }
    }

    public final class PurgeTask implements Runnable {
        @Override
        public final void run() {
            g1_2.K("memory cache purged");
            LruMemoryMap lock = ImageMemoryCache.this.lruCache;
            // softCache is a ConcurrentHashMap, so only the LRU map needs this lock.
            synchronized(lock) {
                ImageMemoryCache.this.lruCache.clear();
            }

            ImageMemoryCache.this.softCache.clear();
        }
    }

    public static final class CacheFactory extends Lambda implements Function0 {
        public static final ImageMemoryCache.CacheFactory INSTANCE;

        public CacheFactory(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke() {
            return new ImageMemoryCache();
        }

        static {
            ImageMemoryCache.CacheFactory factory = new ImageMemoryCache.CacheFactory(0);
            INSTANCE = factory;
        }
    }
}
