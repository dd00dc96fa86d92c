/*
 * Maps an age-rating code string to its constant, treating any missing or unrecognized code as
 * AGE_TYPE_UNKNOWN. The static convert and the Companion's convert give the same result.
 */
package com.kakao.tv.player.models.enums;

import kotlin.jvm.internal.Intrinsics;

public enum AgeType {

    ALL("ALL"),
    AGE_12("AGE_12"),
    AGE_15("AGE_15"),
    AGE_18("AGE_18"),
    AGE_19("AGE_19"),
    AGE_TYPE_UNKNOWN("AGE_TYPE_UNKNOWN");

    //region Companion
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null or empty input skips the scan entirely. Otherwise codes must match exactly, case
         * included, so "AGE_15" gives AGE_15 but "age_15" gives AGE_TYPE_UNKNOWN.
         */
        public final AgeType convert(String code) {
            if (code != null && code.length() != 0) {
                for (AgeType it : AgeType.values()) {
                    if (Intrinsics.areEqual(it.getCode(), code)) {
                        return it;
                    }
                }
            }
            return AgeType.AGE_TYPE_UNKNOWN;
        }
    }
    //endregion

    private final String code;

    public final String getCode() {
        return this.code;
    }

    AgeType(String code) {
        this.code = code;
    }

    /**
     * Static entry point that just delegates, so Java callers need not go through Companion.
     */
    public static final AgeType convert(String code) {
        return Companion.convert(code);
    }
}
