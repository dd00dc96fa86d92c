/*
 * Lists media target kinds, each pairing a string code with an optional settings path. Only
 * BACKGROUND and PROFILE carry a path. valueFromString turns a code back into its constant.
 */
package com.kakao.story.ui.activity.media;

public enum MediaTargetType {
    ARTICLE("ARTICLE", null),
    ARTICLE_ADD("ARTICLE_ADD", null),
    ARTICLE_THUMBNAIL("ARTICLE_THUMBNAIL", null),
    BACKGROUND("BACKGROUND", "/settings/profile/image/background"),
    PROFILE("PROFILE", "/settings/profile/image/profile"),
    COMMENT("COMMENT", null),
    /**
     * This code is lowercase, so valueFromString("MESSAGE") returns null and only "message"
     * matches.
     */
    MESSAGE("message", null);

    private final String type;
    private final String url;

    private MediaTargetType(String str, String str2) {
        this.type = str;
        this.url = str2;
    }

    public static MediaTargetType valueFromString(String str) {
        for (MediaTargetType next : values()) {
            // The match is exact and case-sensitive.
            if (next.type.equals(str)) {
                return next;
            }
        }
        // Unknown codes and null input both return null, because equals(null) is false.
        return null;
    }

    public boolean existUrl() {
        // True exactly for the two constants whose url is non-null.
        return this == BACKGROUND || this == PROFILE;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }
}
