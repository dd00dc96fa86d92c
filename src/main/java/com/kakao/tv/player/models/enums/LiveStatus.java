/*
 * Lists the states of a live broadcast by code string and converts such a string back into a
 * constant through Companion.convert, which compares each constant's code with the input in
 * declaration order.
 */
package com.kakao.tv.player.models.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LiveStatus {
    /**
     * on air 상태
     */
    ONAIR("ONAIR"),

    /**
     * 방송 종료
     */
    FINISHED("FINISHED"),

    /**
     * 사용 금지
     */
    VIOLATION("VIOLATION"),

    LIVE_STATUS_UNKNOWN("LIVE_STATUS_UNKNOWN");

    public static final Companion Companion = new Companion(null);

    private final String code;

    LiveStatus(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Null, empty or unmatched input, such as "onair" in lower case, yields
         * LIVE_STATUS_UNKNOWN rather than null, so callers always get a constant.
         */
        public final LiveStatus convert(String code) {
            if (code == null || code.length() == 0) {
                return LIVE_STATUS_UNKNOWN;
            } else {
                for (LiveStatus status : LiveStatus.values()) {
                    if (Intrinsics.areEqual(status.getCode(), code)) {
                        return status;
                    }
                }
                return LIVE_STATUS_UNKNOWN;
            }
        }
    }
}
