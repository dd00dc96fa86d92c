/*
 * Holds a flat set of public static final String constants for the package, grouped by blank lines
 * into item fields, flags, log names, resource file names, resource access keys, tab keys and
 * preference names. Each value is a compile-time constant, so the compiler copies it into every
 * class that reads it, and a changed value takes effect there only after those classes are
 * rebuilt. Most values are spelled the same as their field name.
 */
package com.kakao.emoticon;

public class StringSet {
    public static final String id = "id";
    public static final String title = "title";
    public static final String code = "code";
    public static final String version = "version";
    public static final String last_updated_at = "last_updated_at";
    public static final String expired_at = "expired_at";
    public static final String off_image_url = "off_image_url";
    public static final String title_image_url = "title_image_url";
    public static final String on_image_url = "on_image_url";

    public static final String count = "count";
    public static final String order_index = "order_index";
    public static final String type = "type";

    public static final String message = "message";

    public static final String is_event_item = "is_event_item";
    public static final String is_purchasable = "is_purchasable";
    public static final String is_show = "is_show";
    public static final String editor_name = "editor_name";

    public static final String uid = "uid";
    public static final String aos = "aos";

    public static final String log = "log";
    public static final String logs = "logs";

    public static final String loginItem = "loginItem";
    public static final String settingItem = "settingItem";
    public static final String storeItem = "storeItem";

    public static final String resource_count = "resource_count";
    /**
     * Each of these three file-name formats contains the ### run, and the other four file names
     * here are fixed with no ### run.
     */
    public static final String resource_format_thum = "thum_###.png";
    public static final String resource_format_sound = "sound_###.mp3";
    public static final String resource_format_emot = "emot_###";
    public static final String resource_format_off = "icon_off.png";
    public static final String resource_format_on = "icon_on.png";
    public static final String resource_format_title = "title.png";
    /**
     * This marker is the same text that appears in the three formats above, so changing it here
     * without changing them leaves it no longer found inside them.
     */
    public static final String resource_format_pattern = "###";

    /**
     * From here to the auth group, each value differs from its field name, so searching for the
     * string text finds other uses than searching for the field.
     */
    public static final String resource_host = "host";
    public static final String resource_base = "base";
    public static final String resource_auth = "auth";
    public static final String resource_auth_credential = "credential";
    public static final String resource_auth_path = "path";
    public static final String resource_auth_expires = "expires";
    public static final String resource_auth_signature = "signature";

    public static final String tab_index = "tab_index";
    public static final String my = "my";
    public static final String tab = "tab";
    public static final String v = "v";
    public static final String msg = "msg";

    public static final String server_order_index = "server_order_index";
    public static final String pref_emoticon= "pref_emoticon";
    public static final String pref_need_reset_cache_dir= "pref_need_reset_cache_dir";

    public static final String store_guide_never_ask_again = "store_guide_never_ask_again";
    public static final String normal_cp_guide_displayed = "normal_cp_guide_displayed";

    public static final String item_sub_type = "item_sub_type";

}
