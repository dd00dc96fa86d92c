/*
 * Lists the states a clip's code string can take and turns such a string back into a constant.
 * Each constant stores its own code, and Companion.convert compares that code with the input,
 * falling back to CLIP_STATUS_UNKNOWN.
 */
package com.kakao.tv.player.models.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ClipStatus {
    /**
     * 인코딩 진행 중
     */
    ENCODING("ENCODING"),

    /**
     * 인코딩 실패
     */
    FAILED_ENCODING("FAILED_ENCODING"),

    /**
     * 재생 가능
     */
    AVAILABLE("AVAILABLE"),

    /**
     * 재생 불가
     */
    VIOLATION("VIOLATION"),

    /**
     * 영구 삭제됨
     */
    DELETED("DELETED"),

    /**
     * 임시 삭제됨
     */
    DELETED_TEMPORARY("DELETED_TEMPORARY"),

    CLIP_STATUS_UNKNOWN("CLIP_STATUS_UNKNOWN");

    public static final Companion Companion = new Companion(null);

    private final String code;

    ClipStatus(String code) {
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
         * Returns CLIP_STATUS_UNKNOWN for null or empty input and for any string matching no code.
         * Matching is exact and case-sensitive, so "AVAILABLE" gives AVAILABLE but "available"
         * gives CLIP_STATUS_UNKNOWN.
         */
        public final ClipStatus convert(String code) {
            if (code == null || code.length() == 0) {
                return CLIP_STATUS_UNKNOWN;
            } else {
                for (ClipStatus status : ClipStatus.values()) {
                    if (Intrinsics.areEqual(status.getCode(), code)) {
                        return status;
                    }
                }
                return CLIP_STATUS_UNKNOWN;
            }
        }
    }
}
