/*
 * Holds three string keys naming app config values; each value is its constant's name in lower
 * case.
 */
package com.kakao.story.config;

/**
 * Keys of app config values.
 */
public final class ConfigKeys {
    public static final String FEED_WRITE_PLACEHOLDER = "feed_write_placeholder";
    public static final String HASHTAG_LENGTH_MAX = "hashtag_length_max";
    public static final String MENTION_COUNT_MAX = "mention_count_max";

    private ConfigKeys() {
    }
}
