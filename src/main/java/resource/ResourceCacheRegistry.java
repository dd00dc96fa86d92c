package resource;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import com.kakao.emoticon.KakaoEmoticon;

/**
 * The resource caches by id. getCache makes a cache under the app's cache directory on first use;
 * find only looks up one made before.
 */
public final class ResourceCacheRegistry {
    private static final ConcurrentHashMap<String, ResourceCache> caches = new ConcurrentHashMap<>();

    /** The cache registered under id, or null. */
    public static ResourceCache find(String id) {
        return id == null ? null : caches.get(id);
    }

    /** The cache under id, made in the app's cache directory if there is none yet. */
    public static ResourceCache getCache(String id) {
        if (id == null) {
            return null;
        }
        ResourceCache cache = caches.get(id);
        if (cache == null) {
            File dir = new File(KakaoEmoticon.getApplication().getCacheDir(), "resources" + File.separator + id);
            ResourceCache made = new ResourceCache(dir);
            cache = caches.putIfAbsent(id, made);
            if (cache == null) {
                cache = made;
            }
        }
        return cache;
    }

}
