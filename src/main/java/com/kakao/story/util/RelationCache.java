package com.kakao.story.util;

import com.kakao.story.data.model.Relation;

import cache.BoundedCache;

public final class RelationCache extends BoundedCache<Integer, Relation> {

    /**
     * This class never assigns INSTANCE, and the cache holds at most maxSize entries.
     */
    public static RelationCache INSTANCE;

    public RelationCache(int maxSize) {
        super(maxSize);
    }
}
