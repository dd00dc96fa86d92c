package com.kakao.story.data.model;

/**
 * One row of the "local_cache" table: a key, its value and the time it was stored.
 */
public class LocalCacheModel {

    private final String key;
    private final String value;
    private final long createdAt;

    public LocalCacheModel(String key, String value, long createdAt) {
        this.key = key;
        this.value = value;
        this.createdAt = createdAt;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
