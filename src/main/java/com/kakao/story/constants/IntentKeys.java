/*
 * Holds string keys as constants in alphabetical order, each valued as its own name in lower case,
 * and the private constructor keeps the class from being built.
 */
package com.kakao.story.constants;

/**
 * Names of intent extras.
 */
public final class IntentKeys {
    public static final String CODE = "code";
    public static final String FILTER = "filter";
    public static final String IMAGE = "image";
    public static final String KEY_CREATED_AT = "key_created_at";
    public static final String KEY_CROP_COUNT = "key_crop_count";
    public static final String KEY_FILTER_COUNT = "key_filter_count";
    public static final String KEY_FILTER_NAME = "key_filter_name";
    /**
     * Same value as IntentExtras.KEY_FROM, as are MESSAGE and PROFILE_ID with their namesakes
     * there, so each pair addresses one entry.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_IMAGE_COUNT = "key_image_count";
    public static final String LEFT_BUTTON = "left_button";
    public static final String MESSAGE = "message";
    public static final String MUSIC_LAUNCH_TYPE = "music_launch_type";
    public static final String NAVIGATION_HOST = "navigation_host";
    public static final String OBJECT = "object";
    public static final String PARENT_ID = "parent_id";
    public static final String PROFILE_ID = "profile_id";
    public static final String RIGHT_BUTTON = "right_button";
    public static final String TARGET = "target";
    public static final String URI_TYPE = "uri_type";
    public static final String VIDEO = "video";

    /**
     * Private, so the class holds only static keys and is never instantiated.
     */
    private IntentKeys() {
    }
}
