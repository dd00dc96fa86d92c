/*
 * Enumerates playback quality levels, each carrying a string code, a number and a display label;
 * AUTO carries 0. The static convert and getDEFAULT methods delegate to the nested Companion,
 * which looks a profile up by its code and falls back to MAIN when nothing matches.
 */
package com.kakao.tv.common.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum VideoProfile {
    LOW("LOW", 102240, "240P"),
    BASE("BASE", 230400, "360P"),
    MAIN("MAIN", 345600, "480P"),
    HIGH("HIGH", 921600, "720P HD"),
    HIGH4("HIGH4", 2073600, "1080P HD"),
    SUPER("SUPER", 3686400, "1440P HD"),
    ULTRA("ULTRA", 8294400, "2160P 4K"),
    AUTO("AUTO", 0, "Auto");

    public static final Companion Companion = new Companion(null);
    private final String code;
    private final int standardResolution;
    private final String label;
    /**
     * Fallback profile returned by convert when no code matches.
     */
    private static final VideoProfile DEFAULT = MAIN;

    public static final VideoProfile convert(String value) {
        return Companion.convert(value);
    }

    public static final VideoProfile getDEFAULT() {
        return DEFAULT;
    }

    public final String getCode() {
        return this.code;
    }

    public final int getStandardResolution() {
        return this.standardResolution;
    }

    public final String getLabel() {
        return this.label;
    }

    VideoProfile(String code, int standardResolution, String label) {
        this.code = code;
        this.standardResolution = standardResolution;
        this.label = label;
    }

    public static final class Companion {
        public final VideoProfile convert(String value) {
            Intrinsics.checkNotNullParameter(value, "value");

            // Scans in declaration order with an exact, case-sensitive comparison. convert("HIGH")
            // returns HIGH, while convert("high") or any unknown code returns MAIN. A null value
            // is rejected by the check above.
            for (VideoProfile videoProfile : VideoProfile.values()) {
                if (Intrinsics.areEqual(videoProfile.getCode(), value)) {
                    return videoProfile;
                }
            }

            return VideoProfile.DEFAULT;
        }

        public final VideoProfile getDEFAULT() {
            return VideoProfile.DEFAULT;
        }

        public static void getDEFAULT$annotations() {
        }

        /**
         * This public constructor ignores its marker argument and forwards to the private one. It
         * is how the enum creates its single Companion instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
