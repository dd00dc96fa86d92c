package posting;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory while a post is being written; the write screen clears them in
 * onDestroy().
 */
public final class WriteCacheManager {
    public static final Companion Companion = new Companion();
    private static final WriteCacheManager INSTANCE = new WriteCacheManager();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public WriteCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public void clear() {
        entries.clear();
    }
}
