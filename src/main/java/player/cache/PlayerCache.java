/*
 * Static holder for a shared cache, volatile so writes are visible across threads, plus a lock
 * object.
 */
package player.cache;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public final class PlayerCache {

    public static volatile SimpleCache cache;
    public static final PlayerCache.PlayerCacheLock lock = new PlayerCache.PlayerCacheLock();


    public static final class PlayerCacheLock {

    }
}
