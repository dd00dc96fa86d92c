/*
 * Lists the corner-rounding styles an article piece can take, each tied to a lowercase type
 * string. It also turns a style into the eight-value radius array used for rounded-rectangle
 * corners. fromType maps a stored string back to a style. applyCornerRadii writes one radius into
 * the corners a style rounds and zero into the rest.
 */
package com.kakao.story.ui.article_detail;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public enum ArticleCornerType {
    NONE("none"),
    TOP("top"),
    TOP_LEFT("top_left"),
    TOP_RIGHT("top_right"),
    BOTTOM("bottom"),
    BOTTOM_LEFT("bottom_left"),
    BOTTOM_RIGHT("bottom_right"),
    TOP_LEFT_BOTTOM_LEFT("top_left_bottom_left"),
    TOP_RIGHT_BOTTOM_RIGHT("top_right_bottom_right"),
    ALL("all");

    /**
     * Cached list of all constants, returned by getEntries.
     */
    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * Shared helper instance; its methods are static, so they can also be called on the class
     * itself.
     */
    public static final ArticleCornerUtil Companion = new ArticleCornerUtil();
    /**
     * String form that fromType matches against; each constant has a distinct value.
     */
    private final String type;

    public static final class ArticleCornerUtil {
        // Returns the corner type with the given type string, TOP when none matches.
        public static ArticleCornerType fromType(String str) {
            ArticleCornerType found = null;
            // Scans in declaration order, and the first constant whose type equals the string
            // wins.
            for (ArticleCornerType cornerType : ArticleCornerType.values()) {
                if (Intrinsics.areEqual(cornerType.getType(), str)) {
                    found = cornerType;
                    break;
                }
            }
            // Unknown or null input gives TOP, not NONE: fromType("side") and fromType(null) both
            // return TOP, while fromType("none") returns NONE.
            return found == null ? ArticleCornerType.TOP : found;
        }

        // Fills the eight radius values (x/y pairs, clockwise from top left) for the given corner type.
        public static void applyCornerRadii(ArticleCornerType articleCornerType, float radius, float[] radiusArray) {
            Intrinsics.checkNotNullParameter(articleCornerType, "cornerType");
            Intrinsics.checkNotNullParameter(radiusArray, "radiusArray");
            // The array must hold at least eight floats or the writes throw
            // ArrayIndexOutOfBoundsException. Each case writes all eight slots, so old values
            // never carry over.
            switch (articleCornerType) {
                case NONE:
                    radiusArray[0] = 0.0f;
                    radiusArray[1] = 0.0f;
                    radiusArray[2] = 0.0f;
                    radiusArray[3] = 0.0f;
                    radiusArray[4] = 0.0f;
                    radiusArray[5] = 0.0f;
                    radiusArray[6] = 0.0f;
                    radiusArray[7] = 0.0f;
                    return;
                // Example: TOP with radius 8 gives [8, 8, 8, 8, 0, 0, 0, 0], which rounds only the
                // top left and top right.
                case TOP:
                    radiusArray[0] = radius;
                    radiusArray[1] = radius;
                    radiusArray[2] = radius;
                    radiusArray[3] = radius;
                    radiusArray[4] = 0.0f;
                    radiusArray[5] = 0.0f;
                    radiusArray[6] = 0.0f;
                    radiusArray[7] = 0.0f;
                    return;
                case TOP_LEFT:
                    radiusArray[0] = radius;
                    radiusArray[1] = radius;
                    radiusArray[2] = 0.0f;
                    radiusArray[3] = 0.0f;
                    radiusArray[4] = 0.0f;
                    radiusArray[5] = 0.0f;
                    radiusArray[6] = 0.0f;
                    radiusArray[7] = 0.0f;
                    return;
                case TOP_RIGHT:
                    radiusArray[0] = 0.0f;
                    radiusArray[1] = 0.0f;
                    radiusArray[2] = radius;
                    radiusArray[3] = radius;
                    radiusArray[4] = 0.0f;
                    radiusArray[5] = 0.0f;
                    radiusArray[6] = 0.0f;
                    radiusArray[7] = 0.0f;
                    return;
                // BOTTOM fills slots 4 to 7, the bottom right and bottom left pairs.
                case BOTTOM:
                    radiusArray[0] = 0.0f;
                    radiusArray[1] = 0.0f;
                    radiusArray[2] = 0.0f;
                    radiusArray[3] = 0.0f;
                    radiusArray[4] = radius;
                    radiusArray[5] = radius;
                    radiusArray[6] = radius;
                    radiusArray[7] = radius;
                    return;
                // The bottom left corner is the last pair, slots 6 and 7.
                case BOTTOM_LEFT:
                    radiusArray[0] = 0.0f;
                    radiusArray[1] = 0.0f;
                    radiusArray[2] = 0.0f;
                    radiusArray[3] = 0.0f;
                    radiusArray[4] = 0.0f;
                    radiusArray[5] = 0.0f;
                    radiusArray[6] = radius;
                    radiusArray[7] = radius;
                    return;
                // The bottom right corner is slots 4 and 5.
                case BOTTOM_RIGHT:
                    radiusArray[0] = 0.0f;
                    radiusArray[1] = 0.0f;
                    radiusArray[2] = 0.0f;
                    radiusArray[3] = 0.0f;
                    radiusArray[4] = radius;
                    radiusArray[5] = radius;
                    radiusArray[6] = 0.0f;
                    radiusArray[7] = 0.0f;
                    return;
                // Left side, the first and last pairs: radius 4 gives [4, 4, 0, 0, 0, 0, 4, 4].
                case TOP_LEFT_BOTTOM_LEFT:
                    radiusArray[0] = radius;
                    radiusArray[1] = radius;
                    radiusArray[2] = 0.0f;
                    radiusArray[3] = 0.0f;
                    radiusArray[4] = 0.0f;
                    radiusArray[5] = 0.0f;
                    radiusArray[6] = radius;
                    radiusArray[7] = radius;
                    return;
                // Right side, the middle two pairs in slots 2 to 5.
                case TOP_RIGHT_BOTTOM_RIGHT:
                    radiusArray[0] = 0.0f;
                    radiusArray[1] = 0.0f;
                    radiusArray[2] = radius;
                    radiusArray[3] = radius;
                    radiusArray[4] = radius;
                    radiusArray[5] = radius;
                    radiusArray[6] = 0.0f;
                    radiusArray[7] = 0.0f;
                    return;
                case ALL:
                    radiusArray[0] = radius;
                    radiusArray[1] = radius;
                    radiusArray[2] = radius;
                    radiusArray[3] = radius;
                    radiusArray[4] = radius;
                    radiusArray[5] = radius;
                    radiusArray[6] = radius;
                    radiusArray[7] = radius;
                    return;
                // Not reached for a non-null constant; the array would be left as it was.
                default:
                    return;
            }
        }
    }

    ArticleCornerType(String str) {
        this.type = str;
    }

    public static kotlin.enums.EnumEntries<ArticleCornerType> getEntries() {
        return entries;
    }

    /**
     * Read by fromType when matching a string.
     */
    public final String getType() {
        return this.type;
    }
}
