package com.kakao.story.util;

import com.kakao.story.data.model.Relation;

import android.util.LruCache;

public final class RelationCache extends LruCache<Integer, Relation> {

    /**
     * This class never assigns INSTANCE, and the cache holds at most maxSize entries.
     */
    public static RelationCache INSTANCE;

    public RelationCache(int maxSize) {
        super(maxSize);
    }

    /**
     * The shared cache, made on first use with room for 20 entries, as the other callers do.
     */
    public static synchronized RelationCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RelationCache(20);
        }
        return INSTANCE;
    }
}
