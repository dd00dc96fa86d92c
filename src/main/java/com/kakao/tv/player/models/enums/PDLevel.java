/*
 * Maps a one-letter level code string to its constant, falling back to C for anything it cannot
 * match.
 */
package com.kakao.tv.player.models.enums;

import kotlin.jvm.internal.Intrinsics;

public enum PDLevel {

    S("S"),
    A("A"),
    B("B"),
    C("C");

    //region Companion
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null, empty and unknown codes all return C, so callers cannot tell a real "C" from a bad
         * or missing value. Matching is case-sensitive: "s" gives C, not S.
         */
        public final PDLevel convert(String code) {
            if (code != null && code.length() != 0) {
                for (PDLevel it : PDLevel.values()) {
                    if (Intrinsics.areEqual(it.getCode(), code)) {
                        return it;
                    }
                }
            }
            return PDLevel.C;
        }
    }
    //endregion

    private final String code;

    public final String getCode() {
        return this.code;
    }

    PDLevel(String code) {
        this.code = code;
    }
}
