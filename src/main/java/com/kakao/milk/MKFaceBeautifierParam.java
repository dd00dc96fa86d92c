/*
 * Face beautifier setting keys; COUNT's ordinal, 2, counts the two keys.
 */
package com.kakao.milk;

public enum MKFaceBeautifierParam {
    FORCE_OPTIMIZATION_LEVEL,
    MAX_DESIGN_POINTS,
    COUNT
}
