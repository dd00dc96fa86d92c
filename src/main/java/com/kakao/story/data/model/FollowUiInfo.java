/*
 * Holds follow-button display settings as plain public fields, and Type.getType turns the
 * one-letter code in uiType into a Type constant.
 */
package com.kakao.story.data.model;

public class FollowUiInfo {
    public enum Type {
        TOOLTIP("A"),
        TOP_TEXT_BUTTON("B"),
        BOTTOM_TEXT_BUTTON("C"),
        DEFAULT("D"),
        UNKNOWN;

        private String type;

        Type() {
            //no op
        }
        Type(String type) {
            this.type = type;
        }

        /**
         * Matches case-insensitively against each coded constant and skips UNKNOWN, whose code is
         * null, because value() would then throw on equalsIgnoreCase; e.g. "b" gives
         * TOP_TEXT_BUTTON, while "E" or null gives UNKNOWN.
         */
        public static Type getType(String type) {
            for (Type t : Type.values()) {
                if (t == UNKNOWN) {
                    continue;
                }
                if (t.value().equalsIgnoreCase(type)) {
                    return t;
                }
            }
            return UNKNOWN;
        }

        private String value() {
            return type;
        }
    }

    public String uiType; // A : tooltip, B: top text button, C: bottom text button, D: default
    public String bottomFollowText;
    public String followProfileTooltipText;
    public String iid;
}
