/*
 * Holds string keys as constants in alphabetical order, each value being its constant's name in
 * lower case; the class has no state, and its private constructor keeps it from being built. Java
 * inlines static final String constants into the code that reads them, so a changed value here
 * takes effect there only once that code is recompiled.
 */
package com.kakao.story.constants;

/**
 * Names of the extras and parameters that screens and requests hand on.
 */
public final class IntentExtras {
    public static final String ACTION_URL = "action_url";
    /**
     * Differs from EXTRA_ACTIVITY_ID, whose value carries the extra_ prefix, so an entry stored
     * under one is not found under the other.
     */
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTOR = "actor";
    public static final String APP_VERSION = "app_version";
    public static final String ASK_TO_ME_COUNT = "ask_to_me_count";
    /**
     * Likewise distinct from KEY_CLICK_LOG_URL, since the key_ prefix makes a different string.
     */
    public static final String CLICK_LOG_URL = "click_log_url";
    public static final String CLIENT_ID = "client_id";
    public static final String CONTENT = "content";
    public static final String COUNT = "count";
    public static final String DEFAULT_EXECUTE_URL = "default_execute_url";
    public static final String DISPLAY_RESOLUTION = "display_resolution";
    public static final String EXTRA_ACTIVITY_ID = "extra_activity_id";
    public static final String EXTRA_COMMENT = "extra_comment";
    public static final String EXTRA_FEED_ID = "extra_feed_id";
    public static final String EXTRA_GAME_ID = "extra_game_id";
    public static final String EXTRA_IS_NEARBY = "extra_is_nearby";
    public static final String EXTRA_KEYWORD = "extra_keyword";
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    public static final String EXTRA_QUERY = "extra_query";
    public static final String EXTRA_REACTION_TYPE = "extra_reaction_type";
    /**
     * Spelled with one r before the ending, unlike EXTRA_REFERRER below; the two values differ, so
     * each reads only what was stored under its own spelling.
     */
    public static final String EXTRA_REFERER = "extra_referer";
    public static final String EXTRA_REFERRER = "extra_referrer";
    public static final String EXTRA_SEARCH_TYPE = "extra_search_type";
    public static final String EXTRA_SECTION_INFO = "extra_section_info";
    public static final String EXTRA_SHOW_LIKE_BUTTON = "extra_show_like_button";
    public static final String EXTRA_SOSO_NEWS_TYPE = "extra_soso_news_type";
    public static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    public static final String EXTRA_TAB_TYPE = "extra_tab_type";
    public static final String EXTRA_THUMBNAIL = "extra_thumbnail";
    public static final String FOLLOW_FROM_SEARCH = "follow_from_search";
    public static final String GAME_MESSAGES = "game_messages";
    public static final String ICON_IMG = "icon_img";
    /**
     * The bare id key, separate from every prefixed id key here such as ACTIVITY_ID, QUESTION_ID
     * or USER_ID.
     */
    public static final String ID = "id";
    public static final String INSTALL_URL = "install_url";
    public static final String KEY_CLICK_LOG_URL = "key_click_log_url";
    public static final String KEY_CODE = "key_code";
    public static final String KEY_DESCRIPTION = "key_description";
    public static final String KEY_DISPLAY_IMAGE = "key_display_image";
    public static final String KEY_DISPLAY_TYPE = "key_display_type";
    public static final String KEY_EVENT_ID = "key_event_id";
    /**
     * Same value as IntentKeys.KEY_FROM, so the two constants address one and the same entry.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_FROM_NAME = "key_from_name";
    public static final String KEY_ICON_IMAGE = "key_icon_image";
    public static final String KEY_ICON_URL = "key_icon_url";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_RECOMMEND_TYPE = "key_recommend_type";
    public static final String KEY_TARGET_PROFILE = "key_target_profile";
    public static final String KEY_TARGET_URL = "key_target_url";
    public static final String KEY_TO_NAME = "key_to_name";
    public static final String KEY_TYPE = "key_type";
    public static final String LINK = "link";
    public static final String LOG_ACTION = "log_action";
    public static final String LOG_VALUE = "log_value";
    public static final String MEDIA_KEY = "media_key";
    /**
     * Equal to IntentKeys.MESSAGE and distinct from KEY_MESSAGE and STATUS_MESSAGE.
     */
    public static final String MESSAGE = "message";
    public static final String MODEL_NAME = "model_name";
    public static final String NAME = "name";
    public static final String OS_VERSION = "os_version";
    public static final String PLATFORM = "platform";
    public static final String PLATFORM_NAME = "platform_name";
    /**
     * Equal to IntentKeys.PROFILE_ID, while KEY_TARGET_PROFILE and PROFILE_NAME are separate keys.
     */
    public static final String PROFILE_ID = "profile_id";
    public static final String PROFILE_NAME = "profile_name";
    public static final String QUESTION_ID = "question_id";
    public static final String REFERRER_LOCATION = "referrer_location";
    /**
     * Distinct from REFERRER_LOCATION and from both EXTRA_REFERER and EXTRA_REFERRER.
     */
    public static final String REFER_FROM = "refer_from";
    public static final String RELATION_FLAG = "relation_flag";
    public static final String SCROLL_TO_BOTTOM = "scroll_to_bottom";
    public static final String SERVICE = "service";
    public static final String SERVICE_NAME = "service_name";
    public static final String STATUS = "status";
    public static final String STATUS_MESSAGE = "status_message";
    public static final String STORYTELLER_KEY = "storyteller_key";
    public static final String STORYTELLER_TYPE = "storyteller_type";
    public static final String TIARA_CONTENTS = "tiara_contents";
    public static final String TIARA_DOMAIN = "tiara_domain";
    public static final String TIARA_TYPE = "tiara_type";
    /**
     * Distinct from KEY_TYPE and from the more specific type keys such as EXTRA_TAB_TYPE or
     * STORYTELLER_TYPE.
     */
    public static final String TYPE = "type";
    /**
     * Distinct from LINK and from every url key with a prefix, such as KEY_TARGET_URL or
     * INSTALL_URL.
     */
    public static final String URL = "url";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";

    /**
     * Private and empty, so no instance is ever made and only the static keys are used.
     */
    private IntentExtras() {
    }
}
