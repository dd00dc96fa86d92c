/*
 * Names the two known kinds of live broadcast plus an unknown fallback, each tied to a code
 * string. Companion.convert maps a code string back to its constant.
 */
package com.kakao.tv.player.models.impression;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LiveType {
    STREAMING("STREAMING"),
    LINEAR("LINEAR"),
    LIVE_TYPE_UNKNOWN("LIVE_TYPE_UNKNOWN");

    public static final Companion Companion = new Companion(null);

    private final String code;

    private LiveType(String str) {
        this.code = str;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * TextUtils.isEmpty is true for null and for "", so both return LIVE_TYPE_UNKNOWN. So does
         * any string that matches no code exactly, such as "Linear".
         */
        public final LiveType convert(String str) {
            LiveType liveType = LiveType.LIVE_TYPE_UNKNOWN;
            if (TextUtils.isEmpty(str)) {
                return liveType;
            }
            for (LiveType type : LiveType.values()) {
                if (Intrinsics.areEqual(type.getCode(), str)) {
                    return type;
                }
            }
            return liveType;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
