/*
 * Maps a nullable Boolean to TRUE, FALSE or NONE and back. getOptionalBoolean turns null into
 * NONE, and getBoolean returns the wrapped value, which is null for NONE.
 */
package com.kakao.util;

public enum OptionalBoolean {
    TRUE(Boolean.TRUE),
    FALSE(Boolean.FALSE),
    NONE(null);

    public final Boolean bool;

    private OptionalBoolean(Boolean bool) {
        this.bool = bool;
    }

    public static OptionalBoolean getOptionalBoolean(Boolean bool) {
        OptionalBoolean optionalBoolean;
        if (bool == null) {
            optionalBoolean = NONE;
        } else if (bool) {
            optionalBoolean = TRUE;
        } else {
            optionalBoolean = FALSE;
        }
        return optionalBoolean;
    }

    public Boolean getBoolean() {
        return this.bool;
    }

}
