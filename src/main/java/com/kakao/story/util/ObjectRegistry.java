/*
 * Passes objects between callers through a process-wide map keyed by random UUID strings. put
 * stores an object and returns its key; take removes the object and returns it once.
 */
package com.kakao.story.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.UUID;

public final class ObjectRegistry {
    public static final HashMap registry = new HashMap<>();

    public static synchronized <E> E take(String key) {
        // Removal makes each key single-use; a second take with the same key returns null.
        Object storedObj = registry.remove(key);
        if (storedObj == null) return null;
        if (storedObj instanceof SoftReference) {
            // The soft reference may have been cleared, so take can return null even for a key
            // that was present.
            return (E) ((SoftReference) storedObj).get();
        } else {
            return (E) storedObj;
        }
    }

    public static synchronized <E> String put(E obj) {
        // Null is not stored and yields a null key.
        if (obj == null) return null;
        String key = UUID.randomUUID().toString();
        registry.put(key, obj);
        return key;
    }

    public static synchronized <E> String putSoft(E obj) {
        return put(new SoftReference<>(obj));
    }
}
